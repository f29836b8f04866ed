package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.gson.annotations.SerializedName;
import com.welratec.report.overview.interfaces.TableRowItem;
import com.welratec.report.overview.model.ReportRow;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import l.u.h_2;

/**
 * One row of the geofence summary table; name and description have no default, so a null in either
 * makes the getters and getTableRowData throw.
 */
public final class GeofenceSummaryItem implements Serializable, TableRowItem {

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
    /**
     * Not serialized; it stays empty unless setGeofenceType is called, and that empty value is
     * what the type column shows.
     */
    private String geofenceType = "";

    public static final Companion Companion = new Companion(null);


    public final String getDescription() {
        String description = this.description;
        if (description != null) {
            return description;
        }
        Intrinsics.c("description");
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
        Intrinsics.c("name");
        throw null;
    }

    /**
     * Column order is name, category, type, description, matching Companion.getTitleItems.
     */
    @Override
    public ArrayList<String> getTableRowData() {
        String name = this.name;
        String propertyName = "name";
        if (name != null) {
            String geofenceCategory = this.geofenceCategory;
            String geofenceType = this.geofenceType;
            String description = this.description;
            if (description != null) {
                return h_2.a(name, geofenceCategory, geofenceType, description);
            }
            // Reached only when name is present but description is null, so the failure names the
            // property that is actually missing.
            propertyName = "description";
            Intrinsics.c(propertyName);
            throw null;
        }
        Intrinsics.c(propertyName);
        throw null;
    }

    public final void setDescription(String description) {
        Intrinsics.b(description, "<set-?>");
        this.description = description;
    }

    public final void setGeofenceCategory(String geofenceCategory) {
        Intrinsics.b(geofenceCategory, "<set-?>");
        this.geofenceCategory = geofenceCategory;
    }

    public final void setGeofenceId(int geofenceId) {
        this.geofenceId = geofenceId;
    }

    public final void setGeofenceType(String geofenceType) {
        Intrinsics.b(geofenceType, "<set-?>");
        this.geofenceType = geofenceType;
    }

    public final void setGeofenceTypeId(int geofenceTypeId) {
        this.geofenceTypeId = geofenceTypeId;
    }

    public final void setName(String name) {
        Intrinsics.b(name, "<set-?>");
        this.name = name;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Header cells for the summary table, in the same order as getTableRowData.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            Intrinsics.b(context, "context");
            ArrayList arrayList = new ArrayList();
            String masterName = context.getString(R.string.master_name);
            Intrinsics.a((Object) masterName, "context.getString(R.string.master_name)");
            arrayList.add(new ReportRow(masterName, 0, false, 0, 14, null));
            String category = context.getString(R.string.geofence_category);
            Intrinsics.a((Object) category, "context.getString(R.string.geofence_category)");
            // 8388611 is Gravity.START, so these columns align to the start edge; the mask 4 keeps
            // both the width and gravity passed here.
            arrayList.add(new ReportRow(category, 160, false, 8388611, 4, null));
            String masterType = context.getString(R.string.master_type);
            Intrinsics.a((Object) masterType, "context.getString(R.string.master_type)");
            // Mask 6 leaves the width at its default and keeps only the start gravity passed in.
            arrayList.add(new ReportRow(masterType, 0, false, 8388611, 6, null));
            String masterDescription = context.getString(R.string.master_description);
            Intrinsics.a((Object) masterDescription, "context.getString(R.string.master_description)");
            arrayList.add(new ReportRow(masterDescription, 200, false, 8388611, 4, null));
            return arrayList;
        }
    }
}
