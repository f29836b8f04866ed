/*
 * Supplies a table column formatter that renders a POI item as its place name.
 */
package welratec.trakzee.reports.addpoi

import com.welratec.report.overview.adapter.ReportTableView

import welratec.trakzee.models.POIItem

class PlaceNameExtractor : ReportTableView.ColumnFormatter<POIItem> {
    override fun apply(item: POIItem): String {
        return item.placeName
    }

}
