/*
 * Holds one object's temperature and trip summary, as parsed from JSON by Gson, and turns it into
 * a table row for the report overview. The companion's getTitleItems builds eight header cells,
 * and getTableRowData builds eight value cells in the same order, so a column added or moved in
 * one must be added or moved in the other. The String getters throw Kotlin's
 * UninitializedPropertyAccessException when their field is still null, while getTableRowData reads
 * the fields directly and does no such check.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MasterTemperatureSummaryItem implements Serializable, TableRowData {
    /**
     * Single shared instance that the static getTitleItems goes through to reach the header
     * builder; it is created once when the class loads.
     */
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }

    /**
     * Numeric fields start at zero, so a JSON response that leaves out avg_temp, min_temp,
     * max_temp or distance yields 0.0 here rather than an error.
     */
    @SerializedName("avg_temp")
    @Expose
    private double avgTemp = 0.0;

    @SerializedName("distance")
    @Expose
    private double distance = 0.0;

    /**
     * The String fields are public and have no default, so each stays null until Gson finds its
     * key or its setter runs, and its getter throws while it is null.
     */
    @SerializedName("distance_unit")
    @Expose
    public String distanceUnit;

    @SerializedName("end_location")
    @Expose
    public String endLocation;

    @SerializedName("max_temp")
    @Expose
    private double maxTemp = 0.0;

    @SerializedName("min_temp")
    @Expose
    private double minTemp = 0.0;

    @SerializedName("object_name")
    @Expose
    public String objectName;

    /**
     * portId is parsed and kept, but it is not one of the cells that getTableRowData shows.
     */
    @SerializedName("port_id")
    @Expose
    private int portId = 0;

    @SerializedName("port_name")
    @Expose
    public String portName;

    @SerializedName("start_location")
    @Expose
    public String startLocation;

    @SerializedName("object_id")
    @Expose
    public String objectId;

    @SerializedName("temperature_unit")
    @Expose
    public String temperatureUnit;


    public final double getAvgTemp() {
        return this.avgTemp;
    }

    public final double getDistance() {
        return this.distance;
    }

    /**
     * A null field throws UninitializedPropertyAccessException naming distanceUnit instead of
     * returning null; the other String getters here follow the same rule for their own field.
     */
    public final String getDistanceUnit() {
        String str = this.distanceUnit;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("distanceUnit");
        }
        return str;
    }

    public final String getEndLocation() {
        String str = this.endLocation;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("endLocation");
        }
        return str;
    }

    public final double getMaxTemp() {
        return this.maxTemp;
    }

    public final double getMinTemp() {
        return this.minTemp;
    }

    public final String getObjectId() {
        String str = this.objectId;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("objectId");
        }
        return str;
    }

    public final String getObjectName() {
        String str = this.objectName;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("objectName");
        }
        return str;
    }

    public final int getPortId() {
        return this.portId;
    }

    public final String getPortName() {
        String str = this.portName;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("portName");
        }
        return str;
    }

    public final String getStartLocation() {
        String str = this.startLocation;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("startLocation");
        }
        return str;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // The cells are object name; average, minimum and maximum temperature, each with the unit
        // appended directly; distance, with a space before its unit; then start location, end
        // location and port name. For avgTemp 23.5 and temperatureUnit "°C" the second cell is
        // "23.5°C", and for distance 12.0 and distanceUnit "km" the fifth is "12.0 km". The fields
        // are read directly rather than through the getters, so no
        // UninitializedPropertyAccessException is raised here.
        ArrayList<String> rowData = CollectionsKt.arrayListOf(this.objectName, String.valueOf(this.avgTemp) + this.temperatureUnit, String.valueOf(this.minTemp) + this.temperatureUnit, String.valueOf(this.maxTemp) + this.temperatureUnit, String.valueOf(this.distance) + ' ' + this.distanceUnit, this.startLocation, this.endLocation, this.portName);
        return rowData;
    }

    public final String getTemperatureUnit() {
        String str = this.temperatureUnit;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("temperatureUnit");
        }
        return str;
    }

    public final void setAvgTemp(double avgTemp) {
        this.avgTemp = avgTemp;
    }

    public final void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * Overload for whole numbers. The int widens to double, so 12 is stored as 12.0 and shows as
     * "12.0" in the distance cell.
     */
    public final void setDistance(int distance) {
        this.distance = distance;
    }

    public final void setDistanceUnit(String distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    public final void setEndLocation(String endLocation) {
        this.endLocation = endLocation;
    }

    public final void setMaxTemp(double maxTemp) {
        this.maxTemp = maxTemp;
    }

    public final void setMinTemp(double minTemp) {
        this.minTemp = minTemp;
    }

    public final void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public final void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public final void setPortId(int portId) {
        this.portId = portId;
    }

    public final void setPortName(String portName) {
        this.portName = portName;
    }

    public final void setStartLocation(String startLocation) {
        this.startLocation = startLocation;
    }

    public final void setTemperatureUnit(String temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }


    /**
     * Holds the header builder. Its public constructor takes a DefaultConstructorMarker that it
     * never reads and only delegates to the private constructor.
     */
    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Builds the eight header cells in the same order as getTableRowData, taking each text
         * from string resources through context, so a Context is required. The arguments passed to
         * ReportRow differ by column: the three temperature columns share one set, the start, end
         * and port columns share another, and the object and distance columns each have their own.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            ArrayList<ReportRow> arrayList = new ArrayList<>();
            String string = context.getString(R.string.master_object);
            arrayList.add(new ReportRow(string, 0, false, 0, 14, null));
            String string2 = context.getString(R.string.master_average_temperature);
            arrayList.add(new ReportRow(string2, 160, false, 8388613, 4, null));
            String string3 = context.getString(R.string.master_min_temperature);
            arrayList.add(new ReportRow(string3, 160, false, 8388613, 4, null));
            String string4 = context.getString(R.string.master_max_temperature);
            arrayList.add(new ReportRow(string4, 160, false, 8388613, 4, null));
            String string5 = context.getString(R.string.master_distance);
            arrayList.add(new ReportRow(string5, 0, false, 8388613, 6, null));
            String string6 = context.getString(R.string.master_start_location);
            arrayList.add(new ReportRow(string6, 200, false, 8388611, 4, null));
            String string7 = context.getString(R.string.master_end_location);
            arrayList.add(new ReportRow(string7, 200, false, 8388611, 4, null));
            String string8 = context.getString(R.string.master_port);
            arrayList.add(new ReportRow(string8, 200, false, 8388611, 4, null));
            return arrayList;
        }
    }
}
