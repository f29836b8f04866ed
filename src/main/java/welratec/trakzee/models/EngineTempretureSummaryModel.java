/*
 * Models one vehicle's row in a Gson-parsed engine temperature summary: object label, distance,
 * running and idle text, maximum and minimum temperature, and how often the temperature went above
 * or below the ideal. getTableRowData returns these as eight strings, and the companion
 * getTitleItems, also reachable through the static wrapper, builds eight headers in the same
 * order. The vehicle id and redirect screen id are carried for callers but stay out of the table.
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

public final class EngineTempretureSummaryModel implements Serializable, TableRowData {
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    @Expose
    @SerializedName("distance")
    private double distance;
    /**
     * Defaults to "--", so the row shows a dash instead of an empty cell when the JSON has no idle
     * value; running has the same default.
     */
    @Expose
    @SerializedName("idle")
    private String idle = "--";
    @Expose
    @SerializedName("max_temperature")
    private double maxTemperature;
    @Expose
    @SerializedName("min_temperature")
    private double minTemperature;
    @Expose
    @SerializedName("no_above_ideal")
    private int noAboveIdeal;
    @Expose
    @SerializedName("no_below_ideal")
    private int noBelowIdeal;
    /**
     * JSON key "object"; this value fills the first table column.
     */
    @Expose
    @SerializedName("object")
    private String objectNumber = "";
    /**
     * Kept for callers through the getters; neither this nor vehicleId appears in getTableRowData.
     */
    @Expose
    @SerializedName("redirect_screen_id")
    private String redirectScreenId = "";
    @Expose
    @SerializedName("running")
    private String running = "--";
    @Expose
    @SerializedName("vehicle_id")
    private int vehicleId;


    public final double getDistance() {
        return this.distance;
    }

    public final String getIdle() {
        return this.idle;
    }

    public final double getMaxTemperature() {
        return this.maxTemperature;
    }

    public final double getMinTemperature() {
        return this.minTemperature;
    }

    public final int getNoAboveIdeal() {
        return this.noAboveIdeal;
    }

    public final int getNoBelowIdeal() {
        return this.noBelowIdeal;
    }

    public final String getObjectNumber() {
        return this.objectNumber;
    }

    public final String getRedirectScreenId() {
        return this.redirectScreenId;
    }

    public final String getRunning() {
        return this.running;
    }

    /**
     * Cells follow the header order: object, distance, running, idle, max temperature, min
     * temperature, times above ideal, times below ideal. Doubles print with a decimal, so a max of
     * 85 shows as "85.0" and a distance of 3.2 as "3.2", while counts such as 2 show as "2".
     * Running and idle pass through as given, "--" when absent.
     */
    @Override
    public ArrayList<String> getTableRowData() {
        return CollectionsKt.arrayListOf(this.objectNumber,String.valueOf(this.distance),this.running,
        this.idle, String.valueOf(this.maxTemperature),String.valueOf(this.minTemperature),String.valueOf(this.noAboveIdeal),String.valueOf(this.noBelowIdeal));
    }

    public final int getVehicleId() {
        return this.vehicleId;
    }

    public final void setDistance(double distance) {
        this.distance = distance;
    }

    public final void setIdle(String idle) {
        Intrinsics.checkParameterIsNotNull(idle, "<set-?>");
        this.idle = idle;
    }

    public final void setMaxTemperature(double maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public final void setMinTemperature(double minTemperature) {
        this.minTemperature = minTemperature;
    }

    public final void setNoAboveIdeal(int noAboveIdeal) {
        this.noAboveIdeal = noAboveIdeal;
    }

    public final void setNoBelowIdeal(int noBelowIdeal) {
        this.noBelowIdeal = noBelowIdeal;
    }

    public final void setObjectNumber(String objectNumber) {
        Intrinsics.checkParameterIsNotNull(objectNumber, "<set-?>");
        this.objectNumber = objectNumber;
    }

    public final void setRedirectScreenId(String redirectScreenId) {
        Intrinsics.checkParameterIsNotNull(redirectScreenId, "<set-?>");
        this.redirectScreenId = redirectScreenId;
    }

    public final void setRunning(String running) {
        Intrinsics.checkParameterIsNotNull(running, "<set-?>");
        this.running = running;
    }

    public final void setVehicleId(int vehicleId) {
        this.vehicleId = vehicleId;
    }



    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns eight new headers, one for each cell of getTableRowData and in the same order.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList list = new ArrayList();

            // 8388613 is Gravity.END
            String title = context.getString(R.string.master_object);
            Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.master_object)");
            // The object column passes 0 as the second argument and uses the text settings.
            list.add(new ReportRow(title, 0, false, 0, 14, (DefaultConstructorMarker)null));

            title = context.getString(R.string.master_distance);
            Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.master_distance)");
            // Distance is numeric, so it passes 8388613 to align to the end, with 80 as the second
            // argument.
            list.add(new ReportRow(title, 80, false, 8388613, 4, (DefaultConstructorMarker)null));

            title = context.getString(R.string.running);
            Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.running)");
            // Running and idle are preformatted text, so they keep alignment 0 with 80 as the
            // second argument.
            list.add(new ReportRow(title, 80, false, 0, 12, (DefaultConstructorMarker)null));

            title = context.getString(R.string.master_idle);
            Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.master_idle)");
            list.add(new ReportRow(title, 80, false, 0, 12, (DefaultConstructorMarker)null));

            title = context.getString(R.string.master_max_temperature);
            Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.master_max_temperature)");
            // The temperature and count columns pass 120 and 8388613, so all four align to the
            // end.
            list.add(new ReportRow(title, 120, false, 8388613, 4, (DefaultConstructorMarker)null));

            title = context.getString(R.string.master_min_temperature);
            Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.master_min_temperature)");
            list.add(new ReportRow(title, 120, false, 8388613, 4, (DefaultConstructorMarker)null));

            title = context.getString(R.string.no_of_times_above_ideal);
            Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.stri\u2026.no_of_times_above_ideal)");
            list.add(new ReportRow(title, 120, false, 8388613, 4, (DefaultConstructorMarker)null));

            title = context.getString(R.string.no_of_times_below_ideal);
            Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.stri\u2026.no_of_times_below_ideal)");
            list.add(new ReportRow(title, 120, false, 8388613, 4, (DefaultConstructorMarker)null));

            return list;
        }
    }
}
