/*
 * Returns a device ID that is generated once as a random UUID and then persisted in app storage
 * under device_id.
 */
package ro.daltenix.app.services

import java.util.UUID
import javax.inject.Inject
import javax.inject.Singleton
import ro.daltenix.app.storage.AppStorage
import ro.daltenix.app.storage.StringPrefKey

@Singleton
class DeviceInfoService @Inject constructor(
    private val appStorage: AppStorage,
) {
    fun getDeviceId(): String {
        return appStorage.get(KEY_DEVICE_ID) ?: run {
            val deviceId = UUID.randomUUID().toString()
            // Stored before returning so later calls reuse the same ID.
            appStorage[KEY_DEVICE_ID] = deviceId
            deviceId
        }
    }
}

internal val KEY_DEVICE_ID = StringPrefKey("device_id")
