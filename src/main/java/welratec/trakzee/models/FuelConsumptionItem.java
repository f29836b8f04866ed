/*
 * Carries one vehicle's fuel-consumption figures from a Gson-parsed response and turns them into a
 * report table row. getTableRowData produces seven cells. The companion's getTitleItems builds
 * seven headers in the same order, from object name through mileage sensor, so cell i sits under
 * header i. Numbers are turned into text with String.valueOf, and the two text fields pass through
 * unchanged.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.gson.annotations.SerializedName;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FuelConsumptionItem implements TableRowData {
    /**
     * Holds the header builder; Java code reaches it through this field or through the static
     * wrapper below.
     */
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    @SerializedName("distance")
    private double distance;
    /**
     * The value under the key "duration_based_milage" lands in this field. It fills the sixth
     * column, under the fuel consumption duration header.
     */
    @SerializedName("duration_based_milage")
    private double duration;
    @SerializedName("fuel_distance")
    private double fuelDistance;
    @SerializedName("mileage_sensor")
    private double mileageSensor;
    @SerializedName("sensor")
    private double sensor;
    @SerializedName("vehicle_id")
    private int vehicleId;
    /**
     * Both text fields are final and start as "" in the constructor, so a response without these
     * keys gives empty cells rather than null.
     */
    @SerializedName("vehicle_number")
    private final String vehicleNumber;
    @SerializedName("working_duration")
    private final String workingDuration;

    public final double getDistance() {
        return this.distance;
    }

    public final double getDuration() {
        return this.duration;
    }

    public final double getFuelDistance() {
        return this.fuelDistance;
    }

    public final double getMileageSensor() {
        return this.mileageSensor;
    }

    public final double getSensor() {
        return this.sensor;
    }

    public final int getVehicleId() {
        return this.vehicleId;
    }

    public final String getVehicleNumber() {
        return this.vehicleNumber;
    }

    public final String getWorkingDuration() {
        return this.workingDuration;
    }

    public FuelConsumptionItem() {
        this.workingDuration = "";
        this.vehicleNumber = "";
    }

    @Override // com.welratec.report.overview.interfaces.TableRowData
    public ArrayList<String> getTableRowData() {
        // Doubles are rendered by String.valueOf with no rounding or units. For example, 12.5
        // shows as "12.5", a whole 40 shows as "40.0", and values of 10,000,000 or more switch to
        // forms like "1.2E7".
        return CollectionsKt.arrayListOf(this.vehicleNumber, String.valueOf(this.distance), this.workingDuration, String.valueOf(this.sensor), String.valueOf(this.fuelDistance), String.valueOf(this.duration), String.valueOf(this.mileageSensor));
    }

    public static final class Companion {
        /**
         * The public overload taking a DefaultConstructorMarker ignores that argument and just
         * delegates here.
         */
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        public final ArrayList<ReportRow> getTitleItems(Context context) {
            // Each call reads its strings from the given Context, so the headers follow that
            // Context's resources. It returns a new list that the caller may change.
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportRow> arrayList = new ArrayList<>();
            String string = context.getString(R.string.object);
            Intrinsics.checkExpressionValueIsNotNull(string, "context.getString(R.string.`object`)");
            arrayList.add(new ReportRow(string, 0, false, 0, 14, null));
            String string2 = context.getString(R.string.master_distance);
            Intrinsics.checkExpressionValueIsNotNull(string2, "context.getString(R.string.master_distance)");
            // The distance header and the three fuel-consumption headers pass 80 or 160 where the
            // others pass 0, and they also take different trailing numbers. Move each header's
            // argument set as a whole when reordering columns.
            arrayList.add(new ReportRow(string2, 80, false, 8388613, 4, null));
            String string3 = context.getString(R.string.master_working_duration);
            Intrinsics.checkExpressionValueIsNotNull(string3, "context.getString(R.stri….master_working_duration)");
            arrayList.add(new ReportRow(string3, 0, false, 0, 14, null));
            String string4 = context.getString(R.string.master_fuel_consumption_sensor);
            Intrinsics.checkExpressionValueIsNotNull(string4, "context.getString(R.stri…_fuel_consumption_sensor)");
            arrayList.add(new ReportRow(string4, 160, false, 8388613, 4, null));
            String string5 = context.getString(R.string.master_fuel_consumption_distance);
            Intrinsics.checkExpressionValueIsNotNull(string5, "context.getString(R.stri…uel_consumption_distance)");
            arrayList.add(new ReportRow(string5, 160, false, 8388613, 4, null));
            String string6 = context.getString(R.string.master_fuel_consumption_duration);
            Intrinsics.checkExpressionValueIsNotNull(string6, "context.getString(R.stri…uel_consumption_duration)");
            arrayList.add(new ReportRow(string6, 160, false, 8388613, 4, null));
            String string7 = context.getString(R.string.master_mileage_sensor);
            Intrinsics.checkExpressionValueIsNotNull(string7, "context.getString(R.string.master_mileage_sensor)");
            arrayList.add(new ReportRow(string7, 0, false, 8388613, 6, null));
            return arrayList;
        }
    }
}
