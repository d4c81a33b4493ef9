package ro.daltenix.app.services

/**
 * The app's top-level part: the onboarding pages, the email validation screen, or the main tabs.
 */
enum class AppNav {
    Main,
    Onboarding,
    Validation,
}
