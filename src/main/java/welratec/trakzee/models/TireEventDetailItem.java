/*
 * Holds one tire event entry mapped from snake_case JSON keys, and renders it as a six-cell table
 * row. The entry records the event, its date, a description, the vehicle number, the mileage and
 * who recorded the event. Companion.getTitleItems builds six header cells from string resources,
 * in the same order that getTableRowData fills its cells. Every field starts null, and each
 * getter, as well as getTableRowData, throws UninitializedPropertyAccessException naming the first
 * unset field, so all six must be set before a row is built. The setters reject null, so a field
 * set through them stays readable.
 */
package welratec.trakzee.models;

import android.content.Context;

import androidx.core.view.GravityCompat;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.gson.annotations.SerializedName;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class TireEventDetailItem implements Serializable, TableRowData {
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    /**
     * The six public fields are written directly from JSON or through the setters below. Reading
     * one through its getter before it is set throws.
     */
    @SerializedName("description")
    public String description;
    @SerializedName("event")
    public String event;
    @SerializedName("event_by")
    public String eventBy;
    @SerializedName("event_date")
    public String eventDate;
    @SerializedName("mileage")
    public String mileage;
    @SerializedName("vehicle_no")
    public String vehicleNo;

    /**
     * Returns the field, or throws UninitializedPropertyAccessException naming it; the other
     * getters here follow the same pattern.
     */
    public final String getDescription() {
        String description = this.description;
        if (description != null) {
            return description;
        }
        Intrinsics.throwUninitializedPropertyAccessException("description");
        // Never reached, since the call above always throws; it only lets the method end without a
        // return value.
        throw null;
    }

    public final String getEvent() {
        String event = this.event;
        if (event != null) {
            return event;
        }
        Intrinsics.throwUninitializedPropertyAccessException("event");
        throw null;
    }

    public final String getEventBy() {
        String eventBy = this.eventBy;
        if (eventBy != null) {
            return eventBy;
        }
        Intrinsics.throwUninitializedPropertyAccessException("eventBy");
        throw null;
    }

    public final String getEventDate() {
        String eventDate = this.eventDate;
        if (eventDate != null) {
            return eventDate;
        }
        Intrinsics.throwUninitializedPropertyAccessException("eventDate");
        throw null;
    }

    public final String getMileage() {
        String mileage = this.mileage;
        if (mileage != null) {
            return mileage;
        }
        Intrinsics.throwUninitializedPropertyAccessException("mileage");
        throw null;
    }

    @Override // com.welratec.report.overview.interfaces.TableRowData
    public ArrayList<String> getTableRowData() {
        String[] rowData = new String[6];
        String event = this.event;
        if (event != null) {
            rowData[0] = event;
            String eventDate = this.eventDate;
            if (eventDate != null) {
                rowData[1] = eventDate;
                String description = this.description;
                if (description != null) {
                    rowData[2] = description;
                    String vehicleNo = this.vehicleNo;
                    if (vehicleNo != null) {
                        rowData[3] = vehicleNo;
                        String mileage = this.mileage;
                        if (mileage != null) {
                            rowData[4] = mileage;
                            String eventBy = this.eventBy;
                            if (eventBy != null) {
                                rowData[5] = eventBy;
                                // Reached only when all six fields are non-null; the result is a
                                // new six-element list.
                                return CollectionsKt.arrayListOf(rowData);
                            }
                            // Each throw below follows the if for one field and runs only when
                            // that field is null.
                            Intrinsics.throwUninitializedPropertyAccessException("eventBy");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("mileage");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("vehicleNo");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("description");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("eventDate");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("event");
        throw null;
    }

    public final String getVehicleNo() {
        String vehicleNo = this.vehicleNo;
        if (vehicleNo != null) {
            return vehicleNo;
        }
        Intrinsics.throwUninitializedPropertyAccessException("vehicleNo");
        throw null;
    }

    public final void setDescription(String description) {
        Intrinsics.checkParameterIsNotNull(description, "<set-?>");
        this.description = description;
    }

    public final void setEvent(String event) {
        Intrinsics.checkParameterIsNotNull(event, "<set-?>");
        this.event = event;
    }

    public final void setEventBy(String eventBy) {
        Intrinsics.checkParameterIsNotNull(eventBy, "<set-?>");
        this.eventBy = eventBy;
    }

    public final void setEventDate(String eventDate) {
        Intrinsics.checkParameterIsNotNull(eventDate, "<set-?>");
        this.eventDate = eventDate;
    }

    public final void setMileage(String mileage) {
        Intrinsics.checkParameterIsNotNull(mileage, "<set-?>");
        this.mileage = mileage;
    }

    public final void setVehicleNo(String vehicleNo) {
        Intrinsics.checkParameterIsNotNull(vehicleNo, "<set-?>");
        this.vehicleNo = vehicleNo;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Header widths are 0 for event, 160 for event date and description, and 120 for the last
         * three cells. Mileage is END-aligned; description, object number and event by are START;
         * the first two pass gravity 0.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportRow> titleItems = new ArrayList<>();
            String eventTitle = context.getString(R.string.event);
            Intrinsics.checkExpressionValueIsNotNull((Object) eventTitle, "context.getString(R.string.event)");
            titleItems.add(new ReportRow(eventTitle, 0, false, 0, 14, null));
            String eventDateTitle = context.getString(R.string.event_date);
            Intrinsics.checkExpressionValueIsNotNull((Object) eventDateTitle, "context.getString(R.string.event_date)");
            titleItems.add(new ReportRow(eventDateTitle, 160, false, 0, 12, null));
            String descriptionTitle = context.getString(R.string.description);
            Intrinsics.checkExpressionValueIsNotNull((Object) descriptionTitle, "context.getString(R.string.description)");
            titleItems.add(new ReportRow(descriptionTitle, 160, false, GravityCompat.START, 4, null));
            // The vehicle number cell takes its title from object_no.
            String objectNoTitle = context.getString(R.string.object_no);
            Intrinsics.checkExpressionValueIsNotNull((Object) objectNoTitle, "context.getString(R.string.object_no)");
            titleItems.add(new ReportRow(objectNoTitle, 120, false, GravityCompat.START, 4, null));
            String mileageTitle = context.getString(R.string.mileage);
            Intrinsics.checkExpressionValueIsNotNull((Object) mileageTitle, "context.getString(R.string.mileage)");
            titleItems.add(new ReportRow(mileageTitle, 120, false, GravityCompat.END, 4, null));
            String eventByTitle = context.getString(R.string.event_by);
            Intrinsics.checkExpressionValueIsNotNull((Object) eventByTitle, "context.getString(R.string.event_by)");
            titleItems.add(new ReportRow(eventByTitle, 120, false, GravityCompat.START, 4, null));
            return titleItems;
        }
    }
}
