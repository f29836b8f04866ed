/*
 * Holds one row of a temperature report, filled by Gson from snake_case JSON fields, and renders
 * it for a table through TableRowData. getTableRowData turns the date, the distance, the average,
 * minimum and maximum temperatures and the two locations into seven strings.
 * Companion.getTitleItems builds the seven matching column headers from string resources in the
 * same order. The two lists pair up by index, so adding, removing or reordering a cell in one
 * needs the same change in the other. portId and portName are read from JSON but appear in neither
 * list.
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

public final class MasterTemperatureDetailItem implements Serializable, TableRowData {
    /**
     * Single shared Companion instance; its constructor is private, so no other instance can be
     * made.
     */
    public static final Companion Companion = new Companion();
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // Seven cells, one for each header built by getTitleItems, kept in the same order.
        String[] row = new String[7];
        row[0] = this.date;
        // Distance gets a space before its unit, so a distance of 12.5 with unit km gives "12.5
        // km".
        StringBuilder builder = (new StringBuilder()).append(this.distance).append(' ');
        row[1] = builder.append(this.distanceUnit).toString();
        // Temperatures get no space before the unit, and String.valueOf always prints a decimal
        // part, so avgTemp 30 with unit C gives "30.0C". A null unit is appended as the text null.
        builder = (new StringBuilder()).append(String.valueOf(this.avgTemp));
        row[2] = builder.append(this.temperatureUnit).toString();
        builder = (new StringBuilder()).append(String.valueOf(this.minTemp));
        row[3] = builder.append(this.temperatureUnit).toString();
        builder = (new StringBuilder()).append(String.valueOf(this.maxTemp));
        row[4] = builder.append(this.temperatureUnit).toString();
        // The location strings go in unchanged and stay null if the JSON left them out.
        row[5] = this.startLocation;
        row[6] = this.endLocation;
        // Wraps the seven cells in a new ArrayList for the table.
        return CollectionsKt.arrayListOf(row);
    }


    /**
     * None of these fields has an initializer, so numbers default to 0.0 or 0 and strings to null
     * when absent from the JSON.
     */
    @Expose
    @SerializedName("avg_temp")
    private double avgTemp;
    @Expose
    @SerializedName("date")
    public String date;
    @Expose
    @SerializedName("distance")
    private double distance;
    @Expose
    @SerializedName("distance_unit")
    public String distanceUnit;
    @Expose
    @SerializedName("end_location")
    public String endLocation;
    @Expose
    @SerializedName("max_temp")
    private double maxTemp;
    @Expose
    @SerializedName("min_temp")
    private double minTemp;
    /**
     * Not used by getTableRowData or by the headers.
     */
    @Expose
    @SerializedName("port_id")
    private int portId;
    @Expose
    @SerializedName("port_name")
    public String portName;
    @Expose
    @SerializedName("start_location")
    public String startLocation;
    @Expose
    @SerializedName("temperature_unit")
    public String temperatureUnit;

    public final double getAvgTemp() {
        return this.avgTemp;
    }

    public final String getDate() {
        return this.date;
    }

    public final double getDistance() {
        return this.distance;
    }

    public final String getDistanceUnit() {
        return this.distanceUnit;
    }

    public final String getEndLocation() {
        return this.endLocation;
    }

    public final double getMaxTemp() {
        return this.maxTemp;
    }

    public final double getMinTemp() {
        return this.minTemp;
    }

    public final int getPortId() {
        return this.portId;
    }

    public final String getPortName() {
        return this.portName;
    }

    public final String getStartLocation() {
        return this.startLocation;
    }

    public final String getTemperatureUnit() {
        return this.temperatureUnit;
    }

    public final void setAvgTemp(double avgTemp) {
        this.avgTemp = avgTemp;
    }

    public final void setDate(String date) {
        this.date = date;
    }

    public final void setDistance(double distance) {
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

    public static final class Companion {
        private Companion() {
        }

        // The last two constructor arguments are the bit mask of defaulted parameters and its marker.
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            ArrayList<ReportRow> items = new ArrayList<>();
            // Each getString call needs a live Context whose resources hold these ids. This first
            // header pairs with row[0], the date.
            String title = context.getString(R.string.master_date);
            items.add(
                    new ReportRow(title, 160,false,0,12,null));
            String title1 = context.getString(R.string.master_distance);

            // Distance header, for row[1]. The three temperature headers after it share identical
            // arguments with one another, so those columns render alike.
            ReportRow reportRow = new ReportRow(title1,0,false,8388613,6,null);
            items.add(reportRow);

            String title2 = context.getString(R.string.master_average_temperature);
            ReportRow reportRow1 = new ReportRow(title2,160,false,8388613,4,null);
            items.add(reportRow1);

            String title3 = context.getString(R.string.master_min_temperature);
            ReportRow reportRow2 = new ReportRow(title3,160,false,8388613,4,null);
            items.add(reportRow2);

            String title4 = context.getString(R.string.master_max_temperature);
            ReportRow reportRow3 = new ReportRow(title4,160,false,8388613,4,null);
            items.add(reportRow3);

            String title5 = context.getString(R.string.master_start_location);
            // The start and end location headers pair with row[5] and row[6] and share the larger
            // second argument, 200.
            ReportRow reportRow4 = new ReportRow(title5,200,false,8388611,4,null);
            items.add(reportRow4);

            String title6 = context.getString(R.string.master_end_location);
            ReportRow reportRow5 = new ReportRow(title6,200,false,8388611,4,null);
            items.add(reportRow5);

            return items;
        }
    }
}
