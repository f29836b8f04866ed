package app.adapter

import welratec.trakzee.models.ParkingObjectBean

// Orders vehicles whose id is in the list ahead of the others
internal class VehicleIdComparator(private val list: ArrayList<Int>) :
    Comparator<ParkingObjectBean?> {
    /**
     * Returns -1 whenever o1's id is listed, even if o2's id is also listed. It returns 1 only
     * when o2's id alone is listed. Null elements throw.
     */
    override fun compare(o1: ParkingObjectBean?, o2: ParkingObjectBean?): Int {
        return if (list.contains(o1!!.vehicleId)) {
            -1
        } else if (list.contains(o2!!.vehicleId)) {
            1
        } else 0
    }
}
