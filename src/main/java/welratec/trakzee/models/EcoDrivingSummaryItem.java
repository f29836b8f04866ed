/*
 * Models a Gson-parsed eco-driving report. A wrapper holds the list under "eco_driving_summary",
 * and each EcoDrivingSummary is one driver's row: counts of speeding, harsh driving and idling, a
 * violation total, distance and running time. getTableRowData turns a summary into eight strings,
 * and the companion getTitleItems builds eight header ReportRows in the same column order, so
 * header i labels cell i. Each summary also carries "popup_data" Violations, a second four-column
 * table with its own row and header builders.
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
import kotlin.jvm.internal.Intrinsics;

public final class EcoDrivingSummaryItem {
    /**
     * Starts as an empty list, so getEcoSummary gives an empty list instead of null when the JSON
     * lacks the key, because Gson builds the object through the no-arg constructor.
     */
    @SerializedName("eco_driving_summary")
    private ArrayList<EcoDrivingSummary> ecoSummary = new ArrayList();

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this object.
     */
    public final ArrayList<EcoDrivingSummary> getEcoSummary() {
        return this.ecoSummary;
    }

    public final void setEcoSummary(ArrayList<EcoDrivingSummary> ecoSummary) {
        // Kotlin's check throws on null, so this setter can only install a non-null list, which is
        // stored as given.
        Intrinsics.checkParameterIsNotNull(ecoSummary, "<set-?>");
        this.ecoSummary = ecoSummary;
    }


    /**
     * One driver's summary row; it and its Violations are Serializable, so a summary can be
     * serialized together with its popup data.
     */
    public static final class EcoDrivingSummary implements Serializable, TableRowData {
        /**
         * Singleton holder of the header builder; the static getTitleItems below forwards to it,
         * so every caller gets the same headers.
         */
        public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
        /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
        public static ArrayList<ReportRow> getTitleItems(Context context) {
            return Companion.getTitleItems(context);
        }
        @SerializedName("distance")
        private double distance;
        @SerializedName("driver")
        private String driverName = "";
        @SerializedName("no_of_harsh_driving")
        private int noOfHarshDriving;
        @SerializedName("no_of_idling")
        private int noOfIdling;
        @SerializedName("no_of_speeding")
        private int noOfSpeeding;
        @SerializedName("pid")
        private String pId = "";
        @SerializedName("rating")
        private int rating;
        @SerializedName("running")
        private String running = "";
        /**
         * Numeric running time kept beside the preformatted running string; only the string goes
         * into the table row.
         */
        @SerializedName("running_time_millis")
        private long runningTimeMillis;
        @SerializedName("total_violation")
        private int totalViolation;
        /**
         * Starts empty, and setViolations rejects null.
         */
        @SerializedName("popup_data")
        private ArrayList<Violations> violations = new ArrayList();
        /**
         * Selection flag, true on construction; it has no SerializedName and is left out of
         * getTableRowData.
         */
        private boolean isCheck = true;

        /**
         * Filter label and value, empty by default, changed only through their setters and never
         * part of the table row.
         */
        private String filterTitle = "";
        private String filterValue = "";

        public final double getDistance() {
            return this.distance;
        }

        public final String getDriverName() {
            return this.driverName;
        }

        public final int getNoOfHarshDriving() {
            return this.noOfHarshDriving;
        }

        public final int getNoOfIdling() {
            return this.noOfIdling;
        }

        public final int getNoOfSpeeding() {
            return this.noOfSpeeding;
        }

        public final String getPId() {
            return this.pId;
        }

        public final int getRating() {
            return this.rating;
        }

        public final String getRunning() {
            return this.running;
        }

        public final long getRunningTimeMillis() {
            return this.runningTimeMillis;
        }

        public final int getTotalViolation() {
            return this.totalViolation;
        }

        public final ArrayList<Violations> getViolations() {
            return this.violations;
        }

        public final boolean isCheck() {
            return this.isCheck;
        }

        public final void setCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        public final void setDistance(double distance) {
            this.distance = distance;
        }

        public final void setDriverName(String driverName) {
            Intrinsics.checkParameterIsNotNull(driverName, "<set-?>");
            this.driverName = driverName;
        }

        public final void setNoOfHarshDriving(int noOfHarshDriving) {
            this.noOfHarshDriving = noOfHarshDriving;
        }

        public final void setNoOfIdling(int noOfIdling) {
            this.noOfIdling = noOfIdling;
        }

        public final void setNoOfSpeeding(int noOfSpeeding) {
            this.noOfSpeeding = noOfSpeeding;
        }

        public final void setPId(String pId) {
            Intrinsics.checkParameterIsNotNull(pId, "<set-?>");
            this.pId = pId;
        }

        public final void setRating(int rating) {
            this.rating = rating;
        }

        public final void setRunning(String running) {
            Intrinsics.checkParameterIsNotNull(running, "<set-?>");
            this.running = running;
        }

        public final void setRunningTimeMillis(long runningTimeMillis) {
            this.runningTimeMillis = runningTimeMillis;
        }

        public final void setTotalViolation(int totalViolation) {
            this.totalViolation = totalViolation;
        }

        public final void setViolations(ArrayList<Violations> violations) {
            Intrinsics.checkParameterIsNotNull(violations, "<set-?>");
            this.violations = violations;
        }

        /**
         * Builds the cells in header order: driver, rating, speeding, harsh driving, idling, total
         * violations, distance, running. Numbers go through String.valueOf, so a rating of 4 shows
         * as "4", a distance of 12.5 as "12.5" and a whole 40 as "40.0". Adding or moving a cell
         * needs the same change in Companion.getTitleItems, or headers and cells drift apart.
         */
        @Override
        public ArrayList<String> getTableRowData() {
            return CollectionsKt.arrayListOf(this.driverName,String.valueOf(this.rating),String.valueOf(this.noOfSpeeding),String.valueOf(this.noOfHarshDriving),
                    String.valueOf(this.noOfIdling),String.valueOf(this.totalViolation),String.valueOf(this.distance),this.running);
        }

        public final String getFilterTitle() {
            return this.filterTitle;
        }

        public final void setFilterTitle(String filterTitle) {
            Intrinsics.checkParameterIsNotNull(filterTitle, "<set-?>");
            this.filterTitle = filterTitle;
        }

        public final String getFilterValue() {
            return this.filterValue;
        }

        public final void setFilterValue(String filterValue) {
            Intrinsics.checkParameterIsNotNull(filterValue, "<set-?>");
            this.filterValue = filterValue;
        }

        public static final class Companion {
            private Companion() {
            }

            public Companion(DefaultConstructorMarker marker) {
                this();
            }

            /**
             * Returns a new list of eight headers, read from the context's string resources, one
             * for each cell of getTableRowData and in the same order.
             */
            public final ArrayList<ReportRow> getTitleItems(Context context) {
                Intrinsics.checkParameterIsNotNull(context, "context");
                ArrayList list = new ArrayList();
                // 8388613 is Gravity.END
                String title = context.getString(R.string.driver);
                // Throws if getString returned null, so no header is built without a title.
                Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.driver)");
                // Text columns (driver here, running at the end) pass 0 as the alignment and share
                // the same other arguments.
                list.add(new ReportRow(title, 0, false, 0, 14, (DefaultConstructorMarker)null));
                title = context.getString(R.string.rating);
                Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.rating)");
                list.add(new ReportRow(title, 0, false, 0, 14, (DefaultConstructorMarker)null));

                title = context.getString(R.string.no_of_speeding);
                Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.no_of_speeding)");
                // Numeric columns, from speeding through distance, pass 8388613 so their headers
                // align to the end, and all share the same other arguments.
                list.add(new ReportRow(title, 0, false, 8388613, 6, (DefaultConstructorMarker)null));

                title = context.getString(R.string.no_of_harsh_driving);
                Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.no_of_harsh_driving)");
                list.add(new ReportRow(title, 0, false, 8388613, 6, (DefaultConstructorMarker)null));

                title = context.getString(R.string.no_of_idling);
                Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.no_of_idling)");
                list.add(new ReportRow(title, 0, false, 8388613, 6, (DefaultConstructorMarker)null));

                title = context.getString(R.string.total_violations);
                Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.total_violations)");
                list.add(new ReportRow(title, 0, false, 8388613, 6, (DefaultConstructorMarker)null));

                title = context.getString(R.string.master_distance);
                Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.master_distance)");
                list.add(new ReportRow(title, 0, false, 8388613, 6, (DefaultConstructorMarker)null));

                title = context.getString(R.string.running);
                Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.running)");
                // Running is a preformatted text value, so it goes back to the settings used for
                // the driver column.
                list.add(new ReportRow(title, 0, false, 0, 14, (DefaultConstructorMarker)null));

                return list;


            }
        }

        /**
         * One violation type inside a summary's popup data: its name, how many times it happened,
         * and its total and average penalty points, shown as a four-column table.
         */
        public static final class Violations implements Serializable, TableRowData {
            public static final Companion Companion = new Companion((DefaultConstructorMarker)null);
            /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
            public static ArrayList<ReportRow> getTitleItems(Context context) {
                return Companion.getTitleItems(context);
            }
            @SerializedName("average_penalty_point")
            private int averagePenalty;
            @SerializedName("total_penalty_point")
            private int totalPenalty;
            @SerializedName("total_violation")
            private int totalViolation;
            @SerializedName("violation_name")
            private String violationName = "";

            public final int getAveragePenalty() {
                return this.averagePenalty;
            }

            public final int getTotalPenalty() {
                return this.totalPenalty;
            }

            public final int getTotalViolation() {
                return this.totalViolation;
            }

            public final String getViolationName() {
                return this.violationName;
            }

            public final void setAveragePenalty(int averagePenalty) {
                this.averagePenalty = averagePenalty;
            }

            public final void setTotalPenalty(int totalPenalty) {
                this.totalPenalty = totalPenalty;
            }

            public final void setTotalViolation(int totalViolation) {
                this.totalViolation = totalViolation;
            }

            public final void setViolationName(String violationName) {
                Intrinsics.checkParameterIsNotNull(violationName, "<set-?>");
                this.violationName = violationName;
            }

            /**
             * Four cells in header order: name, count, total points, average points. For example,
             * "Speeding" with 3 violations, 30 total and 10 average gives ["Speeding", "3", "30",
             * "10"].
             */
            @Override
            public ArrayList<String> getTableRowData() {
                return CollectionsKt.arrayListOf(this.violationName,
                        String.valueOf(this.totalViolation),
                        String.valueOf(this.totalPenalty),String.valueOf(this.averagePenalty));
            }
            public static final class Companion {
                private Companion() {
                }

                public Companion(DefaultConstructorMarker marker) {
                    this();
                }

                /**
                 * Builds four new headers that match getTableRowData: the name column uses the
                 * text settings, and the count and both point columns pass 8388613 to align to the
                 * end.
                 */
                public final ArrayList<ReportRow> getTitleItems(Context context) {
                    Intrinsics.checkParameterIsNotNull(context, "context");
                    ArrayList list = new ArrayList();
                    String title = context.getString(R.string.violation);
                    Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.violation)");
                    list.add(new ReportRow(title, 0, false, 0, 14, (DefaultConstructorMarker)null));

                    title = context.getString(R.string.total_violations);
                    Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.total_violations)");
                    list.add(new ReportRow(title, 0, false, 8388613, 6, (DefaultConstructorMarker)null));

                    title = context.getString(R.string.total_penalty_points);
                    Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.total_penalty_points)");
                    list.add(new ReportRow(title, 0, false, 8388613, 6, (DefaultConstructorMarker)null));

                    title = context.getString(R.string.average_penalty_points);
                    Intrinsics.checkExpressionValueIsNotNull((Object) title, "context.getString(R.string.average_penalty_points)");
                    list.add(new ReportRow(title, 0, false, 8388613, 6, (DefaultConstructorMarker)null));

                    return list;
                }
            }
        }
    }
}
