/*
 * Fault-code data in three levels. The outer item lists one DtcData per vehicle; each DtcData
 * lists its DtcSecondLevel entries; and each of those may point to one DtcThirdLevel with lists of
 * causes and symptoms. The first two levels are table rows, each with its own
 * Companion.getTitleItems giving two headers in the same order as its getTableRowData: object and
 * total fault for a vehicle, fault code and issue for an entry. The third level has no table form
 * and is read only through its two lists.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;

public final class DtcVehicleItem {
    @Expose
    @SerializedName("dtc_data")
    private final ArrayList<DtcData> dtcData = new ArrayList<>();

    public static final class DtcData implements TableRowData, Serializable {
        public static final Companion Companion = new Companion();
        /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
        public static ArrayList<ReportRow> getTitleItems(Context context) {
            return Companion.getTitleItems(context);
        }
        @Expose
        @SerializedName("count")
        private int dtcCount;
        @Expose
        @SerializedName("second_level")
        private final ArrayList<DtcSecondLevel> secondLevel = new ArrayList<>();
        @Expose
        @SerializedName("object")
        private String vehicleName = "";

        public static final class Companion {
            private Companion() {
            }

            public final ArrayList<ReportRow> getTitleItems(Context context) {
                ArrayList<ReportRow> titles = new ArrayList<>();
                String objectTitle = context.getString(R.string.master_object);
                // These headers are in the same order as getTableRowData: vehicle name first, then
                // count.
                titles.add(new ReportRow(objectTitle, 200, false, 0, 12, null));
                String totalFaultTitle = context.getString(R.string.master_total_fault);
                titles.add(new ReportRow(totalFaultTitle, 230, false, 0, 12, null));
                return titles;
            }
        }

        public static final class DtcSecondLevel implements TableRowData, Serializable {
            /**
             * Unlike DtcData, this class has no static wrapper, so callers reach its headers
             * through this Companion field.
             */
            public static final Companion Companion = new Companion();
            @Expose
            @SerializedName("discription")
            private final String description;
            @Expose
            @SerializedName("port_id")
            private final String portId;
            @Expose
            @SerializedName("third_level")
            private DtcThirdLevel thirdLevel;

            // Assigned here so the final fields are not compile-time constants and stay settable by deserialization.
            public DtcSecondLevel() {
                portId = "";
                description = "";
            }

            public static final class Companion {
                private Companion() {
                }

                public final ArrayList<ReportRow> getTitleItems(Context context) {
                    ArrayList<ReportRow> titles = new ArrayList<>();
                    String faultCodeTitle = context.getString(R.string.master_fault_code);
                    // The headers match getTableRowData of this class: port id first, then
                    // description.
                    titles.add(new ReportRow(faultCodeTitle, 200, false, 0, 12, null));
                    String issueTitle = context.getString(R.string.master_issue);
                    titles.add(new ReportRow(issueTitle, 230, false, 0, 12, null));
                    return titles;
                }
            }

            public static final class DtcThirdLevel implements Serializable {
                @Expose
                @SerializedName("causes")
                private final ArrayList<String> causes = new ArrayList<>();
                @Expose
                @SerializedName("symptoms")
                private final ArrayList<String> symptoms = new ArrayList<>();

                public final ArrayList<String> getCauses() {
                    return this.causes;
                }

                public final ArrayList<String> getSymptoms() {
                    return this.symptoms;
                }
            }

            public final String getDescription() {
                return this.description;
            }

            public final String getPortId() {
                return this.portId;
            }

            @Override
            public ArrayList<String> getTableRowData() {
                String[] rowData = {this.portId, this.description};
                return new ArrayList<>(Arrays.asList(rowData));
            }

            public final DtcThirdLevel getThirdLevel() {
                return this.thirdLevel;
            }
        }

        public final int getDtcCount() {
            return this.dtcCount;
        }

        public final ArrayList<DtcSecondLevel> getSecondLevel() {
            return this.secondLevel;
        }

        @Override
        public ArrayList<String> getTableRowData() {
            // The count becomes decimal text, so a count of 3 shows as "3".
            String[] rowData = {this.vehicleName, String.valueOf(this.dtcCount)};
            return new ArrayList<>(Arrays.asList(rowData));
        }

        public final String getVehicleName() {
            return this.vehicleName;
        }

        public final void setDtcCount(int dtcCount) {
            this.dtcCount = dtcCount;
        }

        public final void setVehicleName(String vehicleName) {
            this.vehicleName = vehicleName;
        }
    }

    public final ArrayList<DtcData> getDtcData() {
        return this.dtcData;
    }
}
