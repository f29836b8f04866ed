/*
 * Holds a point of interest as listed in the report, with its name, type, image and position
 * parsed from JSON, and renders it as a three-cell table row. The coordinates are stored as
 * strings and read through getLat and getLng. Each replaces the text "null" with "--" and
 * otherwise cuts the value to its first eight characters. getTableRowData joins the two into one
 * position cell, which matches the three headers from the companion's getTitleItems.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.text.StringsKt;

public final class POIItem implements TableRowData {


    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }

    @SerializedName("image")
    @Expose
    public String image;

    @SerializedName("place_name")
    @Expose
    public String placeName;

    @SerializedName("poi_id")
    @Expose
    public String poiId;

    @SerializedName("poi_type")
    @Expose
    public String poiType;

    @SerializedName("poi_type_id")
    @Expose
    public String poiTypeId;

    /**
     * lat and lng start as empty strings, so when the JSON leaves them out the getters return ""
     * rather than throwing.
     */
    @SerializedName("lng")
    @Expose
    private String lng = "";

    @SerializedName("lat")
    @Expose
    private String lat = "";


    /**
     * The String getters other than getLat and getLng throw UninitializedPropertyAccessException
     * naming the field while it is null.
     */
    public final String getImage() {
        String str = this.image;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("image");
        }
        return str;
    }

    public final String getLat() {
        // Matches "null" while ignoring case, so "NULL" or "Null" sent as text also shows as "--".
        if (StringsKt.equals(this.lat, "null", true)) {
            return "--";
        }
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // A precision on %s only truncates and never rounds, so "12.9715987" becomes "12.97159",
        // and text shorter than eight characters is returned unchanged.
        Locale locale = Locale.ENGLISH;
        String str = this.lat;
        Object[] args = {str};
        // keeps at most the first 8 characters
        String format = String.format(locale, "%.8s", Arrays.copyOf(args, args.length));
        return format;
    }

    public final String getLng() {
        if (StringsKt.equals(this.lng, "null", true)) {
            return "--";
        }
        StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
        // Follows the same rule as getLat, so "77.5945627" becomes "77.59456".
        Locale locale = Locale.ENGLISH;
        String str = this.lng;
        Object[] args = {str};
        // keeps at most the first 8 characters
        String format = String.format(locale, "%.8s", Arrays.copyOf(args, args.length));
        return format;
    }

    public final String getPlaceName() {
        String str = this.placeName;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("placeName");
        }
        return str;
    }

    public final String getPoiId() {
        String str = this.poiId;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("poiId");
        }
        return str;
    }

    public final String getPoiType() {
        String str = this.poiType;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("poiType");
        }
        return str;
    }

    public final String getPoiTypeId() {
        String str = this.poiTypeId;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("poiTypeId");
        }
        return str;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // The position cell goes through the getters, so lat "12.9715987" and lng "77.5945627"
        // give "12.97159,77.59456", and a "null" text gives "--" on its side of the comma.
        // placeName and poiType are read straight from the fields.
        ArrayList<String> rowData = CollectionsKt.arrayListOf(this.placeName, this.poiType, getLat() + "," + getLng());
        return rowData;
    }

    public final void setImage(String image) {
        this.image = image;
    }

    /**
     * Setters store the raw text; the cut to eight characters and the "null" replacement happen
     * only when the value is read through getLat and getLng.
     */
    public final void setLat(String lat) {
        this.lat = lat;
    }

    public final void setLng(String lng) {
        this.lng = lng;
    }

    public final void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public final void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public final void setPoiType(String poiType) {
        this.poiType = poiType;
    }

    public final void setPoiTypeId(String poiTypeId) {
        this.poiTypeId = poiTypeId;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }

        /**
         * Builds three headers from string resources, name, type and position, in the same order
         * as getTableRowData. The name and position columns pass the same ReportRow arguments,
         * while the type column passes its own.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            ArrayList<ReportRow> arrayList = new ArrayList<>();
            String string = context.getString(R.string.master_name);
            arrayList.add(new ReportRow(string, 160, false, 0, 12, null));
            String string2 = context.getString(R.string.master_type);
            arrayList.add(new ReportRow(string2, 0, false, 8388611, 6, null));
            String string3 = context.getString(R.string.master_position);
            arrayList.add(new ReportRow(string3, 160, false, 0, 12, null));
            return arrayList;
        }
    }
}
