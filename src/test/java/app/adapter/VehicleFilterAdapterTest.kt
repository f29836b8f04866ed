/*
 * Checks that checking the "All" row of the vehicle filter list selects every vehicle. It also
 * checks that the adapter reports their ids joined with commas and counts them.
 */
package app.adapter

import android.widget.FrameLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.ids.ViewIds
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import welratec.trakzee.models.VehicleData
import welratec.trakzee.widget.CustomCheckBox

/** The vehicle list of the filter dialogs: the "All" row checks every vehicle; the ids come back joined. */
@RunWith(RobolectricTestRunner::class)
class VehicleFilterAdapterTest {
    @Test
    fun allRowChecksEveryVehicle() {
        val context = RuntimeEnvironment.getApplication()
        val adapter = VehicleFilterAdapter(context)
        adapter.updateItems(arrayListOf(VehicleData(false, 12, "MH12 B", "running"), VehicleData(false, 7, "mh12 a", "stop")))
        val recycler = RecyclerView(context).apply { layoutManager = LinearLayoutManager(context); this.adapter = adapter }
        val parent = FrameLayout(context).apply { addView(recycler) }
        // A RecyclerView creates its rows only when laid out. The raw 1000 is an unspecified
        // measure spec, so every row is built.
        parent.measure(1000, 1000); parent.layout(0, 0, 1000, 1000)
        // Three rows are expected: the "All" row plus one per vehicle.
        assertEquals(3, recycler.childCount)

        recycler.getChildAt(0).findViewById<CustomCheckBox>(ViewIds.ch_main).isChecked = true
        // The test expects 7 before 12 although 12 was given first, so it pins the adapter's own
        // ordering. The "All" row adds no id.
        assertEquals("7,12", adapter.getSelectedIds())
        assertEquals(2, adapter.getSelectedCount())
    }
}
