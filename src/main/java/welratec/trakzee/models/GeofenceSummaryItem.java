/*
 * Represents one geofence row in a geofence summary report, read from JSON through Gson and also
 * Serializable. getTableRowData gives four cells (name, category, type and description), and the
 * Companion's getTitleItems builds four headers in that same order. name and description have no
 * initial value, so their getters and getTableRowData throw a Kotlin
 * UninitializedPropertyAccessException while either is null. The category and type strings, by
 * contrast, start empty.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.gson.annotations.SerializedName;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

public final class GeofenceSummaryItem implements Serializable, TableRowData {

    @SerializedName("geofence_id")
    private int geofenceId;
    @SerializedName("name")
    public String name;
    @SerializedName("description")
    public String description;
    @SerializedName("geofence_type_id")
    private int geofenceTypeId;

    @SerializedName("geofence_category")
    private String geofenceCategory = "";
    private String geofenceType = "";

    public static final Companion Companion = new Companion(null);


    public final String getDescription() {
        // Throws instead of returning null when description was never set; getName behaves the
        // same way for name.
        String description = this.description;
        if (description != null) {
            return description;
        }
        Intrinsics.throwUninitializedPropertyAccessException("description");
        throw null;
    }

    public final String getGeofenceCategory() {
        return geofenceCategory;
    }

    public final int getGeofenceId() {
        return this.geofenceId;
    }

    public final String getGeofenceType() {
        return geofenceType;
    }

    public final int getGeofenceTypeId() {
        return this.geofenceTypeId;
    }

    public final String getName() {
        String name = this.name;
        if (name != null) {
            return name;
        }
        Intrinsics.throwUninitializedPropertyAccessException("name");
        throw null;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        String name = this.name;
        // propertyName starts as name and switches to description only after name has passed its
        // check, so the exception names the first missing field, name before description.
        String propertyName = "name";
        if (name != null) {
            String geofenceCategory = this.geofenceCategory;
            String geofenceType = this.geofenceType;
            String description = this.description;
            if (description != null) {
                // Cell order must stay in step with Companion.getTitleItems.
                return CollectionsKt.arrayListOf(name, geofenceCategory, geofenceType, description);
            }
            propertyName = "description";
            Intrinsics.throwUninitializedPropertyAccessException(propertyName);
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException(propertyName);
        throw null;
    }

    public final void setDescription(String description) {
        Intrinsics.checkParameterIsNotNull(description, "<set-?>");
        this.description = description;
    }

    public final void setGeofenceCategory(String geofenceCategory) {
        Intrinsics.checkParameterIsNotNull(geofenceCategory, "<set-?>");
        this.geofenceCategory = geofenceCategory;
    }

    public final void setGeofenceId(int geofenceId) {
        this.geofenceId = geofenceId;
    }

    public final void setGeofenceType(String geofenceType) {
        Intrinsics.checkParameterIsNotNull(geofenceType, "<set-?>");
        this.geofenceType = geofenceType;
    }

    public final void setGeofenceTypeId(int geofenceTypeId) {
        this.geofenceTypeId = geofenceTypeId;
    }

    public final void setName(String name) {
        Intrinsics.checkParameterIsNotNull(name, "<set-?>");
        this.name = name;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Public route for the outer class to build the Companion, whose no-argument constructor
         * is private; the marker is unused.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ArrayList<ReportRow> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            // Four headers matching getTableRowData, with labels from string resources. The last
            // three cells pass the same fourth argument, which differs from the first cell's.
            ArrayList arrayList = new ArrayList();
            String masterName = context.getString(R.string.master_name);
            Intrinsics.checkExpressionValueIsNotNull((Object) masterName, "context.getString(R.string.master_name)");
            arrayList.add(new ReportRow(masterName, 0, false, 0, 14, null));
            String category = context.getString(R.string.geofence_category);
            Intrinsics.checkExpressionValueIsNotNull((Object) category, "context.getString(R.string.geofence_category)");
            arrayList.add(new ReportRow(category, 160, false, 8388611, 4, null));
            String masterType = context.getString(R.string.master_type);
            Intrinsics.checkExpressionValueIsNotNull((Object) masterType, "context.getString(R.string.master_type)");
            arrayList.add(new ReportRow(masterType, 0, false, 8388611, 6, null));
            String masterDescription = context.getString(R.string.master_description);
            Intrinsics.checkExpressionValueIsNotNull((Object) masterDescription, "context.getString(R.string.master_description)");
            arrayList.add(new ReportRow(masterDescription, 200, false, 8388611, 4, null));
            return arrayList;
        }
    }
}
