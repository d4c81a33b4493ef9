package unnamed

/**
 * The full-screen restrictions AppGeneralRestrictionView can show.
 */
enum class GeneralRestriction {
    NoInternet,
    GeneralError
}
