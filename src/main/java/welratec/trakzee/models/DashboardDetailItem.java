/*
 * Holds one vehicle's latest tracking status, filled from JSON by Gson through the exposed,
 * serialized-name fields, and turns it into one row of a report table. The companion's
 * getTitleItems builds the header cells. As a side effect it stores the selected project id in a
 * static field that getTableRowData then reads, so the header and every row drop the AC column
 * together. Call getTitleItems before building rows, or rows fall back to the default id and keep
 * the AC column. Getters for required text fields throw when the value was never set, while a few
 * fields default or map placeholder values.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import welratec.trakzee.extra.PreferencesManager;

public final class DashboardDetailItem implements TableRowData {
    /**
     * Shared by every instance and only written by Companion.getTitleItems. Until that runs it
     * keeps 37, so rows include the AC column. A later call for another project changes the column
     * count of every existing item's row.
     */
    private static int selectedProjectId = 37;
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }

    /**
     * Gson fills this and the other annotated fields from the JSON keys named in each annotation.
     * Fields with initial values (speed, battery, lat, lon) keep them when the key is absent,
     * because the no-argument constructor runs first.
     */
    @Expose
    @SerializedName("VEHICLE_ID")
    private int vehicleId;

    @Expose
    @SerializedName("VEHICLE_NUMBER")
    public String vehicleNumber;

    @Expose
    @SerializedName("VEHICLESTATUS")
    public String vehiclestatus;

    @Expose
    @SerializedName("VEHICLETYPE")
    public String vehicletype;

    @Expose
    @SerializedName("DATE")
    public String date;

    @Expose
    @SerializedName("TIME")
    public String time;

    @Expose
    @SerializedName("LOCATION")
    public String location;

    @Expose
    @SerializedName("DATA_RECEIVED_TIME")
    public String dataReceivedTime;

    @Expose
    @SerializedName("DURATION")
    private String duration;

    @Expose
    @SerializedName("GPS")
    public String gps;

    @Expose
    @SerializedName("SPEEDUNIT")
    private String speedunit;

    @Expose
    @SerializedName("SPEED")
    private String speed = "";

    @Expose
    @SerializedName("FUEL")
    private String fuel;

    @Expose
    @SerializedName("DOOR")
    private String door;

    @Expose
    @SerializedName("IGNITION")
    public String ignition;

    @Expose
    @SerializedName("POWER")
    public String power;

    @Expose
    @SerializedName("AC")
    public String ac;

    @Expose
    @SerializedName("IMEINO")
    public String imeino;

    @Expose
    @SerializedName("INTERNALBATTERYPERCENTAGE")
    private String battery = "NA";

    @Expose
    @SerializedName("LAT")
    private String lat = "0.0";

    @Expose
    @SerializedName("LON")
    private String lon = "0.0";
    /**
     * Not annotated, so it never comes from JSON. Every item starts checked.
     */
    private boolean isCheck = true;

    public DashboardDetailItem() {
    }

    /**
     * Required-field getter: returns the stored value, or throws
     * UninitializedPropertyAccessException naming the field when it is still null. The later
     * getters written the same way follow this rule.
     */
    public final String getAc() {
        String str = this.ac;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ac");
        throw null;
    }

    public final String getBattery() {
        return this.battery;
    }

    public final String getDataReceivedTime() {
        String str = this.dataReceivedTime;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("dataReceivedTime");
        throw null;
    }

    public final String getDate() {
        String str = this.date;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("date");
        throw null;
    }

    /**
     * Optional field: a null door reads as an empty string instead of throwing. getFuel and
     * getSpeedunit do the same.
     */
    public final String getDoor() {
        String str = this.door;
        return str != null ? str : "";
    }

    /**
     * Throws if duration is null. A value of "00:00", compared ignoring case, shows as "-- --".
     * Any other value, such as "01:15", is returned unchanged.
     */
    public final String getDuration() {
        String str = this.duration;
        if (str == null) {
            Intrinsics.throwNpe();
            throw null;
        }
        boolean t = StringsKt.equals(str, "00:00", true);
        if (t) {
            return "-- --";
        }
        return this.duration;
    }

    public final String getFuel() {
        String str = this.fuel;
        return str != null ? str : "";
    }

    public final String getGps() {
        String str = this.gps;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("gps");
        throw null;
    }

    public final String getIgnition() {
        String str = this.ignition;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("ignition");
        throw null;
    }

    public final String getImeino() {
        String str = this.imeino;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("imeino");
        throw null;
    }

    /**
     * Only the exact string "--" (case-sensitive) becomes "0.0", so the caller always gets a
     * number-like string for that placeholder. Other text passes through as is.
     */
    public final String getLat() {
        boolean t = Intrinsics.areEqual((Object) this.lat, (Object) "--");
        if (t) {
            return "0.0";
        }
        return this.lat;
    }

    public final String getLocation() {
        String str = this.location;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("location");
        throw null;
    }

    /**
     * Same placeholder rule as getLat: "--" reads as "0.0", anything else is returned unchanged.
     */
    public final String getLon() {
        boolean t = Intrinsics.areEqual((Object) this.lon, (Object) "--");
        if (t) {
            return "0.0";
        }
        return this.lon;
    }

    public final String getPower() {
        String str = this.power;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("power");
        throw null;
    }

    /**
     * The result depends on vehiclestatus, not on speed alone. It throws if vehiclestatus is null.
     * A status of "NODATA" or "nodata" gives "--" whatever the stored speed. Otherwise it returns
     * speed, which is "" when JSON had no SPEED key.
     */
    public final String getSpeed() {
        String str = this.vehiclestatus;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("vehiclestatus");
            throw null;
        }
        boolean t = StringsKt.equals(str, "NODATA", true);
        if (t) {
            return "--";
        }
        return this.speed;
    }

    public final String getSpeedunit() {
        String str = this.speedunit;
        return str != null ? str : "";
    }

    /**
     * Builds the cells in the same order as the headers from getTitleItems: number, status, speed,
     * ignition, power, AC unless project 48, GPS, battery, received time, location. That gives 10
     * cells, or 9 for project 48. Each required field is checked in that order, and the first null
     * one throws naming that field, so no partial row is returned.
     */
    @Override
    public ArrayList<String> getTableRowData() {
        ArrayList<String> arrayList = new ArrayList();
        String str = this.vehicleNumber;
        if (str != null) {
            arrayList.add(str);
            String str2 = this.vehiclestatus;
            if (str2 != null) {
                arrayList.add(str2);
                // Goes through getSpeed so a NODATA status shows "--" in the speed column.
                arrayList.add(getSpeed());
                String str3 = this.ignition;
                if (str3 != null) {
                    arrayList.add(str3);
                    String str4 = this.power;
                    if (str4 != null) {
                        arrayList.add(str4);
                        // Project 48 has no AC column
                        if (selectedProjectId != 48) {
                            String str5 = this.ac;
                            if (str5 != null) {
                                arrayList.add(str5);
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("ac");
                                throw null;
                            }
                        }

                        // str is reused for the remaining fields. Each check is on the field just
                        // read.
                        str = this.gps;
                        if (str != null) {
                            arrayList.add(str);
                            // Battery is never null-checked here. It starts as "NA" and its setter
                            // refuses null.
                            arrayList.add(this.battery);
                            str = this.dataReceivedTime;
                            if (str != null) {
                                arrayList.add(str);
                                str = this.location;
                                if (str != null) {
                                    arrayList.add(str);
                                    return arrayList;
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("location");
                                    throw null;
                                }
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("dataReceivedTime");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("gps");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("power");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("ignition");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("vehiclestatus");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vehicleNumber");
        throw null;
    }

    public final String getTime() {
        String str = this.time;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("time");
        throw null;
    }

    public final int getVehicleId() {
        return this.vehicleId;
    }

    public final String getVehicleNumber() {
        String str = this.vehicleNumber;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vehicleNumber");
        throw null;
    }

    public final String getVehiclestatus() {
        String str = this.vehiclestatus;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vehiclestatus");
        throw null;
    }

    public final String getVehicletype() {
        String str = this.vehicletype;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vehicletype");
        throw null;
    }

    /**
     * Per-item selection flag, set only through setCheck and not part of the table row.
     */
    public final boolean isCheck() {
        return this.isCheck;
    }

    /**
     * Setters for required fields reject null right away by throwing, so a value set this way
     * always passes the matching getter.
     */
    public final void setAc(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.ac = value;
    }

    public final void setBattery(String string) {
        Intrinsics.checkParameterIsNotNull(string, "<set-?>");
        this.battery = string;
    }

    public final void setCheck(boolean newStatus) {
        this.isCheck = newStatus;
    }

    public final void setDataReceivedTime(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.dataReceivedTime = value;
    }

    public final void setDate(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.date = value;
    }

    /**
     * Door, duration, fuel and speedunit setters accept null. Their getters map null to "", except
     * getDuration, which throws.
     */
    public final void setDoor(String string) {
        this.door = string;
    }

    public final void setDuration(String string) {
        this.duration = string;
    }

    public final void setFuel(String string) {
        this.fuel = string;
    }

    public final void setGps(String s) {
        Intrinsics.checkParameterIsNotNull(s, "<set-?>");
        this.gps = s;
    }

    public final void setIgnition(String s) {
        Intrinsics.checkParameterIsNotNull(s, "<set-?>");
        this.ignition = s;
    }

    public final void setImeino(String s) {
        Intrinsics.checkParameterIsNotNull(s, "<set-?>");
        this.imeino = s;
    }

    public final void setLat(String s) {
        Intrinsics.checkParameterIsNotNull(s, "<set-?>");
        this.lat = s;
    }

    public final void setLocation(String s) {
        Intrinsics.checkParameterIsNotNull(s, "<set-?>");
        this.location = s;
    }

    public final void setLon(String s) {
        Intrinsics.checkParameterIsNotNull(s, "<set-?>");
        this.lon = s;
    }

    public final void setPower(String s) {
        Intrinsics.checkParameterIsNotNull(s, "<set-?>");
        this.power = s;
    }

    /**
     * Accepts any non-null text. getSpeed still returns "--" while the status is NODATA.
     */
    public final void setSpeed(String s) {
        Intrinsics.checkParameterIsNotNull(s, "<set-?>");
        this.speed = s;
    }

    public final void setSpeedunit(String string) {
        this.speedunit = string;
    }

    public final void setTime(String s) {
        Intrinsics.checkParameterIsNotNull(s, "<set-?>");
        this.time = s;
    }

    public final void setVehicleId(int n) {
        this.vehicleId = n;
    }

    public final void setVehicleNumber(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.vehicleNumber = value;
    }

    public final void setVehiclestatus(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.vehiclestatus = value;
    }

    public final void setVehicletype(String value) {
        Intrinsics.checkParameterIsNotNull(value, "<set-?>");
        this.vehicletype = value;
    }

    /**
     * Gives a numeric key for sorting by battery. "--" and "na" in any case give -1, so items
     * without a reading sort below any real percentage. For example, the default "NA" gives -1,
     * while "85" gives 85. Any other non-integer text, such as "85%", makes Integer.parseInt throw
     * NumberFormatException.
     */
    public final int sortedBatteryPercentage() {
        boolean eq = Intrinsics.areEqual((Object) this.battery, (Object) "--");
        if (!eq) {
            boolean t = StringsKt.equals(this.battery, "na", true);
            if (!t) {
                return Integer.parseInt(this.battery);
            }
        }
        return -1;
    }

    /**
     * Holds the header builder. Its one instance sits in the outer class's static Companion field.
     */
    public static final class Companion {
        private Companion() {
        }

        /**
         * Rejects a null context. It then reads the saved project id into the shared static field
         * before building the header list, which is what keeps later getTableRowData calls in step
         * with these headers. Each header text comes from string resources, so it follows the
         * device locale.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");

            // Side effect: this sets the column layout for every item's getTableRowData until the
            // next call.
            selectedProjectId = PreferencesManager.Companion.getInstance(context).getSelectedProjectId();
            ArrayList arrayList = new ArrayList();
            String string = context.getString(R.string.object_name);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.object_name)");
            // The last integer argument differs between rows (14, 12, 6, 4) along with the set of
            // values given. The status, ignition, power, AC, GPS and battery headers share width
            // 80, and date-time and location use 200.
            arrayList.add(new ReportRow(string, 0, false, 0, 14, null));
            string = context.getString(R.string.master_status);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.master_status)");
            arrayList.add(new ReportRow(string, 80, false, 0, 12, null));
            string = context.getString(R.string.master_speed);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.master_speed)");
            // Width is 0 like the name column. This header also passes a non-zero value in the
            // fourth argument, as the location header does with a different one.
            arrayList.add(new ReportRow(string, 0, false, 8388613, 6, null));
            string = context.getString(R.string.master_ign);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.master_ign)");
            arrayList.add(new ReportRow(string, 80, false, 0, 12, null));
            string = context.getString(R.string.master_pwr);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.master_pwr)");
            arrayList.add(new ReportRow(string, 80, false, 0, 12, null));

            // Project 48 gets no AC header, matching the skipped AC cell in getTableRowData.
            if (selectedProjectId != 48) {
                string = context.getString(R.string.master_ac);
                Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.master_ac)");
                arrayList.add(new ReportRow(string, 80, false, 0, 12, null));
            }
            string = context.getString(R.string.master_gps);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.master_gps)");
            arrayList.add(new ReportRow(string, 80, false, 0, 12, null));
            string = context.getString(R.string.battery);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.battery)");
            arrayList.add(new ReportRow(string, 80, false, 0, 12, null));
            string = context.getString(R.string.master_date_time);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.master_date_time)");
            arrayList.add(new ReportRow(string, 200, false, 0, 12, null));
            string = context.getString(R.string.master_location);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.master_location)");
            // Location is the last column, the same as the final cell added by getTableRowData.
            arrayList.add(new ReportRow(string, 200, false, 8388611, 4, null));
            return arrayList;
        }

        /**
         * Used only to create the static Companion instance. The marker argument is ignored and
         * the private constructor does the work.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
