/*
 * Holds one dated group of trips read from JSON through Gson's @SerializedName keys: a date
 * string, a millisecond value, a total distance and a list of TripData. Each TripData carries one
 * trip's figures and renders them as eight text cells through getTableRowData or getFormatData,
 * while the Companion's getTitleItems builds the eight matching column headers from Context string
 * resources. String properties act as required: their getters throw
 * UninitializedPropertyAccessException while the field is null, and their setters reject null.
 * tripNo and tripDate carry no JSON key names, so unless the JSON uses those exact field names
 * they must be set before building rows.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Gson fills the fields reflectively, so the annotated key names, not the Java names, must match
 * the incoming JSON; a new instance starts with date and tripData null.
 */
public final class TripListItem {

    /**
     * Stays 0 when the m_date key is absent, since a missing key leaves the primitive at its
     * default.
     */
    @SerializedName("m_date")
    private long milliSecond;

    /**
     * Public and mutable, so code can store null here directly, bypassing setDate; getDate then
     * throws instead of returning null.
     */
    @SerializedName("date")
    public String date;

    @SerializedName("total_travel_distance")
    private double totalTravelDistance;

    /**
     * getTripData hands back this same list object, so changes made through the returned list
     * alter this item.
     */
    @SerializedName("trip_data")
    public ArrayList<TripData> tripData;

    /**
     * Returns the date, or throws UninitializedPropertyAccessException while the field is null;
     * the throw null after it is never reached and only lets the method end without a return
     * value.
     */
    public final String getDate() {
        String str = this.date;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("date");
        throw null;
    }

    public final long getMilliSecond() {
        return this.milliSecond;
    }

    /**
     * Math.round adds 0.5 and floors, then the long is printed: 12.5 gives "13", 12.49 gives "12",
     * and -2.5 gives "-2".
     */
    public final String getTotalRoundTravelDistance() {
        return String.valueOf(Math.round(this.totalTravelDistance));
    }

    public final double getTotalTravelDistance() {
        return this.totalTravelDistance;
    }

    /**
     * Same null rule as getDate: an empty JSON array yields an empty list, while a missing
     * trip_data key leaves the field null and this throws.
     */
    public final ArrayList<TripData> getTripData() {
        ArrayList<TripData> arrayList = this.tripData;
        if (arrayList != null) {
            return arrayList;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tripData");
        throw null;
    }

    /**
     * checkParameterIsNotNull throws on a null argument before the field changes, so the setter
     * never stores null; the public field itself has no such guard.
     */
    public final void setDate(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.date = str;
    }

    public final void setMilliSecond(long milliSecond) {
        this.milliSecond = milliSecond;
    }

    public final void setTotalTravelDistance(double totalTravelDistance) {
        this.totalTravelDistance = totalTravelDistance;
    }

    public final void setTripData(ArrayList<TripData> arrayList) {
        Intrinsics.checkParameterIsNotNull(arrayList, "<set-?>");
        this.tripData = arrayList;
    }

    /**
     * One trip of the group; it can go through Java serialization and serves as a report table row
     * through TableRowData. With its implicit no-argument constructor, Gson runs the field
     * initializers, so the driver numbers begin as empty strings.
     */
    public static final class TripData implements Serializable, TableRowData {
        /**
         * Single shared instance created when the class loads; the static getTitleItems forwards
         * to it, so building headers needs no TripData object.
         */
        public static final Companion Companion = new Companion(null);
        /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
        public static ArrayList<ReportRow> getTitleItems(Context context) {
            return Companion.getTitleItems(context);
        }

        @SerializedName("alerts")
        public String alerts;

        @SerializedName("avrage_speed")
        public String avrageSpeed;

        @SerializedName("driver_name")
        public String driverName;

        @SerializedName("end_location")
        public String endLocation;

        /**
         * Read from end_mtime and left at 0 when the key is missing; neither row method reads it,
         * only its getter does.
         */
        @SerializedName("end_mtime")
        private long endMillis;

        @SerializedName("end_time")
        public String endTime;

        @SerializedName("idle_time")
        public String idleTime;

        @SerializedName("max_speed")
        public String maxSpeed;

        @SerializedName("running_time")
        public String runningTime;

        @SerializedName("start_location")
        public String startLocation;

        @SerializedName("start_mtime")
        private long startMillis;

        @SerializedName("start_time")
        public String startTime;

        /**
         * Printed in rows with String.valueOf, so it appears unrounded: 12.0 shows as "12.0" and
         * 3.14159 as "3.14159".
         */
        @SerializedName("travel_distance")
        private double travelDistance;

        @SerializedName("travel_duration")
        public String travelDuration;
        public String tripDate;
        /**
         * Also unannotated; stays 0 unless set, and is shown as the first cell of a row.
         */
        private int tripNo;

        /**
         * Starts as an empty string, which is why its getter has no null check and returns "" when
         * nothing replaced it.
         */
        @SerializedName("driver_number1")
        private String driverNumber1 = "";

        @SerializedName("driver_number2")
        private String driverNumber2 = "";

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker defaultConstructorMarker) {
                this();
            }

            /**
             * Builds a new list on each call with eight headers whose positions line up with the
             * eight cells of getTableRowData: number, distance, running, start time, start
             * location, reach time, reach location, alert. The second argument is 80 for the
             * number, distance, running and alert headers and 200 for the time and location
             * headers. Reordering headers here without reordering the cells puts labels over the
             * wrong data.
             */
            public final ArrayList<ReportRow> getTitleItems(Context context) {
                // Throws at once for a null context rather than failing later inside getString.
                Intrinsics.checkParameterIsNotNull(context, "context");
                ArrayList<ReportRow> arrayList = new ArrayList<>();
                String string = context.getString(R.string.master_no);
                // Guards the platform string result: a null from getString would throw here with
                // the expression named in the message.
                Intrinsics.checkExpressionValueIsNotNull((Object) string, "context.getString(R.string.master_no)");
                arrayList.add(new ReportRow(string, 80, false, 0, 12, null));
                String string2 = context.getString(R.string.master_distance);
                Intrinsics.checkExpressionValueIsNotNull((Object) string2, "context.getString(R.string.master_distance)");
                arrayList.add(new ReportRow(string2, 80, false, 8388613, 4, null));
                String string3 = context.getString(R.string.running);
                Intrinsics.checkExpressionValueIsNotNull((Object) string3, "context.getString(R.string.running)");
                arrayList.add(new ReportRow(string3, 80, false, 0, 12, null));
                String string4 = context.getString(R.string.master_start_time);
                Intrinsics.checkExpressionValueIsNotNull((Object) string4, "context.getString(R.string.master_start_time)");
                arrayList.add(new ReportRow(string4, 200, false, 0, 12, null));
                String string5 = context.getString(R.string.master_start_location);
                Intrinsics.checkExpressionValueIsNotNull((Object) string5, "context.getString(R.string.master_start_location)");
                arrayList.add(new ReportRow(string5, 200, false, 8388611, 4, null));
                String string6 = context.getString(R.string.master_reach_time);
                Intrinsics.checkExpressionValueIsNotNull((Object) string6, "context.getString(R.string.master_reach_time)");
                arrayList.add(new ReportRow(string6, 200, false, 0, 12, null));
                String string7 = context.getString(R.string.master_reach_location);
                Intrinsics.checkExpressionValueIsNotNull((Object) string7, "context.getString(R.string.master_reach_location)");
                arrayList.add(new ReportRow(string7, 200, false, 8388611, 4, null));
                String string8 = context.getString(R.string.master_alert);
                Intrinsics.checkExpressionValueIsNotNull((Object) string8, "context.getString(R.string.master_alert)");
                arrayList.add(new ReportRow(string8, 80, false, 8388613, 4, null));
                return arrayList;
            }
        }

        public final String getAlerts() {
            String str = this.alerts;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("alerts");
            throw null;
        }

        /**
         * avrageSpeed, maxSpeed, idleTime, runningTime and driverName are read only through their
         * own getters; neither row method puts them into a cell.
         */
        public final String getAvrageSpeed() {
            String str = this.avrageSpeed;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("avrageSpeed");
            throw null;
        }

        public final String getDriverName() {
            String str = this.driverName;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("driverName");
            throw null;
        }

        public final String getDriverNumber1() {
            return this.driverNumber1;
        }

        public final String getDriverNumber2() {
            return this.driverNumber2;
        }

        public final String getEndLocation() {
            String str = this.endLocation;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("endLocation");
            throw null;
        }

        public final long getEndMillis() {
            return this.endMillis;
        }

        public final String getEndTime() {
            String str = this.endTime;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("endTime");
            throw null;
        }

        /**
         * Fills the same eight cells in the same order as getTableRowData but returns the bare
         * array. Cells 3 and 5 join tripDate, a space and the start or end time, so tripDate "D"
         * with startTime "T" gives "D T". Fields are checked in cell order, so the first null
         * among travelDuration, tripDate, startTime, startLocation, endTime, endLocation and
         * alerts throws and the partly filled array is dropped.
         */
        public final String[] getFormatData() {
            String[] strArr = new String[8];
            strArr[0] = String.valueOf(this.tripNo);
            strArr[1] = String.valueOf(this.travelDistance);
            String str = this.travelDuration;
            if (str == null) {
                Intrinsics.throwUninitializedPropertyAccessException("travelDuration");
                throw null;
            }
            strArr[2] = str;
            StringBuilder sb = new StringBuilder();
            String str2 = this.tripDate;
            if (str2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tripDate");
                throw null;
            }
            sb.append(str2);
            sb.append(" ");
            String str3 = this.startTime;
            if (str3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("startTime");
                throw null;
            }
            sb.append(str3);
            strArr[3] = sb.toString();
            String str4 = this.startLocation;
            if (str4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("startLocation");
                throw null;
            }
            strArr[4] = str4;
            StringBuilder sb2 = new StringBuilder();
            String str5 = this.tripDate;
            if (str5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tripDate");
                throw null;
            }
            sb2.append(str5);
            sb2.append(" ");
            String str6 = this.endTime;
            if (str6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("endTime");
                throw null;
            }
            sb2.append(str6);
            strArr[5] = sb2.toString();
            String str7 = this.endLocation;
            if (str7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("endLocation");
                throw null;
            }
            strArr[6] = str7;
            String str8 = this.alerts;
            if (str8 != null) {
                strArr[7] = str8;
                return strArr;
            }
            Intrinsics.throwUninitializedPropertyAccessException("alerts");
            throw null;
        }

        public final String getIdleTime() {
            String str = this.idleTime;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("idleTime");
            throw null;
        }

        public final String getMaxSpeed() {
            String str = this.maxSpeed;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("maxSpeed");
            throw null;
        }

        public final String getRunningTime() {
            String str = this.runningTime;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("runningTime");
            throw null;
        }

        public final String getStartLocation() {
            String str = this.startLocation;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("startLocation");
            throw null;
        }

        public final long getStartMillis() {
            return this.startMillis;
        }

        public final String getStartTime() {
            String str = this.startTime;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("startTime");
            throw null;
        }

        @Override // com.welratec.report.overview.interfaces.TableRowData
        public ArrayList<String> getTableRowData() {
            String[] strArr = new String[8];
            strArr[0] = String.valueOf(this.tripNo);
            strArr[1] = String.valueOf(this.travelDistance);
            String str = this.travelDuration;
            if (str == null) {
                Intrinsics.throwUninitializedPropertyAccessException("travelDuration");
                throw null;
            }
            strArr[2] = str;
            StringBuilder sb = new StringBuilder();
            String str2 = this.tripDate;
            if (str2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tripDate");
                throw null;
            }
            sb.append(str2);
            sb.append(" ");
            String str3 = this.startTime;
            if (str3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("startTime");
                throw null;
            }
            sb.append(str3);
            strArr[3] = sb.toString();
            String str4 = this.startLocation;
            if (str4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("startLocation");
                throw null;
            }
            strArr[4] = str4;
            StringBuilder sb2 = new StringBuilder();
            String str5 = this.tripDate;
            if (str5 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tripDate");
                throw null;
            }
            sb2.append(str5);
            sb2.append(" ");
            String str6 = this.endTime;
            if (str6 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("endTime");
                throw null;
            }
            sb2.append(str6);
            strArr[5] = sb2.toString();
            String str7 = this.endLocation;
            if (str7 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("endLocation");
                throw null;
            }
            strArr[6] = str7;
            String str8 = this.alerts;
            if (str8 != null) {
                strArr[7] = str8;
                return CollectionsKt.arrayListOf(strArr);
            }
            Intrinsics.throwUninitializedPropertyAccessException("alerts");
            throw null;
        }

        public final double getTravelDistance() {
            return this.travelDistance;
        }

        public final String getTravelDuration() {
            String str = this.travelDuration;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("travelDuration");
            throw null;
        }

        public final String getTripDate() {
            String str = this.tripDate;
            if (str != null) {
                return str;
            }
            Intrinsics.throwUninitializedPropertyAccessException("tripDate");
            throw null;
        }

        public final int getTripNo() {
            return this.tripNo;
        }

        public final void setAlerts(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.alerts = str;
        }

        public final void setAvrageSpeed(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.avrageSpeed = str;
        }

        public final void setDriverName(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.driverName = str;
        }

        /**
         * Replaces the empty-string default; null is rejected, so getDriverNumber1 keeps returning
         * a non-null value.
         */
        public final void setDriverNumber1(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.driverNumber1 = str;
        }

        public final void setDriverNumber2(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.driverNumber2 = str;
        }

        public final void setEndLocation(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.endLocation = str;
        }

        public final void setEndMillis(long endMillis) {
            this.endMillis = endMillis;
        }

        public final void setEndTime(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.endTime = str;
        }

        public final void setIdleTime(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.idleTime = str;
        }

        public final void setMaxSpeed(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.maxSpeed = str;
        }

        public final void setRunningTime(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.runningTime = str;
        }

        public final void setStartLocation(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.startLocation = str;
        }

        public final void setStartMillis(long startMillis) {
            this.startMillis = startMillis;
        }

        public final void setStartTime(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.startTime = str;
        }

        public final void setTravelDistance(double travelDistance) {
            this.travelDistance = travelDistance;
        }

        public final void setTravelDuration(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.travelDuration = str;
        }

        public final void setTripDate(String str) {
            Intrinsics.checkParameterIsNotNull(str, "<set-?>");
            this.tripDate = str;
        }

        /**
         * Any int is accepted, including 0 or negatives; the value is shown as text in the first
         * cell.
         */
        public final void setTripNo(int tripNo) {
            this.tripNo = tripNo;
        }
    }
}
