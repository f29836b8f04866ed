/*
 * Models one scheduled command as listed in a report table, read from JSON by Gson.
 * getTableRowData gives six cells and Companion.getTitleItems gives six headers in the same order.
 * The last pair puts the numeric schedule_command_id under a header taken from R.string.history.
 * String fields are final and start empty; scheduleId is a plain int that stays 0 when its key is
 * missing.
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
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ScheduleCommandItem implements Serializable, TableRowData {

    public static final Companion Companion = new Companion(null);

    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }

    @SerializedName("company")
    private final String company;

    @SerializedName("type")
    private final String type;

    @SerializedName("device")
    private final String deviceType;

    @SerializedName("command")
    private final String command;

    @SerializedName("schedule_for")
    private final String scheduleFor;

    /**
     * Not final and not set by the constructor, so it keeps Java's default 0 unless the JSON
     * supplies schedule_command_id.
     */
    @SerializedName("schedule_command_id")
    private int scheduleId;

    // Assigned here rather than inline so the values Gson sets are not replaced by compile-time constants
    public ScheduleCommandItem() {
        company = "";
        deviceType = "";
        scheduleFor = "";
        type = "";
        command = "";
    }

    public final String getCommand() {
        return command;
    }

    public final String getCompany() {
        return company;
    }

    public final String getDeviceType() {
        return deviceType;
    }

    public final String getScheduleFor() {
        return scheduleFor;
    }

    public final int getScheduleId() {
        return scheduleId;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // Six cells in header order: company, type, device type, command, schedule for, then the
        // id as text. For example, scheduleId 42 becomes "42" under the history header. Keep this
        // order in step with getTitleItems.
        return CollectionsKt.arrayListOf(
                company,
                type,
                deviceType,
                command,
                scheduleFor,
                String.valueOf(scheduleId)
        );
    }

    public final String getType() {
        return type;
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Builds six headers in the same order as getTableRowData; each resource lookup is checked
         * non-null and throws if it is null. ReportRow receives per-column values unchanged.
         * Device type is the only column given 160 where the rest pass 0. Type, device type,
         * command and schedule for pass 8388611 where company and history pass 0.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportRow> items = new ArrayList<>();
            String string = context.getString(R.string.company);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) string, "context.getString(R.string.company)");
            items.add(new ReportRow(string, 0, false, 0, 14, null));
            String string2 = context.getString(R.string.type);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) string2, "context.getString(R.string.type)");
            items.add(new ReportRow(string2, 0, false, 8388611, 6, null));
            String string3 = context.getString(R.string.device_type);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) string3, "context.getString(R.string.device_type)");
            items.add(new ReportRow(string3, 160, false, 8388611, 4, null));
            String string4 = context.getString(R.string.command);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) string4, "context.getString(R.string.command)");
            items.add(new ReportRow(string4, 0, false, 8388611, 6, null));
            String string5 = context.getString(R.string.schedule_for);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) string5, "context.getString(R.string.schedule_for)");
            items.add(new ReportRow(string5, 0, false, 8388611, 6, null));
            String string6 = context.getString(R.string.history);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) string6, "context.getString(R.string.history)");
            items.add(new ReportRow(string6, 0, false, 0, 14, null));
            return items;
        }
    }

}
