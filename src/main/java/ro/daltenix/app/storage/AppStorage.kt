/*
 * Gives the app one injected preferences store, backed by the private app_storage.pref file
 * through the application context.
 */
package ro.daltenix.app.storage

import android.content.Context

import dagger.hilt.android.qualifiers.ApplicationContext

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AppStorage @Inject constructor(
    @ApplicationContext private val context: Context,
) : PreferencesStorage(context, "app_storage.pref")
