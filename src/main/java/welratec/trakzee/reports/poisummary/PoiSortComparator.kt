/*
 * Orders POIDetailItem rows for the table column index given at construction. Column 0 sorts by
 * numeric row number, 1 and 2 by arrival and departure millis, and 3 by duration text ignoring
 * case; any other index treats all rows as equal.
 */
package welratec.trakzee.reports.poisummary

import welratec.trakzee.models.POIDetailItem

class PoiSortComparator(private val sortColumn: Int) : Comparator<POIDetailItem> {
    override fun compare(o1: POIDetailItem, o2: POIDetailItem): Int {
        when (sortColumn) {
            // poiNo is parsed as an int, so row 10 sorts after row 9.
            0 -> return o1.poiNo.toInt().compareTo(o2.poiNo.toInt())
            1 -> {/*Arrival Time*/
                return if (o1.arrivalTimeMillies < o2.arrivalTimeMillies) -1
                else if (o1.arrivalTimeMillies == o2.arrivalTimeMillies) 0
                else 1
            }
            2 -> {/*Departure Time*/
                return if (o1.departureTimeMillies < o2.departureTimeMillies) -1
                else if (o1.departureTimeMillies == o2.departureTimeMillies) 0
                else 1
            }
            3 -> {/*Duration*/
                return o1.duration.compareTo(o2.duration, ignoreCase = true)
            }
            else -> {
                return 0
            }
        }
    }
}
