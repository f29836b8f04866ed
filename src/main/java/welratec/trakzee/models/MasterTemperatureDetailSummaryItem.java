/*
 * Holds one timed reading in a temperature report, filled by Gson from snake_case JSON:
 * temperature, AC and ignition status, speed and location. getTableRowData renders it as six table
 * cells, and Companion.getTitleItems builds six headers from string resources. The two pair up by
 * index, so a change to the order or count of one must be made in the other. The time is stored as
 * a raw long and leaves the object only as a formatted string through getTime.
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

import welratec.trakzee.extra.DateHelper;

public final class MasterTemperatureDetailSummaryItem implements Serializable, TableRowData {
    public static final Companion Companion = new Companion();
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // Six cells in header order: time, temperature, AC status, ignition status, speed and
        // location.
        String[] row = new String[6];
        row[0] = getTime();
        // The temperature gets its unit with no space, so 21.5 with unit C gives "21.5C". Speed
        // gets no unit at all, so 40 shows as "40.0".
        StringBuilder builder = (new StringBuilder()).append(String.valueOf(this.temperatureValue));
        row[1] = builder.append(this.temperatureUnit).toString();
        row[2] = this.acStatus;
        row[3] = this.ignitionStatus;
        row[4] = String.valueOf(this.speed);
        row[5] = this.location;
        return CollectionsKt.arrayListOf(row);
    }

    /**
     * The String fields have no initializer and stay null when absent from the JSON; speed and
     * temperatureValue default to 0.0.
     */
    @Expose
    @SerializedName("ac_status")
    public String acStatus;
    @Expose
    @SerializedName("ignition_status")
    public String ignitionStatus;
    @Expose
    @SerializedName("location")
    public String location;
    @Expose
    @SerializedName("speed")
    private double speed;
    @Expose
    @SerializedName("temperature_unit")
    public String temperatureUnit;
    @Expose
    @SerializedName("temperature_value")
    private double temperatureValue;
    /**
     * Defaults to 0 when absent. There is no raw getter; setTime takes the raw value that getTime
     * later formats.
     */
    @Expose
    @SerializedName("time")
    private long time;

    public final String getAcStatus() {
        return this.acStatus;
    }

    public final String getIgnitionStatus() {
        return this.ignitionStatus;
    }

    public final String getLocation() {
        return this.location;
    }

    public final double getSpeed() {
        return this.speed;
    }

    public final String getTemperatureUnit() {
        return this.temperatureUnit;
    }

    public final double getTemperatureValue() {
        return this.temperatureValue;
    }

    public final String getTime() {
        // Boxes the long and passes it to DateHelper with a pattern holding only hours, minutes
        // and seconds.
        return DateHelper.INSTANCE.formatMillis("HH:mm:ss", Long.valueOf(this.time));
    }

    public final void setAcStatus(String acStatus) {
        this.acStatus = acStatus;
    }

    public final void setIgnitionStatus(String ignitionStatus) {
        this.ignitionStatus = ignitionStatus;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

    public final void setSpeed(double speed) {
        this.speed = speed;
    }

    public final void setTemperatureUnit(String temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public final void setTemperatureValue(double temperatureValue) {
        this.temperatureValue = temperatureValue;
    }

    public final void setTime(long time) {
        this.time = time;
    }

    public static final class Companion {
        private Companion() {
        }

        // The last two constructor arguments are the bit mask of defaulted parameters and its marker.
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            ArrayList<ReportRow> items = new ArrayList<>();
            String title = context.getString(R.string.master_time);
            // The first header pairs with row[0]. The AC and ignition headers below reuse its
            // arguments.
            items.add(new ReportRow(title,0,false,0,14,null));
            String title1 = context.getString(R.string.master_temperature_value);
            ReportRow reportRow = new ReportRow(title1,0,false,8388613,6,null);
            items.add(reportRow);

            String title2 = context.getString(R.string.master_ac_status);
            ReportRow reportRow1 = new ReportRow(title2,0,false,0,14,null);
            items.add(reportRow1);

            String title3 = context.getString(R.string.master_ignition_status);
            ReportRow reportRow2 = new ReportRow(title3,0,false,0,14,null);
            items.add(reportRow2);

            String title4 = context.getString(R.string.master_speed);
            ReportRow reportRow3 = new ReportRow(title4,0,false,8388613,6,null);
            items.add(reportRow3);

            String title5 = context.getString(R.string.master_location);
            // The location header, for row[5], is the only one here with a nonzero second
            // argument, 200.
            ReportRow reportRow4 = new ReportRow(title5,200,false,8388611,4,null);
            items.add(reportRow4);

            return items;
        }

    }
}
