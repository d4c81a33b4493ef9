@file:JvmName("DeviceInfoServiceKt")

package ro.daltenix.app.services

import ro.daltenix.app.storage.StringPrefKey

/**
 * Renaming this key makes existing installs generate a new device id.
 */
internal val KEY_DEVICE_ID = StringPrefKey("device_id")
