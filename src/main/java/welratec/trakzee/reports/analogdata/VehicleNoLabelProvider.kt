/*
 * Supplies each analog summary item's vehicle number as the label text for its report table
 * column.
 */
package welratec.trakzee.reports.analogdata

import com.welratec.report.overview.adapter.ReportTableView

import welratec.trakzee.models.AnalogDataSummaryItem

class VehicleNoLabelProvider : ReportTableView.ColumnFormatter<AnalogDataSummaryItem> {
    override fun apply(data: AnalogDataSummaryItem): String = data.vehicleNo
}
