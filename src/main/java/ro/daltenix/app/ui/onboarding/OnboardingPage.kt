package ro.daltenix.app.ui.onboarding

/**
 * Private, so only declarations in this file can build or read pages.
 */
private data class OnboardingPage(
    val title: Int,
    val description: Int,
    val drawableId: Int,
)
