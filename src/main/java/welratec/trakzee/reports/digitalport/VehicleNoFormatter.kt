/*
 * Table column formatter that renders a Ports row as its vehicleNo, which fetchReport copies from
 * the parent summary.
 */
package welratec.trakzee.reports.digitalport

import com.welratec.report.overview.adapter.ReportTableView
import welratec.trakzee.models.DigitalPortSummaryItem

class VehicleNoFormatter internal constructor() : ReportTableView.ColumnFormatter<DigitalPortSummaryItem.Ports> {
        override fun apply(item: DigitalPortSummaryItem.Ports): String {
            return item.vehicleNo
        }
    }
