/*
 * Models an event log entry parsed by Gson (what happened, when, by whom, and a description) as a
 * four-cell table row. getTableRowData gives the cells in the order event, date, by, description,
 * and Companion.getTitleItems builds matching headers from string resources. Fields are final with
 * no setters, so after parsing an entry is read-only to callers.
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

public final class EventModel implements TableRowData {
    public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
    /**
     * Final, with no setters; Gson writes these fields by reflection, and the constructor supplies
     * the values used when a key is absent.
     */
    @SerializedName("description")
    private final String description;
    @SerializedName("event")
    private final String event;
    @SerializedName("event_by")
    private final String eventBy;
    @SerializedName("event_date")
    private final String eventDate;


    /**
     * Empty strings for event, date and by; description starts as "--", so an entry without one
     * already shows the placeholder.
     */
    public EventModel() {
        this.event = "";
        this.eventDate = "";
        this.eventBy = "";
        this.description = "--";
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getEvent() {
        return this.event;
    }

    public final String getEventBy() {
        return this.eventBy;
    }

    public final String getEventDate() {
        return this.eventDate;
    }

    /**
     * An empty description is shown as "--", so "" becomes "--" while "Ignition on" is unchanged;
     * the other three cells pass through as given.
     */
    @Override
    public ArrayList<String> getTableRowData() {
        String shownDescription;
        if(this.description.length() == 0) {
            shownDescription = "--";
        } else {
            shownDescription = this.description;
        }

        return CollectionsKt.arrayListOf(this.event, this.eventDate,this.eventBy, shownDescription);
    }


    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Returns four new headers in cell order. Event passes 0 as both the second argument and
         * the alignment, and the date column passes 160.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList list = new ArrayList();

            // 8388611 is Gravity.START
            String title = context.getString(R.string.event);
            Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.event)");
            list.add(new ReportRow(title, 0, false, 0, 14, (DefaultConstructorMarker)null));

            title = context.getString(R.string.event_date);
            Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.event_date)");
            list.add(new ReportRow(title, 160, false, 0, 12, (DefaultConstructorMarker)null));

            title = context.getString(R.string.event_by);
            Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.event_by)");
            // The by and description columns pass 8388611 (start alignment, per the comment).
            list.add(new ReportRow(title, 0, false, 8388611, 6, (DefaultConstructorMarker)null));

            title = context.getString(R.string.description);
            Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.description)");
            list.add(new ReportRow(title, 0, false, 8388611, 6, (DefaultConstructorMarker)null));
            return list;
        }
    }
}
