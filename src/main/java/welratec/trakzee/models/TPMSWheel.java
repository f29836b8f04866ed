/*
 * Holds one wheel's TPMS reading, mapped from snake_case JSON keys: tire name, pressure,
 * temperature and battery strings, plus the wheel's position in its axle and in the vehicle. It
 * exposes the reading as a four-cell table row. Companion.getTitleItems gives the tire, pressure,
 * temperature and battery header cells, in the same order that getTableRowData returns tireName,
 * pressure, temperture and battery. The no-arg constructor sets every String field to an empty
 * string, so when nothing else is set a row holds four empty cells rather than nulls.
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

public final class TPMSWheel implements TableRowData {
    public static final Companion Companion = new Companion(null);
    @SerializedName("axles_iframe_id")
    private final String axlesIframeId;
    @SerializedName("battery")
    private final String battery;
    @SerializedName("name")
    private final String name;
    /**
     * The two position fields are the only non-final ones and are not set in the constructor, so
     * they stay 0 unless filled from JSON.
     */
    @SerializedName("wheel_position_in_axle")
    private int wheelPositionInAxle;
    @SerializedName("wheel_position_in_vehicle")
    private int wheelPositionInVehicle;

    @SerializedName("tire_name")
    private final String tireName;

    public final String getPressure() {
        return pressure;
    }

    public final String getPressureWithUnit() {
        return pressureWithUnit;
    }

    public final String getTemperture() {
        return temperture;
    }

    public final String getTempertureWithUnit() {
        return tempertureWithUnit;
    }

    public final String getTireName() {
        return tireName;
    }

    public final String getTpmsId() {
        return tpmsId;
    }

    @SerializedName("pressure")
    private final String pressure;
    @SerializedName("pressure_with_unit")
    private final String pressureWithUnit;
    @SerializedName("temperture")
    private final String temperture;
    @SerializedName("temperture_with_unit")
    private final String tempertureWithUnit;
    @SerializedName("tpms_id")
    private final String tpmsId;

    public final String getAxlesIframeId() {
        return this.axlesIframeId;
    }

    public final String getBattery() {
        return this.battery;
    }

    public final String getName() {
        return this.name;
    }

    @Override // com.welratec.report.overview.interfaces.TableRowData
    public ArrayList<String> getTableRowData() {
        return CollectionsKt.arrayListOf(this.tireName, this.pressure, this.temperture, this.battery);
    }

    public final int getWheelPositionInAxle() {
        return this.wheelPositionInAxle;
    }

    public final int getWheelPositionInVehicle() {
        return this.wheelPositionInVehicle;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * All four header cells use the same trailing arguments (0, false, 0, 10), so only their
         * titles differ. The number of cells here must match the four values getTableRowData
         * returns.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportRow> titleItems = new ArrayList<>();
            String tireTitle = context.getString(R.string.tire);
            Intrinsics.checkExpressionValueIsNotNull((Object) tireTitle, "context.getString(R.string.tire)");
            titleItems.add(new ReportRow(tireTitle, 0, false, 0, 10, null));
            String pressureTitle = context.getString(R.string.pressure_psi);
            Intrinsics.checkExpressionValueIsNotNull((Object) pressureTitle, "context.getString(R.string.pressure_psi)");
            titleItems.add(new ReportRow(pressureTitle, 0, false, 0, 10, null));
            String temperatureTitle = context.getString(R.string.temperature_with_unit);
            Intrinsics.checkExpressionValueIsNotNull((Object) temperatureTitle, "context.getString(R.string.temperature_with_unit)");
            titleItems.add(new ReportRow(temperatureTitle, 0, false, 0, 10, null));
            String batteryTitle = context.getString(R.string.battery_with_unit);
            Intrinsics.checkExpressionValueIsNotNull((Object) batteryTitle, "context.getString(R.string.battery_with_unit)");
            titleItems.add(new ReportRow(batteryTitle, 0, false, 0, 10, null));
            return titleItems;
        }
    }

    /**
     * Every String field gets an empty string, so the getters and getTableRowData return non-null
     * values for an object built this way.
     */
    public TPMSWheel() {
        this.axlesIframeId = "";
        this.battery = "";
        this.name = "";
        this.tireName = "";
        this.pressure = "";
        this.pressureWithUnit = "";
        this.temperture = "";
        this.tempertureWithUnit = "";
        this.tpmsId = "";
    }
}
