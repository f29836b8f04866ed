package welratec.trakzee.reports.stoppage

import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.StoppageDetailItem

/**
 * Column indices 0 to 4 follow StoppageDetailItem.getTitleItems; any other index leaves the order
 * unchanged.
 */
internal class StoppageDetailComparator(private val column: Int) : Comparator<StoppageDetailItem> {
    override fun compare(p0: StoppageDetailItem, p1: StoppageDetailItem): Int {
        when (column) {
            0 -> {
                // "end" rows go first, other stop numbers compare numerically
                if (p0.stopNo == "end") {
                    // When both rows are "end", this answers -1 either way, so the ordering
                    // between them is not consistent.
                    return -1
                }
                if (p1.stopNo == "end") {
                    return 1
                }
                // Numbered stops go before labelled rows such as start or continue
                val n0 = p0.stopNo.toIntOrNull()
                val n1 = p1.stopNo.toIntOrNull()
                if ((n0 == null) != (n1 == null)) {
                    return if (n0 != null) -1 else 1
                }
                try {
                    return p0.stopNo.toInt().compareTo(p1.stopNo.toInt())
                } catch (e: NumberFormatException) {
                    e.printStackTrace()
                }
                return p0.duration.compareTo(p1.duration, true)
            }
            // As in the stoppage summary, a time that does not parse compares as equal.
            1 -> return try { TrackerUtils.parseMinutes(p0.parking).compareTo(TrackerUtils.parseMinutes(p1.parking)) } catch (e: Exception) { 0 }
            2 -> return p0.arrival.compareTo(p1.arrival, true)
            3 -> return p0.departure.compareTo(p1.departure, true)
            4 -> return p0.location.compareTo(p1.location, true)
            else -> return 0
        }
    }
}
