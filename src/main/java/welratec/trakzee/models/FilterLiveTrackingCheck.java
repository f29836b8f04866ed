/*
 * Holds one vehicle id with its status text and a checked flag for a live tracking filter.
 */
package welratec.trakzee.models;

public final class FilterLiveTrackingCheck {
    private String vehicleId;
    private String vehicleStatus = "NODATA";
    /**
     * The only constructor assigns all three fields, so the "NODATA" and true initializers are
     * always replaced by its arguments.
     */
    private boolean isChecked = true;

    /** Constructor **/
    public FilterLiveTrackingCheck(String vehicleId, boolean isChecked, String vehicleStatus) {
        this.vehicleId = vehicleId;
        this.isChecked = isChecked;
        this.vehicleStatus = vehicleStatus;
    }

    public final String getVehicleId() {
        return this.vehicleId;
    }

    public final String getVehicleStatus() {
        return this.vehicleStatus;
    }

    public final boolean isChecked() {
        return this.isChecked;
    }

    public final void setChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }

    public final void setVehicleId(String vehicleId) {
        this.vehicleId = vehicleId;
    }

    public final void setVehicleStatus(String vehicleStatus) {
        this.vehicleStatus = vehicleStatus;
    }
}
