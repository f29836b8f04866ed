/*
 * Checks setScreenRights: duplicates collapse into a set, "1228" also adds "6666", a new list
 * replaces all earlier rights including the added one, and null leaves an empty set.
 */
package welratec.trakzee.extra

import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PreferencesManagerTest {
    private val prefs = PreferencesManager.getInstance(RuntimeEnvironment.getApplication())

    @Test
    fun travelRightAlsoGrantsDerivedRight() {
        prefs.setScreenRights(arrayListOf("1228", "2326", "1228"))
        assertEquals(setOf("1228", "2326", "6666"), prefs.screenRights)

        prefs.setScreenRights(arrayListOf("2326"))
        assertEquals(setOf("2326"), prefs.screenRights)

        prefs.setScreenRights(null)
        assertTrue(prefs.screenRights.isEmpty())
    }
}
