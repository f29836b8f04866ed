/*
 * Supplies each VehicleData's vehicle number as the text a search filter matches.
 */
package welratec.trakzee.widget

import welratec.trakzee.models.VehicleData

internal class VehicleNoExtractor : SearchableAdapter.TextExtractor<VehicleData> {
    override fun apply(item: VehicleData): String {
        return item.vehicleNo
    }
}
