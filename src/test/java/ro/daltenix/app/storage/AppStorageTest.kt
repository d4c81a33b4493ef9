/*
 * Checks that AppStorage's typed keys read back what was set, including a stored false, and read
 * null before any set, after delete and after clear.
 */
package ro.daltenix.app.storage

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppStorageTest {
    private val storage = AppStorage(ApplicationProvider.getApplicationContext())

    @Test
    fun savedValueIsReadBackAndMissingOrDeletedIsAbsent() {
        val token = StringPrefKey("token")
        val shown = BooleanPrefKey("shown")
        // A key never set reads as null rather than false, so a missing Boolean and a stored false
        // stay distinct.
        assertNull(storage.get(shown))
        storage.set(token, "abc")
        storage.set(shown, false)
        assertEquals("abc", storage.get(token))
        assertEquals(false, storage.get(shown))
        storage.delete(token)
        assertNull(storage.get(token))
        storage.clear()
        assertNull(storage.get(shown))
    }
}
