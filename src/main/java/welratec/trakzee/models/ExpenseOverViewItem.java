/*
 * Holds one immutable expense record for a vehicle, either maintenance or fuel, and turns it into
 * a seven-cell row for the expense overview table. All fields are final and set only through the
 * constructors. The second constructor uses a mask to swap in defaults for fillingType and
 * engineHour before chaining to the first. getTableRowData uses the type field to choose between
 * maintenance and fuel details for the fifth cell, and its cell order matches the seven headers
 * from Companion.getTitleItems.
 */
package welratec.trakzee.models;

import android.content.Context;
import android.view.Gravity;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.text.StringsKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ExpenseOverViewItem implements Serializable, TableRowData {
    /**
     * Shared instance behind the static getTitleItems, created with a null marker that is not
     * used.
     */
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    /**
     * Fields are final and have no setters, so an item keeps exactly the values given when it was
     * built.
     */
    @SerializedName("amount")
    private final double amount;
    @SerializedName("branch_id")
    private final int branchId;
    @SerializedName("company_id")
    private final String companyId;
    @SerializedName("date")
    private final String date;
    @SerializedName("description")
    private final String description;
    @SerializedName("expense_id")
    private final int expenseId;
    @SerializedName("filled_liter")
    private final double filledLiter;
    @SerializedName("filling_type")
    private final String fillingType;
    @SerializedName("fuel_station")
    private final String fuelStation;
    @SerializedName("fuel_station_id")
    private final int fuelStationId;
    @SerializedName("maintanance_type")
    private final String maintananceType;
    @SerializedName("maintenance_type_id")
    private final int maintenanceTypeId;
    @SerializedName("odometer")
    private final long odometer;
    @SerializedName("type")
    private final String type;
    @SerializedName("vehicle_id")
    private final int vehicleId;
    @SerializedName("vehicle_no")
    private final String vehicleNo;
    @SerializedName("engine_hour")
    private final long engineHour;

    /** Constructor **/
    public ExpenseOverViewItem(double amount, int branchId, String companyId, String date, String description, int expenseId, double filledLiter, String fillingType, String fuelStation, int fuelStationId, String maintananceType, int maintenanceTypeId, long odometer, String type, int vehicleId, String vehicleNo, long engineHour) {
        // Assigns all seventeen fields straight from the arguments, with no checks. Text arguments
        // may be null and are stored as null.
        this.amount = amount;
        this.branchId = branchId;
        this.companyId = companyId;
        this.date = date;
        this.description = description;
        this.expenseId = expenseId;
        this.filledLiter = filledLiter;
        this.fillingType = fillingType;
        this.fuelStation = fuelStation;
        this.fuelStationId = fuelStationId;
        this.maintananceType = maintananceType;
        this.maintenanceTypeId = maintenanceTypeId;
        this.odometer = odometer;
        this.type = type;
        this.vehicleId = vehicleId;
        this.vehicleNo = vehicleNo;
        this.engineHour = engineHour;
    }

    // Uses the default fillingType and engineHour where their bits are set in mask.
    public ExpenseOverViewItem(double amount, int branchId, String companyId, String date, String description, int expenseId, double filledLiter, String fillingType, String fuelStation, int fuelStationId, String maintananceType, int maintenanceTypeId, long odometer, String type, int vehicleId, String vehicleNo, long engineHour, int mask, DefaultConstructorMarker marker) {
        // Bit 7 (128) matches the eighth parameter, fillingType, which becomes null. Bit 16
        // (65536) matches the seventeenth, engineHour, which becomes 0. Other bits are ignored.
        // For example, mask 65664 (128 + 65536) applies both defaults, and mask 0 keeps both
        // arguments.
        this(amount, branchId, companyId, date, description, expenseId, filledLiter, (mask & 128) != 0 ? null : fillingType, fuelStation, fuelStationId, maintananceType, maintenanceTypeId, odometer, type, vehicleId, vehicleNo, (65536 & mask) != 0 ? 0 : engineHour);
    }

    public final double getAmount() {
        return this.amount;
    }

    public final int getBranchId() {
        return this.branchId;
    }

    public final String getCompanyId() {
        return this.companyId;
    }

    public final String getDate() {
        return this.date;
    }

    public final String getDescription() {
        return this.description;
    }

    public final long getEngineHour() {
        return this.engineHour;
    }

    public final int getExpenseId() {
        return this.expenseId;
    }

    public final double getFilledLiter() {
        return this.filledLiter;
    }

    public final String getFillingType() {
        return this.fillingType;
    }

    public final String getFuelStation() {
        return this.fuelStation;
    }

    public final int getFuelStationId() {
        return this.fuelStationId;
    }

    public final String getMaintananceType() {
        return this.maintananceType;
    }

    public final int getMaintenanceTypeId() {
        return this.maintenanceTypeId;
    }

    public final long getOdometer() {
        return this.odometer;
    }

    public final String getType() {
        return this.type;
    }

    public final int getVehicleId() {
        return this.vehicleId;
    }

    public final String getVehicleNo() {
        return this.vehicleNo;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Seven headers in display order: object name, date, amount, expense type, the
         * maintenance-or-fuel detail, odometer and engine hour. The fifth uses the four-argument
         * ReportRow constructor, the others pass six arguments, and all pass false as the third
         * argument.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            ArrayList<ReportRow> titleItems = new ArrayList<>();
            String objectNameTitle = context.getString(R.string.object_name);
            titleItems.add(new ReportRow(objectNameTitle, 0, false, 0, 14, null));
            String dateTitle = context.getString(R.string.date);
            titleItems.add(new ReportRow(dateTitle, 0, false, 0, 14, null));
            String amountTitle = context.getString(R.string.amount);
            titleItems.add(new ReportRow(amountTitle, 0, false, Gravity.END, 6, null));
            String expenseTypeTitle = context.getString(R.string.expense_type);
            titleItems.add(new ReportRow(expenseTypeTitle, 0, false, Gravity.START, 6, null));
            String expenseOnTitle = context.getString(R.string.master_expense_on);
            titleItems.add(new ReportRow(expenseOnTitle, 200, false, Gravity.START));
            String odometerTitle = context.getString(R.string.odometer);
            titleItems.add(new ReportRow(odometerTitle, 0, false, Gravity.END, 6, null));
            String engineHourTitle = context.getString(R.string.engine_hour);
            titleItems.add(new ReportRow(engineHourTitle, 0, false, Gravity.END, 6, null));
            return titleItems;
        }
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // Fixed array of seven slots, one per header, filled in header order.
        String[] row = new String[7];
        row[0] = this.vehicleNo;
        row[1] = this.date;
        // String.valueOf prints doubles and longs plainly, so an amount of 1500 appears as
        // "1500.0" and an odometer of 1500 appears as "1500".
        row[2] = String.valueOf(this.amount);
        row[3] = this.type;
        // Compares the type cell with "maintenance", ignoring case. A match shows maintananceType.
        // Anything else, null included, shows the fuel station and litres joined by a space; for
        // example, station "Main Road" with 35.5 litres gives "Main Road 35.5".
        row[4] = StringsKt.equals(row[3], "maintenance", true) ? this.maintananceType : this.fuelStation + ' ' + this.filledLiter;
        row[5] = String.valueOf(this.odometer);
        row[6] = String.valueOf(this.engineHour);
        // arrayListOf takes the array as its varargs and returns a new list of its seven strings.
        return CollectionsKt.arrayListOf(row);
    }
}
