/*
 * Models one row of a scheduled-command history report, filled from JSON by Gson through the
 * @SerializedName keys. getTableRowData turns an instance into four display cells, and
 * Companion.getTitleItems builds the four matching headers from string resources. The table pairs
 * cell i with header i, so both lists must keep the same order. Fields are final and exposed only
 * through getters.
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

public final class ScheduleCommandHistoryItem implements Serializable, TableRowData {

    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }

    @SerializedName("mail_status")
    private final String mailStatus;

    @SerializedName("reason")
    private final String reason;

    @SerializedName("sent_time")
    private final String sentTime;

    /**
     * The JSON key vehicle_no fills objectName, which is shown first, under the object header.
     */
    @SerializedName("vehicle_no")
    private final String objectName;

    // Assigned here rather than inline so the values Gson sets are not replaced by compile-time constants
    public ScheduleCommandHistoryItem() {
        mailStatus = "";
        reason = "";
        sentTime = "";
        objectName = "";
    }

    public final String getMailStatus() {
        return mailStatus;
    }

    public final String getObjectName() {
        return objectName;
    }

    public final String getReason() {
        return reason;
    }

    public final String getSentTime() {
        return sentTime;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // Cells come out as object, sent time, mail status, reason, the same order getTitleItems
        // uses for headers; changing one order without the other puts values under the wrong
        // headers.
        return CollectionsKt.arrayListOf(
                objectName,
                sentTime,
                mailStatus,
                reason
        );
    }

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Each header text is read from resources and checked non-null, which throws if a lookup
         * returned null. The numeric arguments go to ReportRow unchanged: sent time and reason get
         * 200 where the others get 0.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportRow> items = new ArrayList<>();
            String string = context.getString(R.string.object);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) string, "context.getString(R.string.`object`)");
            items.add(new ReportRow(string, 0, false, 0, 14, null));
            String string2 = context.getString(R.string.sent_time);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) string2, "context.getString(R.string.sent_time)");
            items.add(new ReportRow(string2, 200, false, 0, 12, null));
            String string3 = context.getString(R.string.command_status);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) string3, "context.getString(R.string.command_status)");
            items.add(new ReportRow(string3, 0, false, 0, 14, null));
            String string4 = context.getString(R.string.reason);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) string4, "context.getString(R.string.reason)");
            items.add(new ReportRow(string4, 200, false, 8388611, 4, null));
            return items;
        }
    }

}
