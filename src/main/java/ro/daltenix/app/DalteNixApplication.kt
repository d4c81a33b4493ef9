package ro.daltenix.app

import android.app.Application
import com.google.firebase.FirebaseApp
import dagger.hilt.android.HiltAndroidApp
import dagger.hilt.internal.GeneratedComponentManager

/**
 * The application; it holds the hand-written component (AppGraph) that Hilt's processor would
 * otherwise generate, and hands it to the entry points (activities and services) that ask for it.
 */
@HiltAndroidApp
open class DalteNixApplication : Application(), GeneratedComponentManager<Any> {
    val graph by lazy { AppGraph(this) }

    override fun onCreate() {
        super.onCreate()
        FirebaseApp.initializeApp(this)
    }

    override fun generatedComponent(): Any = graph
}
