/*
 * Supplies each VehicleData entry's vehicle number as the text a SearchableAdapter searches.
 */
package welratec.trakzee.widget

import welratec.trakzee.models.VehicleData

class VehicleNoExtractor : SearchableAdapter.TextExtractor<VehicleData> {
    override fun apply(item: VehicleData): String? {
        return item.vehicleNo
    }
}
