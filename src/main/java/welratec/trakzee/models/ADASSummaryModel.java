/*
 * Holds a list of ADAS event summary entries read from JSON and renders each entry as a six-column
 * report row. Gson fills adasEventSummary from the "adas_event_summary" array. AdasEventSummary
 * has getters but no setters, so its values come only from deserialization or from its
 * constructor. The Companion supplies the header cells, and their order (company, branch, driver,
 * event, total count, duration) must match getTableRowData position by position.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.io.Serializable;
import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ADASSummaryModel implements Serializable {
    /**
     * Empty by default, so a response that lacks the key yields no rows instead of null.
     */
    @Expose
    @SerializedName("adas_event_summary")
    private ArrayList<AdasEventSummary> adasEventSummary = new ArrayList<>();

    public final ArrayList<AdasEventSummary> getAdasEventSummary() {
        return this.adasEventSummary;
    }

    public final void setAdasEventSummary(ArrayList<AdasEventSummary> adasEventSummary) {
        // Rejects null at once; the given list is stored without copying.
        Intrinsics.checkParameterIsNotNull(adasEventSummary, "<set-?>");
        this.adasEventSummary = adasEventSummary;
    }

    /**
     * Read-only after deserialization: every String field is final and no setter exists, so a
     * value comes either from JSON or from the constructor's empty string.
     */
    public static final class AdasEventSummary implements TableRowData, Serializable {
        public static final Companion Companion = new Companion(null);
        /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
        public static ArrayList<ReportRow> getTitleItems(Context context) {
            return Companion.getTitleItems(context);
        }
        @SerializedName("adas_event")
        private final String adasEvent;
        @SerializedName("branch")
        private final String branch;
        @SerializedName("company")
        private final String company;
        @SerializedName("driver")
        private final String driver;
        @SerializedName("event_duration")
        private final String eventDuration;
        /**
         * pId and driverId are deserialized and have getters, but neither appears among the table
         * cells.
         */
        @SerializedName("pid")
        private final String pId;
        @SerializedName("driver_id")
        private int driverId;
        /**
         * A missing key leaves 0, which the table shows as "0"; a count of 7 shows as "7".
         */
        @SerializedName("total_count")
        private int totalCount;

        // Assigned here rather than inline so the getters read the deserialized values
        public AdasEventSummary() {
            adasEvent = "";
            branch = "";
            company = "";
            driver = "";
            eventDuration = "";
            pId = "";
        }

        public static final class Companion {
            private Companion() {
            }

            // Constructor used for the static instance
            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Builds six header cells in the order that getTableRowData emits its cells, each
             * title read from the context's resources and checked non-null. Branch, driver, event
             * and total count pass nonzero fourth arguments while company and duration pass 0, so
             * a column that moves must take its arguments with it.
             */
            public final ArrayList<ReportRow> getTitleItems(Context context) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                ArrayList<ReportRow> titleItems = new ArrayList<>();
                String companyTitle = context.getString(R.string.company);
                Intrinsics.checkExpressionValueIsNotNull(companyTitle, "context.getString(R.string.company)");
                titleItems.add(new ReportRow(companyTitle, 0, false, 0, 14, null));
                String branchTitle = context.getString(R.string.branch);
                Intrinsics.checkExpressionValueIsNotNull(branchTitle, "context.getString(R.string.branch)");
                titleItems.add(new ReportRow(branchTitle, 0, false, 8388611, 6, null));
                String driverTitle = context.getString(R.string.driver);
                Intrinsics.checkExpressionValueIsNotNull(driverTitle, "context.getString(R.string.driver)");
                titleItems.add(new ReportRow(driverTitle, 0, false, 8388611, 6, null));
                String adasEventTitle = context.getString(R.string.adas_event_name);
                Intrinsics.checkExpressionValueIsNotNull(adasEventTitle, "context.getString(R.string.adas_event_name)");
                titleItems.add(new ReportRow(adasEventTitle, 200, false, 8388611, 4, null));
                String totalCountTitle = context.getString(R.string.total_count);
                Intrinsics.checkExpressionValueIsNotNull(totalCountTitle, "context.getString(R.string.total_count)");
                titleItems.add(new ReportRow(totalCountTitle, 80, false, 8388613, 4, null));
                String eventDurationTitle = context.getString(R.string.event_duration);
                Intrinsics.checkExpressionValueIsNotNull(eventDurationTitle, "context.getString(R.string.event_duration)");
                titleItems.add(new ReportRow(eventDurationTitle, 0, false, 0, 14, null));
                return titleItems;
            }
        }

        /**
         * Returns a fresh list on each call. Only totalCount is converted, through String.valueOf;
         * every other cell is the stored string as it is, so an entry missing those keys shows
         * empty cells.
         */
        @Override
        public ArrayList<String> getTableRowData() {
            return CollectionsKt.arrayListOf(new String[]{this.company, this.branch, this.driver, this.adasEvent, String.valueOf(this.totalCount), this.eventDuration});
        }

        public final String getAdasEvent() {
            return this.adasEvent;
        }

        public final String getBranch() {
            return this.branch;
        }

        public final String getCompany() {
            return this.company;
        }

        public final String getDriver() {
            return this.driver;
        }

        public final int getDriverId() {
            return this.driverId;
        }

        public final String getEventDuration() {
            return this.eventDuration;
        }

        public final String getPId() {
            return this.pId;
        }

        public final int getTotalCount() {
            return this.totalCount;
        }
    }
}
