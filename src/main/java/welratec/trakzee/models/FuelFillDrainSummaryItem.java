/*
 * Holds one vehicle's row of a fuel summary that includes fill and drain amounts, filled by Gson
 * from the JSON keys named in @SerializedName, and turns it into table text. getTableRowData gives
 * seven strings, and the Companion's getTitleItems gives seven ReportRow headers in the same
 * order, so header i labels value i of every row. The static getTitleItems only forwards to the
 * single Companion instance.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.gson.annotations.SerializedName;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;

public final class FuelFillDrainSummaryItem implements TableRowData, Serializable {

    /**
     * The only Companion instance, since its constructor is private; both getTitleItems entry
     * points end up here.
     */
    public static final Companion Companion = new Companion();
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }

    @SerializedName("vehicle_number")
    private final String vehicleNumber;

    @SerializedName("running")
    private final String running;

    @SerializedName("idle")
    private final String idle;

    @SerializedName("fuel_consumed")
    private double fuelConsumed;

    @SerializedName("distance")
    private double distance;

    @SerializedName("vehicle_id")
    private int vehicleId;

    @SerializedName("fill")
    private final String fill;

    @SerializedName("drain")
    private final String drain;

    /**
     * Strings start empty, so a JSON reply missing one of these keys leaves "" rather than null
     * when Gson builds the object through this no-argument constructor; numeric fields keep 0 and
     * 0.0.
     */
    public FuelFillDrainSummaryItem() {
        running = "";
        idle = "";
        vehicleNumber = "";
        fill = "";
        drain = "";
    }

    public final String getVehicleNumber() {
        return vehicleNumber;
    }

    public final String getRunning() {
        return running;
    }

    public final String getIdle() {
        return idle;
    }

    public final double getDistance() {
        return distance;
    }

    public final double getFuelConsumed() {
        return fuelConsumed;
    }

    public final int getVehicleId() {
        return vehicleId;
    }

    public final String getFill() {
        return fill;
    }

    public final String getDrain() {
        return drain;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // Doubles pass through String.valueOf, so a distance of 12.5 shows as "12.5", an unset one
        // as "0.0" and 12000000.0 as "1.2E7". vehicleId is not part of the row, and each call
        // builds a fresh list.
        return CollectionsKt.arrayListOf(vehicleNumber, running, idle,
                String.valueOf(distance),
                String.valueOf(fuelConsumed),
                fill, drain);
    }

    public static final class Companion {
        private Companion() {}

        /**
         * Builds a new list on each call, with texts read through context so they follow the app's
         * current resources. Entries must keep the same order and count as getTableRowData, so a
         * new column goes into both at the same index.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            ArrayList<ReportRow> list = new ArrayList<>();
            // 8388613 is Gravity.END
            list.add(new ReportRow(context.getString(R.string.object), 0, false, 0, 14, null));
            list.add(new ReportRow(context.getString(R.string.running), 80, false, 0, 12, null));
            list.add(new ReportRow(context.getString(R.string.master_idle), 80, false, 0, 12, null));
            list.add(new ReportRow(context.getString(R.string.master_distance), 80, false, 8388613, 4, null));
            list.add(new ReportRow(context.getString(R.string.master_fuel_consumed), 0, false, 8388613, 6, null));
            list.add(new ReportRow(context.getString(R.string.master_fill), 0, false, 8388613, 6, null));
            list.add(new ReportRow(context.getString(R.string.master_drain), 0, false, 8388613, 6, null));
            return list;
        }
    }
}
