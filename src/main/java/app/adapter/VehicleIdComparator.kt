package app.adapter

import welratec.trakzee.models.ParkingObjectBean

// Orders vehicles whose id is in the list ahead of the others
internal class VehicleIdComparator(private val list: ArrayList<Int>) :
    Comparator<ParkingObjectBean?> {
    /**
     * Returns -1 when only o1's id is listed and 1 when only o2's id is listed; otherwise 0.
     * Null elements throw.
     */
    override fun compare(o1: ParkingObjectBean?, o2: ParkingObjectBean?): Int {
        val listed1 = list.contains(o1!!.vehicleId)
        val listed2 = list.contains(o2!!.vehicleId)
        return if (listed1 == listed2) {
            0
        } else if (listed1) {
            -1
        } else 1
    }
}
