/*
 * Orders POI items for table sorting: column 0 compares place names and column 1 POI types, both
 * ignoring case; any other index treats all items as equal.
 */
package welratec.trakzee.reports.addpoi

import java.util.Comparator

import welratec.trakzee.models.POIItem

class PoiComparator(private val columnIndex: Int) : Comparator<POIItem> {
    override fun compare(model1: POIItem, model2: POIItem): Int {
        return when (columnIndex) {
            0 -> model1.placeName
                .compareTo(model2.placeName, ignoreCase = true)
            1 -> model1.poiType
                .compareTo(model2.poiType, ignoreCase = true)
            else -> 0
        }

    }

}
