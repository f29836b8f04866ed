/*
 * Orders trip rows for a sortable table by the column index given at construction: trip number and
 * distance use their own natural order, while the remaining text columns compare
 * case-insensitively, with the start and end columns joining the trip date and time before
 * comparing.
 */
package welratec.trakzee.reports.tripsummary

import welratec.trakzee.models.TripListItem

/**
 * columnIndex is the header position passed in by the table's header click listener; any index
 * outside 0–7 makes every pair compare as equal.
 */
internal class TripDataComparator(private val columnIndex: Int) : Comparator<TripListItem.TripData> {

    override fun compare(data1: TripListItem.TripData, data2: TripListItem.TripData): Int {
        val list1: String
        val list2: String
        when (columnIndex) {
            // tripNo is numbered in load order by TripDetailActivity.loadTrips, so this column
            // brings back the order the rows arrived in.
            0 -> return data1.tripNo.compareTo(data2.tripNo)
            1 -> return data1.travelDistance.compareTo(data2.travelDistance)
            2 -> {
                list1 = data1.travelDuration
                list2 = data2.travelDuration
                return list1.compareTo(list2, ignoreCase = true)
            }
            3 -> {
                // Date and time are compared as joined text rather than as time values, so the
                // result is chronological only if the stored strings sort that way character by
                // character.
                list1 = data1.tripDate + " " + data1.startTime
                list2 = data2.tripDate + " " + data2.startTime
                return list1.compareTo(list2, ignoreCase = true)
            }
            4 -> {
                list1 = data1.startLocation
                list2 = data2.startLocation
                return list1.compareTo(list2, ignoreCase = true)
            }
            5 -> {
                list1 = data1.tripDate + " " + data1.endTime
                list2 = data2.tripDate + " " + data2.endTime
                return list1.compareTo(list2, ignoreCase = true)
            }
            6 -> {
                list1 = data1.endLocation
                list2 = data2.endLocation
                return list1.compareTo(list2, ignoreCase = true)
            }
            7 -> {
                list1 = data1.alerts
                list2 = data2.alerts
                return list1.compareTo(list2, ignoreCase = true)
            }
            else -> return 0
        }
    }
}
