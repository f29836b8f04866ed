/*
 * Pairs two lists read from one JSON object: graph_data holds per-date distance points, and
 * report_data holds TravelDetailItem rows. Both list getters throw
 * UninitializedPropertyAccessException while their field is null, so a response missing either key
 * fails when that list is read rather than yielding null.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TravelDetailWithGraphItem {
    @SerializedName("graph_data")
    public ArrayList<TravelDetailGraphData> graphData;

    @SerializedName("report_data")
    public ArrayList<TravelDetailItem> reportData;

    /**
     * One chart point: a date string and the distance for it. distance defaults to 0 when absent,
     * but rdate has no default.
     */
    public static final class TravelDetailGraphData {
        @SerializedName("distance")
        private float distance;

        /**
         * The JSON key is date, while the field and its accessors use the name rdate.
         */
        @SerializedName("date")
        public String rdate;

        public final float getDistance() {
            return this.distance;
        }

        public final String getRdate() {
            String value = this.rdate;
            if (value != null) {
                return value;
            }
            Intrinsics.throwUninitializedPropertyAccessException("rdate");
            throw null;
        }

        public final void setDistance(float distance) {
            this.distance = distance;
        }

        public final void setRdate(String rdate) {
            this.rdate = rdate;
        }
    }

    public final ArrayList<TravelDetailGraphData> getGraphData() {
        ArrayList<TravelDetailGraphData> arrayList = this.graphData;
        if (arrayList != null) {
            return arrayList;
        }
        Intrinsics.throwUninitializedPropertyAccessException("graphData");
        throw null;
    }

    public final ArrayList<TravelDetailItem> getReportData() {
        ArrayList<TravelDetailItem> arrayList = this.reportData;
        if (arrayList != null) {
            return arrayList;
        }
        Intrinsics.throwUninitializedPropertyAccessException("reportData");
        throw null;
    }

    public final void setGraphData(ArrayList<TravelDetailGraphData> graphData) {
        this.graphData = graphData;
    }

    public final void setReportData(ArrayList<TravelDetailItem> reportData) {
        this.reportData = reportData;
    }
}
