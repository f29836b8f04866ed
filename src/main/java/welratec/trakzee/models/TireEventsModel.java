/*
 * Holds one tire event record bound from JSON by the Gson names and turns it into seven text cells
 * for a report table. The companion's getTitleItems returns seven headers: total events, axle
 * number, brand, serial number, mileage, condition and description. getTableRowData fills the
 * cells at the same indices. The no-argument constructor gives every String field an empty
 * default, so this model needs none of the null checks the other tire models make. There are no
 * setters, so values come only from JSON binding. tireId, tirePosition and eventIframeId are read
 * through getters and never appear in the row.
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

public final class TireEventsModel implements TableRowData, Serializable {
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    @SerializedName("tire_condition")
    private final String tireCondition;
    @SerializedName("tire_brand")
    private final String tireBrand;
    @SerializedName("tire_serial_no")
    private final String tireSerialNo;
    /**
     * Unlike the String fields, the numeric fields are not final, but nothing in this class writes
     * them, so they hold 0 until JSON supplies a value.
     */
    @SerializedName("total_tire_event")
    private int totalTireEvent;
    @SerializedName("description")
    private final String description;
    @SerializedName("event_iframe_id")
    private final String eventIframeId;
    @SerializedName("tire_id")
    private int tireId;
    @SerializedName("axle_number")
    private int axleNumber;
    @SerializedName("tire_position")
    private int tirePosition;
    @SerializedName("mileage")
    private double mileage;


    public static final class Companion {
        private Companion() {}

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Holds seven headers; header i labels cell i from getTableRowData, so reordering one list
         * without the other puts the wrong label over a column.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportRow> arrayList = new ArrayList<>();
            String totalTireEventTitle = context.getString(R.string.total_tire_event);
            Intrinsics.checkExpressionValueIsNotNull(totalTireEventTitle, "context.getString(R.string.total_tire_event)");
            arrayList.add(new ReportRow(totalTireEventTitle, 0, false, 0, 14, null));


            String axleNumberTitle = context.getString(R.string.axle_number);
            Intrinsics.checkExpressionValueIsNotNull(axleNumberTitle, "context.getString(R.string.axle_number)");
            // The axle number and mileage headers are built with identical arguments, as are brand
            // and condition, so each pair of columns is set up alike.
            arrayList.add(new ReportRow(axleNumberTitle, 80, false, 8388613, 4, null));
            String brandTitle = context.getString(R.string.tire_brand);
            Intrinsics.checkExpressionValueIsNotNull(brandTitle, "context.getString(R.string.tire_brand)");
            arrayList.add(new ReportRow(brandTitle, 0, false, 8388611, 6, null));

            String serialNoTitle = context.getString(R.string.tire_serial_no);
            Intrinsics.checkExpressionValueIsNotNull(serialNoTitle, "context.getString(R.string.tire_serial_no)");
            arrayList.add(new ReportRow(serialNoTitle, 0, false, 0, 14, null));

            String mileageTitle = context.getString(R.string.mileage);
            Intrinsics.checkExpressionValueIsNotNull(mileageTitle, "context.getString(R.string.mileage)");
            arrayList.add(new ReportRow(mileageTitle, 80, false, 8388613, 4, null));
            String conditionTitle = context.getString(R.string.tire_condition);
            Intrinsics.checkExpressionValueIsNotNull(conditionTitle, "context.getString(R.string.tire_condition)");
            arrayList.add(new ReportRow(conditionTitle, 0, false, 8388611, 6, null));

            String descriptionTitle = context.getString(R.string.description);
            Intrinsics.checkExpressionValueIsNotNull(descriptionTitle, "context.getString(R.string.description)");
            arrayList.add(new ReportRow(descriptionTitle, 160, false, 8388611, 4, null));
            return arrayList;
        }
    }


    /**
     * Gson uses this constructor when it is present, so a response missing any of these keys
     * leaves the field as "" instead of null. getTableRowData relies on description being non-null
     * for its length check.
     */
    public TireEventsModel() {
        this.eventIframeId = "";
        this.tireBrand = "";
        this.tireCondition = "";
        this.tireSerialNo = "";
        this.description = "";
    }

    public final int getAxleNumber() {
        return this.axleNumber;
    }

    public final String getDescription() {
        return this.description;
    }

    public final String getEventIframeId() {
        return this.eventIframeId;
    }

    public final double getMileage() {
        return this.mileage;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // Worked example: totalTireEvent 2, axleNumber 1 and mileage 1520.5 give the cells "2",
        // "1" and "1520.5". A whole mileage of 1500 shows as "1500.0", since String.valueOf on a
        // double keeps the fractional part.
        String[] row = new String[7];
        row[0] = String.valueOf(this.totalTireEvent);
        row[1] = String.valueOf(this.axleNumber);
        row[2] = this.tireBrand;
        row[3] = this.tireSerialNo;
        row[4] = String.valueOf(this.mileage);
        row[5] = this.tireCondition;
        // An empty description shows as "--" so that cell is never blank; the other String cells
        // pass through unchanged even when they are empty.
        row[6] = this.description.length() == 0 ? "--" : this.description;
        return CollectionsKt.arrayListOf(row);
    }

    public final String getTireBrand() {
        return this.tireBrand;
    }

    public final String getTireCondition() {
        return this.tireCondition;
    }

    public final int getTireId() {
        return this.tireId;
    }

    public final int getTirePosition() {
        return this.tirePosition;
    }

    public final String getTireSerialNo() {
        return this.tireSerialNo;
    }

    public final int getTotalTireEvent() {
        return this.totalTireEvent;
    }
}
