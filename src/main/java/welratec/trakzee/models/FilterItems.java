/*
 * Describes one company entry in a filter list: the company's id, name and vehicles, plus an
 * isCompany flag. The name, id and vehicles come from the JSON keys shown.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FilterItems {
    @SerializedName("company_id")
    private int companyId;
    @SerializedName("company_name")
    private String companyName;
    private boolean isCompany;
    @SerializedName("vehicle_data")
    private ArrayList<VehicleData> vehicleData;

    /** Constructor **/
    public FilterItems(String companyName, int companyId, boolean isCompany, ArrayList<VehicleData> vehicleData) {
        this.companyName = companyName;
        this.companyId = companyId;
        this.isCompany = isCompany;
        this.vehicleData = vehicleData;
    }

    // Uses the default value of each argument whose bit is set in mask.
    public FilterItems(String companyName, int companyId, boolean isCompany, ArrayList vehicleData, int mask, DefaultConstructorMarker marker) {
        // Bit 0 (1) gives companyName "", bit 1 (2) gives companyId 0 and bit 3 (8) gives a new
        // empty vehicle list. Bit 2 is never checked, so isCompany is always the value passed. For
        // example, mask 11 replaces all three of the others.
        this((mask & 1) != 0 ? "" : companyName, (mask & 2) != 0 ? 0 : companyId, isCompany, (mask & 8) != 0 ? new ArrayList() : vehicleData);
    }

    public final int getCompanyId() {
        return this.companyId;
    }

    public final String getCompanyName() {
        return this.companyName;
    }

    public final ArrayList<VehicleData> getVehicleData() {
        return this.vehicleData;
    }

    public final boolean isCompany() {
        return this.isCompany;
    }

    /**
     * Sets the flag that isCompany() returns.
     */
    public final void setCompany(boolean isCompany) {
        this.isCompany = isCompany;
    }

    public final void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public final void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public final void setVehicleData(ArrayList<VehicleData> vehicleData) {
        this.vehicleData = vehicleData;
    }
}
