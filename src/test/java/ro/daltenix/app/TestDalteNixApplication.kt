package ro.daltenix.app

import android.content.ComponentName
import android.content.Intent
import android.os.Binder
import android.os.Looper
import java.lang.reflect.Method
import java.time.Duration
import androidx.media.MediaBrowserServiceCompat
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.TestLifecycleApplication
import ro.daltenix.app.core_player.service.PlayerMediaBrowserService

/**
 * Robolectric runs the tests with this in place of DalteNixApplication (it looks for "Test" + the
 * manifest's application class). Robolectric answers a bindService it was not told about with a
 * null binder; this one hands over PlayerMediaBrowserService's binder, creating the service on first
 * use, as Android does when PlaybackConnectionImpl connects to it. After each test it closes the
 * activities the test's AppDrivers left open.
 */
class TestDalteNixApplication : DalteNixApplication(), TestLifecycleApplication {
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

    override fun beforeTest(method: Method) = Unit

    override fun prepareTest(test: Any) = Unit

    override fun afterTest(method: Method) {
        AppDriver.closeAll()
        // Runs what Compose's UI dispatcher still has posted (a snapshot write of the test schedules
        // one): the reset between tests would drop it, and the dispatcher would wait for it for good.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }
}
