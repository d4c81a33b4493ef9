@file:JvmName("DashboardServiceKt")

package ro.daltenix.app.services

import unnamed.ErrorInterceptor

/**
 * Shared instance that getDashboardWidgets runs its request through.
 */
val dashboardErrorInterceptor = ErrorInterceptor()
