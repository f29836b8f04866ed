/*
 * Holds one system-log report entry read from JSON keys such as VEHICLE_NO and DATA_STRING, and
 * turns it into a four-cell table row. Companion.getTitleItems builds the four matching header
 * cells from string resources: object, status, actual time and received time. getTableRowData
 * fills its cells in that same order. Most String fields start null, and their getters and
 * getTableRowData throw UninitializedPropertyAccessException when a needed field is still unset,
 * so JSON or the setters must supply them before a row is built. vehicleId and errorStatuses start
 * as an empty string and an empty list instead.
 */
package welratec.trakzee.models;

import android.content.Context;

import androidx.core.view.GravityCompat;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.gson.annotations.SerializedName;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class SystemLogReportItem implements Serializable, TableRowData {
    /**
     * The seven public String fields below are written directly from JSON or through the setters.
     * Reading one through its getter before it is set throws instead of returning null.
     */
    @SerializedName("DATA_ACTUAL_DATE")
    public String dataActualDate;
    @SerializedName("DATA_ACTUAL_TIME")
    public String dataActualTime;
    @SerializedName("DATA_RECEIVED_DATE")
    public String dataReceivedDate;
    @SerializedName("DATA_RECEIVED_TIME")
    public String dataReceivedTime;
    @SerializedName("DATA_STRING")
    public String dataString;
    @SerializedName("VEHICLE_NO")
    public String vehicleNo;
    @SerializedName("VEHICLE_TYPE")
    public String vehicleType;

    /**
     * Shared instance created when the class loads. The null argument selects the marker
     * constructor, which only calls the private one.
     */
    public static final Companion Companion = new Companion(null);

    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        // Forwards to the shared Companion, so each call builds and returns a new list.
        return Companion.getTitleItems(context);
    }

    /**
     * Unlike the fields above, these two start non-null, so getVehicleId and getErrorStatuses
     * return them without a check.
     */
    @SerializedName("VEHICLE_ID")
    private String vehicleId = "";
    @SerializedName("ERROR_STATUS")
    private ArrayList<ErrorStatus> errorStatuses = new ArrayList();

    /**
     * Returns the field, or throws UninitializedPropertyAccessException naming it when it is null.
     * The other String getters in this class follow the same pattern.
     */
    public final String getDataActualDate() {
        String dataActualDate = this.dataActualDate;
        if (dataActualDate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataActualDate");
            // Never reached, since the call above always throws; it only lets the method end
            // without a return value.
            throw null;
        }
        return dataActualDate;
    }

    public final String getDataActualTime() {
        String dataActualTime = this.dataActualTime;
        if (dataActualTime == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataActualTime");
            throw null;
        }
        return dataActualTime;
    }

    public final String getDataReceivedDate() {
        String dataReceivedDate = this.dataReceivedDate;
        if (dataReceivedDate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataReceivedDate");
            throw null;
        }
        return dataReceivedDate;
    }

    public final String getDataReceivedTime() {
        String dataReceivedTime = this.dataReceivedTime;
        if (dataReceivedTime == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataReceivedTime");
            throw null;
        }
        return dataReceivedTime;
    }

    /**
     * dataString has no cell in getTableRowData; it is exposed only through this getter.
     */
    public final String getDataString() {
        String dataString = this.dataString;
        if (dataString == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dataString");
            throw null;
        }
        return dataString;
    }

    /**
     * Returns the stored list itself, so a caller that changes it also changes what the status
     * cell shows.
     */
    public final ArrayList<ErrorStatus> getErrorStatuses() {
        return this.errorStatuses;
    }

    @Override // com.welratec.report.overview.interfaces.TableRowData
    public ArrayList<String> getTableRowData() {
        String[] rowData = new String[4];
        String vehicleNo = this.vehicleNo;
        if (vehicleNo != null) {
            // Cell 0 is the vehicle number. The status cell after it is "" for no error entries,
            // and the errorId (for example "E4") when there is exactly one entry.
            rowData[0] = vehicleNo;
            // More than one error status is shown as "n"
            rowData[1] = this.errorStatuses.size() > 1 ? "n" : this.errorStatuses.isEmpty() ? "" : this.errorStatuses.get(0).getErrorId();
            String dataActualDate = this.dataActualDate;
            if (dataActualDate != null) {
                String dataActualTime = this.dataActualTime;
                if (dataActualTime == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("dataActualTime");
                    throw null;
                }
                // With date "D" and time "T" this cell reads "D T". A null time throws even when
                // the date is set.
                rowData[2] = dataActualDate + " " + dataActualTime;
                String dataReceivedDate = this.dataReceivedDate;
                if (dataReceivedDate != null) {
                    String dataReceivedTime = this.dataReceivedTime;
                    if (dataReceivedTime == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("dataReceivedTime");
                        throw null;
                    }
                    rowData[3] = dataReceivedDate + " " + dataReceivedTime;
                    // Reached only when all six fields read here are non-null; the result is a new
                    // four-element list.
                    return CollectionsKt.arrayListOf(rowData);
                }
                // Reached only when dataReceivedDate is null, after the actual date and time have
                // already passed their checks.
                Intrinsics.throwUninitializedPropertyAccessException("dataReceivedDate");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("dataActualDate");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vehicleNo");
        throw null;
    }

    /**
     * No null check here: the field starts as an empty string, and setVehicleId rejects null.
     */
    public final String getVehicleId() {
        return this.vehicleId;
    }

    /**
     * Same check as the other getters; vehicleNo is also the first field getTableRowData requires.
     */
    public final String getVehicleNo() {
        String vehicleNo = this.vehicleNo;
        if (vehicleNo == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vehicleNo");
            throw null;
        }
        return vehicleNo;
    }

    /**
     * getTableRowData does not use vehicleType; this getter is its only reader in this class.
     */
    public final String getVehicleType() {
        String vehicleType = this.vehicleType;
        if (vehicleType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vehicleType");
            throw null;
        }
        return vehicleType;
    }

    /**
     * Each setter rejects null before assigning, so a field set through these methods can no
     * longer make its getter throw.
     */
    public final void setDataActualDate(String dataActualDate) {
        Intrinsics.checkParameterIsNotNull(dataActualDate, "<set-?>");
        this.dataActualDate = dataActualDate;
    }

    public final void setDataActualTime(String dataActualTime) {
        Intrinsics.checkParameterIsNotNull(dataActualTime, "<set-?>");
        this.dataActualTime = dataActualTime;
    }

    public final void setDataReceivedDate(String dataReceivedDate) {
        Intrinsics.checkParameterIsNotNull(dataReceivedDate, "<set-?>");
        this.dataReceivedDate = dataReceivedDate;
    }

    public final void setDataReceivedTime(String dataReceivedTime) {
        Intrinsics.checkParameterIsNotNull(dataReceivedTime, "<set-?>");
        this.dataReceivedTime = dataReceivedTime;
    }

    public final void setDataString(String dataString) {
        Intrinsics.checkParameterIsNotNull(dataString, "<set-?>");
        this.dataString = dataString;
    }

    /**
     * Replaces the list reference, and getTableRowData reads whichever list is current at call
     * time.
     */
    public final void setErrorStatuses(ArrayList<ErrorStatus> errorStatuses) {
        Intrinsics.checkParameterIsNotNull(errorStatuses, "<set-?>");
        this.errorStatuses = errorStatuses;
    }

    public final void setVehicleId(String vehicleId) {
        Intrinsics.checkParameterIsNotNull(vehicleId, "<set-?>");
        this.vehicleId = vehicleId;
    }

    public final void setVehicleNo(String vehicleNo) {
        Intrinsics.checkParameterIsNotNull(vehicleNo, "<set-?>");
        this.vehicleNo = vehicleNo;
    }

    public final void setVehicleType(String vehicleType) {
        Intrinsics.checkParameterIsNotNull(vehicleType, "<set-?>");
        this.vehicleType = vehicleType;
    }

    /**
     * One ERROR_STATUS entry. Both fields start null, and their getters throw until JSON or the
     * setters fill them.
     */
    public static final class ErrorStatus implements Serializable {
        @SerializedName("ERROR_ID")
        public String errorId;
        @SerializedName("ERROR_MSG")
        public String errorMsg;

        /**
         * Called by getTableRowData when exactly one error entry is present, so a null errorId
         * there makes the row builder throw.
         */
        public final String getErrorId() {
            String errorId = this.errorId;
            if (errorId != null) {
                return errorId;
            }
            Intrinsics.throwUninitializedPropertyAccessException("errorId");
            throw null;
        }

        public final String getErrorMsg() {
            String errorMsg = this.errorMsg;
            if (errorMsg != null) {
                return errorMsg;
            }
            Intrinsics.throwUninitializedPropertyAccessException("errorMsg");
            throw null;
        }

        public final void setErrorId(String errorId) {
            Intrinsics.checkParameterIsNotNull(errorId, "<set-?>");
            this.errorId = errorId;
        }

        public final void setErrorMsg(String errorMsg) {
            Intrinsics.checkParameterIsNotNull(errorMsg, "<set-?>");
            this.errorMsg = errorMsg;
        }
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Returns the four header cells in the same order as getTableRowData. The second argument
         * is the width: 0 for the object cell, 80 for status and 200 for each time cell.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportRow> titleItems = new ArrayList<>();
            // The vehicle number column takes its title from master_object.
            String objectTitle = context.getString(R.string.master_object);
            // Throws if getString returned null; the message text is used only in that exception.
            Intrinsics.checkExpressionValueIsNotNull((Object) objectTitle, "context.getString(R.string.master_object)");
            titleItems.add(new ReportRow(objectTitle, 0, false, 0, 14, null));
            String statusTitle = context.getString(R.string.master_status);
            Intrinsics.checkExpressionValueIsNotNull((Object) statusTitle, "context.getString(R.string.master_status)");
            // Only the status header passes END gravity; the other three pass 0.
            titleItems.add(new ReportRow(statusTitle, 80, false, GravityCompat.END, 4, null));
            String actualTimeTitle = context.getString(R.string.master_data_actual_time);
            Intrinsics.checkExpressionValueIsNotNull((Object) actualTimeTitle, "context.getString(R.stri….master_data_actual_time)");
            titleItems.add(new ReportRow(actualTimeTitle, 200, false, 0, 12, null));
            String receivedTimeTitle = context.getString(R.string.master_data_received_time);
            Intrinsics.checkExpressionValueIsNotNull((Object) receivedTimeTitle, "context.getString(R.stri…aster_data_received_time)");
            titleItems.add(new ReportRow(receivedTimeTitle, 200, false, 0, 12, null));
            return titleItems;
        }
    }
}
