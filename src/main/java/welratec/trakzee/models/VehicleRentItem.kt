/*
 * Both amounts are nullable Doubles, and charges sits inside invoice_data, so reading it takes two
 * null checks.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** The charges of renting the chosen vehicles for a duration. */
class VehicleRentItem {
    @SerializedName("charge_incl_tax")
    var chargeInclTax: Double? = null

    @SerializedName("invoice_data")
    var invoiceData: InvoiceData? = null

    class InvoiceData {
        @SerializedName("charges")
        var charges: Double? = null
    }
}
