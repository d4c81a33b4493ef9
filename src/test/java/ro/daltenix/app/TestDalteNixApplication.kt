package ro.daltenix.app

import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import androidx.media.MediaBrowserServiceCompat
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ro.daltenix.app.core_player.service.PlayerMediaBrowserService

/**
 * Robolectric runs the tests with this in place of DalteNixApplication (it looks for "Test" + the
 * manifest's application class). Robolectric answers a bindService it was not told about with a
 * null binder; this one hands over PlayerMediaBrowserService's binder, creating the service on first
 * use, as Android does when PlaybackConnectionImpl connects to it.
 */
class TestDalteNixApplication : DalteNixApplication() {
    override fun onCreate() {
        super.onCreate()
        val intent = Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)
        val service by lazy {
            Robolectric.buildService(PlayerMediaBrowserService::class.java, intent).create().get().onBind(intent)!!
        }
        val binder = object : Binder() {
            override fun queryLocalInterface(descriptor: String) = service.queryLocalInterface(descriptor)
        }
        shadowOf(this).setComponentNameAndServiceForBindService(
            ComponentName(this, PlayerMediaBrowserService::class.java), binder
        )
    }
}
