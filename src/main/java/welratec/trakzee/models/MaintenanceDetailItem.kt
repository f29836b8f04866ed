/*
 * Describes one vehicle maintenance record that Gson fills from snake_case JSON keys and that a
 * report table shows as one row. The companion's getTitleItems builds the header cells, and
 * getTableRowData gives the matching cell texts for each record. Both lists hold ten entries in
 * the same order, so column i of the header sits over value i of every row. Being Serializable
 * lets a record travel whole, for example in a Bundle.
 */
package welratec.trakzee.models

import android.content.Context
import android.view.Gravity
import com.dlsagroinfraventure.dlstracker.R
import com.google.gson.annotations.SerializedName
import com.welratec.report.overview.interfaces.TableRowData
import com.welratec.report.overview.model.ReportRow
import java.io.Serializable

/**
 * Millisecond fields sit beside the formatted date strings. Only the strings reach the table; the
 * Long values are kept for other uses such as sorting.
 */
data class MaintenanceDetailItem(
    @SerializedName("company_id")
    val companyId: Int,
    @SerializedName("company_name")
    val company: String,
    @SerializedName("branch_id")
    val branchId: Int,
    @SerializedName("branch_name")
    val branch: String,
    @SerializedName("vehicle_id")
    val vehicleId: Int,
    @SerializedName("vehicle_name")
    val vehicle: String = "",
    @SerializedName("maintenance_id")
    val maintenanceId: Int,
    @SerializedName("maintenance_date")
    val maintenanceDate: String,
    @SerializedName("maintenance_date_millis")
    val maintenanceDateMillies: Long,
    @SerializedName("maintenance_for")
    val maintenanceType: String,
    @SerializedName("maintenance_for_id")
    val maintenanceTypeId : Int,
    @SerializedName("estimated_recovery_date")
    val estimateRecoveryDate: String,
    @SerializedName("estimated_recovery_date_millis")
    val estimateRecoveryMillies: Long,
    @SerializedName("recovery_date_millis")
    val recoveryDateMillies: Long,
    @SerializedName("recovery_date")
    val recoveryDate: String,
    @SerializedName("time_taken")
    val timeTaken: String,
    @SerializedName("is_vehicle_in_maintenance")
    val isVehicleInMaintenance: Boolean,
    @SerializedName("remarks")
    val remark: String
) : TableRowData, Serializable {
    companion object {
        /**
         * Builds a new list on each call, with text resolved from the given Context's resources.
         * Any column added here needs a value at the same index in getTableRowData, or the cells
         * shift out of line.
         */
        fun getTitleItems(context: Context): ArrayList<ReportRow> {
            val list=ArrayList<ReportRow>()
            list.add(ReportRow(context.getString(R.string.vehicle), 120,false,Gravity.START))
            list.add(ReportRow(context.getString(R.string.company), 120,false,Gravity.START))
            list.add(ReportRow(context.getString(R.string.branch), 120,false,Gravity.START))
            // This header pairs with isVehicleInMaintenance, so the column shows the text "true"
            // or "false". Its 200 is larger than the other columns' numbers.
            list.add(ReportRow(context.getString(R.string.maintenance), 200,false,Gravity.START))
            list.add(ReportRow(context.getString(R.string.maintenance_type), 120,false,Gravity.START))
            list.add(ReportRow(context.getString(R.string.maintenance_date), 120,false,Gravity.CENTER))
            list.add(ReportRow(context.getString(R.string.estimate_recovery_date), 120,false,Gravity.CENTER))
            list.add(ReportRow(context.getString(R.string.recovery_date), 120,false,Gravity.CENTER))
            list.add(ReportRow(context.getString(R.string.time), 80,false,Gravity.END))
            list.add(ReportRow(context.getString(R.string.remark), 120,false,Gravity.START))
            return list
        }
    }

    override fun getTableRowData(): ArrayList<String> {
        // Booleans become text with toString, and the dates are the formatted strings rather than
        // the millisecond values, so the table shows exactly what the server sent.
        return arrayListOf(vehicle, company, branch, isVehicleInMaintenance.toString(),maintenanceType, maintenanceDate, estimateRecoveryDate, recoveryDate, timeTaken, remark)
    }
}
