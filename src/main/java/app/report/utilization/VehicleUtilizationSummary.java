/*
 * Holds one row of a vehicle utilization summary report per company, branch and vehicle model,
 * filled from JSON by Gson through the SerializedName keys. getTableRowData turns a record into
 * nine display strings and the shared factory builds nine headers in the same order, so header i
 * labels cell i. The class is Serializable, so a record can pass through Java serialization, and
 * it can hold nested summaries under the vehicle_utilization_summary key.
 */
package app.report.utilization;

import android.content.Context;
import android.view.Gravity;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.io.Serializable;
import java.util.ArrayList;

import com.google.gson.annotations.SerializedName;
import kotlin.collections.CollectionsKt;

public final class VehicleUtilizationSummary implements TableRowData, Serializable {

    /**
     * The sole SummaryColumns instance, as its constructor is private.
     */
    public static final SummaryColumns factory = new SummaryColumns();
    /**
     * Ids and counts not present in the JSON stay 0, and the string fields stay empty, since Gson
     * keeps what the no-argument constructor set.
     */
    @SerializedName("company_id")
    private int companyId;
    
    @SerializedName("branch_id")
    private int branchId;
    
    @SerializedName("vehicle_model_id")
    private int vehicleModelId;
    
    @SerializedName("company")
    private final String company;
    
    @SerializedName("branch")
    private final String branch;
    
    @SerializedName("vehicle_model")
    private final String vehicleModel;
    
    @SerializedName("no_of_vehicle")
    private int noOfVehicle;
    
    @SerializedName("no_of_time_rent")
    private int noOfTimeRent;
    
    @SerializedName("longest_rent_duration")
    private final String longestRentDuration;
    
    @SerializedName("total_rent_duration")
    private final String totalRentDuration;
    
    @SerializedName("longest_distance")
    private double longestDistance;
    
    @SerializedName("total_distance")
    private double totalDistance;
    
    /**
     * Empty unless the JSON supplies the key; getUtilizationSummaries returns this very list, not
     * a copy.
     */
    @SerializedName("vehicle_utilization_summary")
    private final ArrayList<VehicleUtilizationSummary> utilizationSummaries = new ArrayList<VehicleUtilizationSummary>();

    // Assigned here instead of inline so the values Gson writes by reflection are not hidden by constant inlining.
    public VehicleUtilizationSummary() {
        longestRentDuration = "";
        vehicleModel = "";
        totalRentDuration = "";
        company = "";
        branch = "";
    }

    public final String getBranch() {
        return branch;
    }

    public final int getBranchId() {
        return branchId;
    }

    public final String getCompany() {
        return company;
    }

    public final int getCompanyId() {
        return companyId;
    }

    public final double getLongestDistance() {
        return longestDistance;
    }

    public final String getLongestRentDuration() {
        return longestRentDuration;
    }

    public final int getNoOfTimeRent() {
        return noOfTimeRent;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // Order must match getColumns: company, branch, model, vehicle count, rent count, longest
        // and total duration, longest and total distance. Counts print as integers and distances
        // through String.valueOf(double), so a total of 250 shows as "250.0" and a missing one as
        // "0.0".
        return CollectionsKt.arrayListOf(new String[]{company, branch, vehicleModel, String.valueOf(noOfVehicle), String.valueOf(noOfTimeRent), longestRentDuration, totalRentDuration, String
                .valueOf(longestDistance), String.valueOf(totalDistance)});
    }

    public final int getNoOfVehicle() {
        return noOfVehicle;
    }

    public final double getTotalDistance() {
        return totalDistance;
    }

    public final String getTotalRentDuration() {
        return totalRentDuration;
    }

    public final String getVehicleModel() {
        return vehicleModel;
    }

    public final int getVehicleModelId() {
        return vehicleModelId;
    }

    public final ArrayList<VehicleUtilizationSummary> getUtilizationSummaries() {
        return utilizationSummaries;
    }

    public static final class SummaryColumns {
        private SummaryColumns() {
        }

        /**
         * Builds the header list fresh on each call from localized string resources, so it needs a
         * non-null Context. The four numeric columns pass Gravity.END and share the same other
         * arguments, setting them apart from the text columns; any column added here needs its
         * cell added in getTableRowData at the same position.
         */
        public final ArrayList<ReportRow> getColumns(Context context) {
            ArrayList<ReportRow> arrayList = new ArrayList<ReportRow>();
            String string = context.getString(R.string.company);
            arrayList.add(new ReportRow(string, 0, false, 0, 14, null));
            String string2 = context.getString(R.string.branch);
            arrayList.add(new ReportRow(string2, 0, false, Gravity.START, 6, null));
            String string3 = context.getString(R.string.master_vehicle_model);
            arrayList.add(new ReportRow(string3, 0, false, Gravity.START, 6, null));
            String string4 = context.getString(R.string.no_of_vehicles);
            arrayList.add(new ReportRow(string4, 80, false, Gravity.END, 4, null));
            String string5 = context.getString(R.string.no_of_time_rented);
            arrayList.add(new ReportRow(string5, 80, false, Gravity.END, 4, null));
            String string6 = context.getString(R.string.longest_rent_duration);
            arrayList.add(new ReportRow(string6, 0, false, 0, 14, null));
            String string7 = context.getString(R.string.total_rent_duration);
            arrayList.add(new ReportRow(string7, 0, false, 0, 14, null));
            String string8 = context.getString(R.string.longest_distance);
            arrayList.add(new ReportRow(string8, 80, false, Gravity.END, 4, null));
            String string9 = context.getString(R.string.total_distance);
            arrayList.add(new ReportRow(string9, 80, false, Gravity.END, 4, null));
            return arrayList;
        }
    }
}
