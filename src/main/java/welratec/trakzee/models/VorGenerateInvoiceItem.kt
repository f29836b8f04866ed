/*
 * Holds the invoice number Gson reads from the reply; it stays null when the key is missing.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** The invoice the server made for a rent order. */
class VorGenerateInvoiceItem {
    @SerializedName("invoice_number")
    var invoiceNumber: String? = null
}
