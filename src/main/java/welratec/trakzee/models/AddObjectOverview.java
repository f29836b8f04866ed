/*
 * Maps one tracked object's master record from JSON through Gson and turns it into a single row of
 * a report table, with the companion's getTitleItems building the matching column headers. The two
 * halves share the static kycEnabled flag: getTitleItems writes it from the preferences, and
 * getTableRowData reads it to decide whether the row gets a tenth KYC cell. Titles must therefore
 * be built before rows for the counts to agree. The flag is class-wide, so the latest
 * getTitleItems call decides for every instance. String getters throw when their field is null,
 * and String setters throw on null.
 */
package welratec.trakzee.models;

import android.content.Context;
import android.view.Gravity;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;
import welratec.trakzee.extra.PreferencesManager;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AddObjectOverview implements Serializable, TableRowData {

    /**
     * Single companion instance, built through the marker constructor with null; the static
     * getTitleItems below forwards to it.
     */
    public static final Companion Companion = new Companion(null);
    /** Written by getTitleItems, so the rows carry the KYC cell only when its title is there. */
    private static boolean kycEnabled;
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }

    /**
     * The JSON key object_name fills vehicleNumber. These String fields are public, so Gson or any
     * caller can leave them null, which the getters and getTableRowData turn into exceptions.
     */
    @SerializedName("object_name")
    @Expose
    public String vehicleNumber;

    @SerializedName("plate_number")
    @Expose
    public String plateNumber;

    @SerializedName("imei_no")
    @Expose
    public String imeiNumber;

    @SerializedName("sim_no")
    @Expose
    public String simNumber;

    @SerializedName("gps_device_type")
    @Expose
    public String deviceType;

    @SerializedName("time_zone")
    @Expose
    public String timeZone;

    @SerializedName("created_date")
    @Expose
    public String createdDate;

    @SerializedName("installation_date")
    @Expose
    public String installationDate;

    @SerializedName("sensor")
    @Expose
    public String sensor;

    /**
     * vehicleId is read from JSON and has accessors, but it is not one of the row cells and
     * getTableRowData does not check it.
     */
    @SerializedName("vehicle_id")
    @Expose
    public String vehicleId;

    /**
     * An absent kyc_status key leaves this at 0, so the KYC cell then shows "0".
     */
    @SerializedName("kyc_status")
    @Expose
    private int kycStatus;





    /**
     * A null field makes throwUninitializedPropertyAccessException throw, so the return is reached
     * only with a non-null value. The other String getters below work the same way.
     */
    public final String getCreatedDate() {
        String value = this.createdDate;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("createdDate");
        }

        return value;
    }

    /**
     * Throws on null, so after this setter runs the matching getter will not throw unless the
     * public field is later set to null directly. The other String setters below do the same.
     */
    public final void setCreatedDate(String createdDate) {
        Intrinsics.checkParameterIsNotNull(createdDate, "<set-?>");
        this.createdDate = createdDate;
    }

    public final String getDeviceType() {
        String value = this.deviceType;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("deviceType");
        }

        return value;
    }

    public final void setDeviceType(String deviceType) {
        Intrinsics.checkParameterIsNotNull(deviceType, "<set-?>");
        this.deviceType = deviceType;
    }

    public final String getImeiNumber() {
        String value = this.imeiNumber;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imeiNumber");
        }

        return value;
    }

    public final void setImeiNumber(String imeiNumber) {
        Intrinsics.checkParameterIsNotNull(imeiNumber, "<set-?>");
        this.imeiNumber = imeiNumber;
    }

    public final String getInstallationDate() {
        String value = this.installationDate;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("installationDate");
        }

        return value;
    }

    public final void setInstallationDate(String installationDate) {
        Intrinsics.checkParameterIsNotNull(installationDate, "<set-?>");
        this.installationDate = installationDate;
    }

    public final int getKycStatus() {
        return this.kycStatus;
    }

    public final void setKycStatus(int kycStatus) {
        this.kycStatus = kycStatus;
    }

    public final String getPlateNumber() {
        String value = this.plateNumber;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("plateNumber");
        }

        return value;
    }

    public final void setPlateNumber(String plateNumber) {
        Intrinsics.checkParameterIsNotNull(plateNumber, "<set-?>");
        this.plateNumber = plateNumber;
    }

    public final String getSensor() {
        String value = this.sensor;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sensor");
        }

        return value;
    }

    public final void setSensor(String sensor) {
        Intrinsics.checkParameterIsNotNull(sensor, "<set-?>");
        this.sensor = sensor;
    }

    public final String getSimNumber() {
        String value = this.simNumber;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("simNumber");
        }

        return value;
    }

    public final void setSimNumber(String simNumber) {
        Intrinsics.checkParameterIsNotNull(simNumber, "<set-?>");
        this.simNumber = simNumber;
    }
    public final String getTimeZone() {
        String value = this.timeZone;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeZone");
        }

        return value;
    }

    public final void setTimeZone(String timeZone) {
        Intrinsics.checkParameterIsNotNull(timeZone, "<set-?>");
        this.timeZone = timeZone;
    }


    public final String getVehicleId() {
        String value = this.vehicleId;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vehicleId");
        }

        return value;
    }

    public final void setVehicleId(String vehicleId) {
        Intrinsics.checkParameterIsNotNull(vehicleId, "<set-?>");
        this.vehicleId = vehicleId;
    }

    public final String getVehicleNumber() {
        String value = this.vehicleNumber;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vehicleNumber");
        }

        return value;
    }

    public final void setVehicleNumber(String vehicleNumber) {
        Intrinsics.checkParameterIsNotNull(vehicleNumber, "<set-?>");
        this.vehicleNumber = vehicleNumber;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // Column order: name, plate, IMEI, SIM, device type, time zone, created, installed,
        // sensor, KYC (only when getTitleItems added the KYC title).
        String[] rowData = new String[]{this.vehicleNumber, this.plateNumber, this.imeiNumber, this.simNumber, this.deviceType, this.timeZone, this.createdDate, this.installationDate, this.sensor,String.valueOf(kycStatus)};
        // The array is filled first, so String.valueOf turns a kycStatus of 1 into "1". The checks
        // then throw on the first null among the nine string cells, in column order, before any
        // list is built. A null vehicleNumber therefore throws even if every other field is set.
        if (this.vehicleNumber == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vehicleNumber");
        }

        if (this.plateNumber == null) {
            Intrinsics.throwUninitializedPropertyAccessException("plateNumber");
        }

        if (this.imeiNumber == null) {
            Intrinsics.throwUninitializedPropertyAccessException("imeiNumber");
        }

        if (this.simNumber == null) {
            Intrinsics.throwUninitializedPropertyAccessException("simNumber");
        }

        if (this.deviceType == null) {
            Intrinsics.throwUninitializedPropertyAccessException("deviceType");
        }



        if (this.timeZone == null) {
            Intrinsics.throwUninitializedPropertyAccessException("timeZone");
        }

        if (this.createdDate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("createdDate");
        }

        if (this.installationDate == null) {
            Intrinsics.throwUninitializedPropertyAccessException("installationDate");
        }
        // Past this check all nine string cells are non-null. With kycEnabled false,
        // Arrays.copyOf(rowData, 9) keeps indices 0 to 8 and drops the KYC string, giving nine
        // cells for nine titles; with it true, the full ten-cell array is used. If no
        // getTitleItems call has run yet, kycEnabled is false and the row has nine cells.
        if (sensor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sensor");
        }

        // Returns a new list holding the row values in array order.
        return CollectionsKt.arrayListOf(kycEnabled ? rowData : Arrays.copyOf(rowData, 9));
    }

    /**
     * Leaves every String field null and kycStatus 0 until Gson or the setters fill them, so
     * getters called on a fresh object throw.
     */
    public AddObjectOverview() {
    }

    public static final class Companion {
        /**
         * Builds the titles in the same order as the cells of getTableRowData. Reordering or
         * adding a title here needs the same change in rowData, or the columns go out of line.
         * Each title's text comes from a string resource, and the remaining ReportRow arguments
         * are literal values set per column.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context") ;
                ArrayList<ReportRow> list= new ArrayList<>();
            String string =  context.getString(R.string.master_object) ;
                // Throws if getString returned null, so every title added to the list carries a
                // non-null string.
                Intrinsics.checkExpressionValueIsNotNull((Object) string, "context.getString(R.string.master_object)");
                ReportRow row= new ReportRow(string,0,false,0,14, null);
            list.add( row );

            String string2 =  context.getString(R.string.master_plate_number);
                Intrinsics.checkExpressionValueIsNotNull((Object) string2, "context.getString(R.string.master_plate_number)");
                ReportRow row2= new ReportRow(string2,0,false, Gravity.START,6, null);
                list.add( row2 );

            String string3 =  context.getString(R.string.master_imei_number) ;
                Intrinsics.checkExpressionValueIsNotNull((Object) string3, "context.getString(R.string.master_imei_number)");
                // The IMEI title and the SIM title that follows are built with the same arguments:
                // 160, false, Gravity.END and 4.
                ReportRow row3= new ReportRow(string3,160,false,Gravity.END,4, null);
            list.add( row3 );

            String string4 =  context.getString(R.string.master_sim_number) ;
                Intrinsics.checkExpressionValueIsNotNull((Object) string4, "context.getString(R.string.master_sim_number)");
                ReportRow row4= new ReportRow(string4,160,false,Gravity.END,4, null);
            list.add( row4);

            String string5 =  context.getString(R.string.master_gps_device_type) ;
                Intrinsics.checkExpressionValueIsNotNull((Object) string5, "context.getString(R.string.master_gps_device_type)");
                ReportRow row5= new ReportRow(string5,160,false,Gravity.START,4, null);
            list.add( row5);

            String string6 =  context.getString(R.string.master_time_zone) ;
                Intrinsics.checkExpressionValueIsNotNull((Object) string6, "context.getString(R.string.master_time_zone)");
                // The time zone, created date and installation date titles all use 0, false, 0 and
                // 14, the same arguments as the first title.
                ReportRow row6= new ReportRow(string6,0,false,0,14, null);
            list.add( row6);

            String string7 =  context.getString(R.string.master_created_date) ;
                Intrinsics.checkExpressionValueIsNotNull((Object) string7, "context.getString(R.string.master_created_date)");
                ReportRow row7= new ReportRow(string7,0,false,0,14, null);
            list.add( row7);

            String string8 =  context.getString(R.string.master_installtion_date) ;
                Intrinsics.checkExpressionValueIsNotNull((Object) string8, "context.getString(R.stri\u2026.master_installtion_date)");
                ReportRow row8= new ReportRow(string8,0,false,0,14, null);
                list.add(row8);

            String string9 =  context.getString(R.string.master_sensor) ;
            Intrinsics.checkExpressionValueIsNotNull((Object) string9, "context.getString(R.string.master_sensor)");
            // The Gravity flags are combined with a bitwise OR, so this title carries both
            // horizontal and vertical centring.
            ReportRow row9= new ReportRow(string9,80,false,Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL,4, null);
            list.add(row9);

            // The KYC title is added only when the preference enables it; the rows follow kycEnabled.
            kycEnabled = PreferencesManager.Companion.getInstance(context).getKycEnable();
            // The preference is read on every call and stored before this check, so the call also
            // changes how rows built afterwards are cut. With it false, the list ends after the
            // sensor title at nine entries.
            if (kycEnabled) {

                // Tenth title, matching index 9 of the row array, which holds
                // String.valueOf(kycStatus).
                String string11 = context.getString(R.string.master_kyc);
                Intrinsics.checkExpressionValueIsNotNull((Object) string11, "context.getString(R.string.master_kyc)");
                ReportRow row11 = new ReportRow(string11, 0, false, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 6, null);
                list.add(row11);
            }

            return list;
        }

        private Companion() {
        }

        /**
         * The marker is not read; this constructor only delegates to the private one, which lets
         * the static field above create the instance.
         */
        public  Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
