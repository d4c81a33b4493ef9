package ro.daltenix.app.ui.onboarding

/**
 * One page of the onboarding pager: its title, description and illustration.
 */
internal data class OnboardingPage(
    val title: Int,
    val description: Int,
    val drawableId: Int,
)
