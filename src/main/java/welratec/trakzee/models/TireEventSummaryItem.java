/*
 * Holds one tire's event summary, bound from JSON through the Gson field names, and hands it to a
 * report table as four text cells. The companion's getTitleItems builds the four column headers
 * from string resources. getTableRowData returns the cells in the same order: serial number,
 * brand, total events, last event date. tireBrand and lastEventDate start null, so both must be
 * set, by JSON or by their setters, before getTableRowData or their getters run; otherwise those
 * calls throw.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TireEventSummaryItem implements Serializable, TableRowData {
    /**
     * One shared instance; the null argument only selects the public constructor, which delegates
     * to the private one.
     */
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    @SerializedName("serial_no")
    private String serialNo = "";
    @SerializedName("tire_brand")
    public String tireBrand;

    @SerializedName("tire_id")
    private int tireId;

    @SerializedName("total_events")
    private int totalEvents;

    @SerializedName("last_event_date")
    public String lastEventDate;

    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * A header's position is its column index and must match the cell index in
         * getTableRowData, so a new column needs a header and a cell at the same place.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportRow> arrayList = new ArrayList<>();
            String serialNoTitle = context.getString(R.string.tire_serial_no);
            Intrinsics.checkExpressionValueIsNotNull(serialNoTitle, "context.getString(R.string.tire_serial_no)");
            // Built with the same ReportRow arguments as the serial number header in
            // TireStatusItem, and the brand header below also matches that class, so both reports
            // set up these columns alike.
            arrayList.add(new ReportRow(serialNoTitle, 120, false, 8388611, 4, null));

            String brandTitle = context.getString(R.string.tire_brand);
            Intrinsics.checkExpressionValueIsNotNull(brandTitle, "context.getString(R.string.tire_brand)");
            arrayList.add(new ReportRow(brandTitle, 0, false, 0, 14, null));

            String totalEventsTitle = context.getString(R.string.total_events);
            Intrinsics.checkExpressionValueIsNotNull(totalEventsTitle, "context.getString(R.string.total_events)");
            arrayList.add(new ReportRow(totalEventsTitle, 120, false, 8388613, 4, null));
            String lastEventDateTitle = context.getString(R.string.last_event_date);
            Intrinsics.checkExpressionValueIsNotNull(lastEventDateTitle, "context.getString(R.string.last_event_date)");
            arrayList.add(new ReportRow(lastEventDateTitle, 160, false, 0, 12, null));
            return arrayList;
        }
    }

    public final String getLastEventDate() {
        String str = this.lastEventDate;
        if (str != null) {
            return str;
        }
        // Raises Kotlin's UninitializedPropertyAccessException naming lastEventDate; the throw
        // null after it is never reached and only lets the method end without a return.
        Intrinsics.throwUninitializedPropertyAccessException("lastEventDate");
        throw null;
    }

    public final String getSerialNo() {
        return this.serialNo;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // Fills the cells in header order, with totalEvents 3 becoming "3". A null tireBrand
        // throws before lastEventDate is checked, so the exception names only the first missing
        // field.
        String[] row = new String[4];
        row[0] = this.serialNo;
        String tireBrand = this.tireBrand;
        if (tireBrand != null) {
            row[1] = tireBrand;
            row[2] = String.valueOf(this.totalEvents);
            String lastEventDate = this.lastEventDate;
            if (lastEventDate != null) {
                row[3] = lastEventDate;
                return CollectionsKt.arrayListOf(row);
            }
            Intrinsics.throwUninitializedPropertyAccessException("lastEventDate");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tireBrand");
        throw null;
    }

    public final String getTireBrand() {
        String str = this.tireBrand;
        if (str != null) {
            return str;
        }
        Intrinsics.throwUninitializedPropertyAccessException("tireBrand");
        throw null;
    }

    public final int getTireId() {
        return this.tireId;
    }

    public final int getTotalEvents() {
        return this.totalEvents;
    }

    public final void setLastEventDate(String str) {
        // Rejects a null argument, so a setter can never put a field back to null; only JSON
        // binding or direct writes to the public fields can.
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.lastEventDate = str;
    }

    public final void setSerialNo(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.serialNo = str;
    }

    public final void setTireBrand(String str) {
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.tireBrand = str;
    }

    public final void setTireId(int tireId) {
        this.tireId = tireId;
    }

    public final void setTotalEvents(int totalEvents) {
        this.totalEvents = totalEvents;
    }
}
