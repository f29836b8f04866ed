/*
 * Holds the fourteen values of one expense entry: seven integer ids (company, branch, expense,
 * object, maintenance type, fuel station, expense type), odometer and engine-hour readings as
 * longs, filled liters and amount as doubles, and description, date and filling type as strings.
 * The no-argument and mask constructors both choose values and hand them to the full constructor,
 * which is the one place the fields are first assigned. Each field has a plain getter and setter.
 * The setters for the three strings throw on null, while the constructors store whatever they are
 * given.
 */
package welratec.trakzee.models;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AddExpenseItem {

    private double amount;
    private String description;
    private String date;
    private String fillingType;
    private long engineHour;
    private int companyId;
    private int branchId;
    private long odometer;
    private int objectId;
    private int maintenanceTypeId;
    private int expenseId;
    private int fuelStationId;
    private int expenseTypeId;
    private double filledLiter;



    /**
     * Passes 0 for every number and "" for description, date and fillingType. The empty strings
     * sit at positions 9, 12 and 14 of the full constructor's argument list, which does not follow
     * the field declaration order.
     */
    public AddExpenseItem() {
        this(0,0,0,0,0,0,0,
                0,"",0.0,0.0,
                "",0,"");
    }

    /**
     * Arguments follow this order, not the field order above, so callers must match positions:
     * swapping two int ids or the two doubles still compiles. Strings are stored without a null
     * check.
     */
    public AddExpenseItem(int companyId, int branchId, int expenseId, int objectId, int maintenanceTypeId, int fuelStationId, int expenseTypeId,
                          long odometer,
                          String description,
                          double filledLiter,
                          double amount,
                          String date, long engineHour,
                          String fillingType) {
        this.companyId = companyId;
        this.branchId = branchId;
        this.expenseId = expenseId;
        this.objectId = objectId;
        this.maintenanceTypeId = maintenanceTypeId;
        this.fuelStationId = fuelStationId;
        this.expenseTypeId = expenseTypeId;
        this.odometer = odometer;
        this.description = description;
        this.filledLiter = filledLiter;
        this.amount = amount;
        this.date = date;
        this.engineHour = engineHour;
        this.fillingType = fillingType;
    }

    // Every argument whose bit is set in defaultsMask is replaced by its default value
    public AddExpenseItem(int companyId, int branchId, int expenseId, int objectId, int maintenanceTypeId, int fuelStationId, int expenseTypeId,
                          long odometer,
                          String description,
                          double filledLiter,
                          double amount,
                          String date, long engineHour,
                          String fillingType, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit n of defaultsMask stands for argument n+1, from companyId (0x1) to fillingType
        // (0x2000). For example, mask 0x41 sets companyId and expenseTypeId to 0 and keeps every
        // other argument, and mask 0x3FFF gives the same values as the no-argument constructor.
        // Whether a test is written != 0 or == 0, a set bit means the default. The marker is never
        // read; it only keeps this signature distinct.
        this((defaultsMask & 1) != 0 ? 0 : companyId, (defaultsMask & 2) != 0 ? 0 : branchId,
                (defaultsMask & 4) != 0 ? 0 : expenseId, (defaultsMask & 8) != 0 ? 0 : objectId,
                (defaultsMask & 0x10) != 0 ? 0 : maintenanceTypeId, (defaultsMask & 0x20) != 0 ? 0 : fuelStationId,
                (defaultsMask & 0x40) == 0 ? expenseTypeId : 0,
                (defaultsMask & 0x80) != 0 ? 0L : odometer, (defaultsMask & 0x100) != 0 ? "" : description,
                (defaultsMask & 0x200) != 0 ? 0.0 : filledLiter,
                (defaultsMask & 0x400) == 0 ? amount : 0.0, (defaultsMask & 0x800) != 0 ? "" : date,
                (defaultsMask & 0x1000) != 0 ? 0L : engineHour,
                (defaultsMask & 0x2000) == 0 ? fillingType : "");
    }

    public final double getAmount() {
        return this.amount;
    }

    public final int getBranchId() {
        return this.branchId;
    }

    public final int getCompanyId() {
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

    public final int getExpenseTypeId() {
        return this.expenseTypeId;
    }

    public final double getFilledLiter() {
        return this.filledLiter;
    }

    public final String getFillingType() {
        return this.fillingType;
    }

    public final int getFuelStationId() {
        return this.fuelStationId;
    }

    public final int getMaintenanceTypeId() {
        return this.maintenanceTypeId;
    }

    public final int getObjectId() {
        return this.objectId;
    }

    public final long getOdometer() {
        return this.odometer;
    }

    public final void setAmount(double amount) {
        this.amount = amount;
    }

    public final void setBranchId(int branchId) {
        this.branchId = branchId;
    }

    public final void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public final void setDate(String date) {
        // checkParameterIsNotNull throws on null before the assignment, so a failed call leaves
        // the old date in place.
        Intrinsics.checkParameterIsNotNull(date, "<set-?>");
        this.date = date;
    }

    public final void setDescription(String description) {
        Intrinsics.checkParameterIsNotNull(description, "<set-?>");
        this.description = description;
    }

    public final void setEngineHour(long engineHour) {
        this.engineHour = engineHour;
    }

    public final void setExpenseId(int expenseId) {
        this.expenseId = expenseId;
    }

    public final void setExpenseTypeId(int expenseTypeId) {
        this.expenseTypeId = expenseTypeId;
    }

    public final void setFilledLiter(double filledLiter) {
        this.filledLiter = filledLiter;
    }

    public final void setFillingType(String fillingType) {
        // Same null guard as setDate, so fillingType keeps its old value if the call throws.
        Intrinsics.checkParameterIsNotNull(fillingType, "<set-?>");
        this.fillingType = fillingType;
    }

    public final void setFuelStationId(int fuelStationId) {
        this.fuelStationId = fuelStationId;
    }

    public final void setMaintenanceTypeId(int maintenanceTypeId) {
        this.maintenanceTypeId = maintenanceTypeId;
    }

    public final void setObjectId(int objectId) {
        this.objectId = objectId;
    }

    public final void setOdometer(long odometer) {
        this.odometer = odometer;
    }
}
