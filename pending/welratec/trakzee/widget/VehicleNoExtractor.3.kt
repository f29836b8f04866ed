/*
 * Supplies each vehicle's number as the text that searchable adapter filtering matches.
 */
package welratec.trakzee.widget

import welratec.trakzee.models.VehicleData

class VehicleNoExtractor : SearchableAdapter.TextExtractor<VehicleData> {
    override fun apply(data: VehicleData): String? {
        return data.vehicleNo
    }
}
