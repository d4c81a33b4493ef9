package ro.daltenix.app.ui

/**
 * Measured in seconds: 120 is two minutes.
 */
private const val ELAPSED_SECONDS = 120
