/*
 * Gson fills the three fields from JSON; time defaults to an empty string and both numbers to 0
 * when a key is absent. The row and the headers share one column order, so changing one means
 * changing the other. Unlike the sibling models, this class has no static getTitleItems wrapper,
 * so callers reach the headers through the Companion field.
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

/**
 * Table row of time, rpm and voltage, under the headers built by Companion.
 */
public final class EngineTempretureDetailModel implements Serializable, TableRowData {
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    @Expose
    @SerializedName("rpm")
    private int rpm;
    @Expose
    @SerializedName("voltage")
    private int voltage;
    @Expose
    @SerializedName("time")
    private String time = "";


    public final int getRpm() {
        return this.rpm;
    }

    /**
     * The ints go through String.valueOf, so rpm 1500 and voltage 14 at "08:00" give ["08:00",
     * "1500", "14"].
     */
    @Override
    public ArrayList<String> getTableRowData() {
        return CollectionsKt.arrayListOf(this.time,
        String.valueOf(this.rpm),String.valueOf(this.voltage));
    }

    public final String getTime() {
        return this.time;
    }

    public final int getVoltage() {
        return this.voltage;
    }

    public final void setRpm(int rpm) {
        this.rpm = rpm;
    }

    /**
     * Rejects null, so time is never null after this setter.
     */
    public final void setTime(String time) {
        Intrinsics.checkParameterIsNotNull(time, "<set-?>");
        this.time = time;
    }

    public final void setVoltage(int voltage) {
        this.voltage = voltage;
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds three new headers in cell order. Time passes 200 and alignment 0, while rpm and
         * voltage pass 160 and 8388613 so they align to the end.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList list = new ArrayList();

            // 8388613 is Gravity.END
            String title = context.getString(R.string.time);
            Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.time)");
            list.add(new ReportRow(title, 200, false, 0, 12, (DefaultConstructorMarker)null));

            title = context.getString(R.string.rpm);
            Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.rpm)");
            list.add(new ReportRow(title, 160, false, 8388613, 4, (DefaultConstructorMarker)null));

            title = context.getString(R.string.alternator_voltage);
            Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.alternator_voltage)");
            list.add(new ReportRow(title, 160, false, 8388613, 4, (DefaultConstructorMarker)null));


            return list;
        }
    }
}
