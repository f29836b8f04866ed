/*
 * Holds one dated debit-summary record that Gson fills from JSON keys, and renders it as a
 * five-cell report row. getTableRowData yields date, opening balance, debit amount, closing
 * balance and application name, and the companion's getTitleItems yields headers in that same
 * order, so the two lists must change together. applicationId and debitMillis are read from JSON
 * and exposed through getters but never placed in the row. The static getTitleItems forwards to
 * the one Companion instance.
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

/**
 * All four string fields start as "" and their setters reject null; with no declared constructor,
 * a key missing from the JSON leaves "" rather than null.
 */
public final class DebitSummaryItem implements Serializable, TableRowData {
    
    @Expose
    @SerializedName("application_id")
    private String applicationId = "";
    
    /**
     * The JSON key here is applications_name, with a plural, unlike application_name in the detail
     * record; the mapping depends on that exact spelling.
     */
    @Expose
    @SerializedName("applications_name")
    private String applicationsName = "";
    
    @Expose
    @SerializedName("closing_balance")
    private double closingBalance;
    
    @Expose
    @SerializedName("debit_amount")
    private double debitAmount;
    
    @Expose
    @SerializedName("debit_date")
    private String debitDate = "";
    
    /**
     * Kept as a String, like debitDate, so sorting or date arithmetic needs parsing first.
     */
    @Expose
    @SerializedName("debit_millis")
    private String debitMillis = "";
    
    @Expose
    @SerializedName("opening_balance")
    private double openingBalance;
    
    public static final DebitSummaryItem.Companion Companion =
            new DebitSummaryItem.Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    
    public final String getApplicationId() {
        return this.applicationId;
    }
    
    public final String getApplicationsName() {
        return this.applicationsName;
    }
    
    public final double getClosingBalance() {
        return this.closingBalance;
    }
    
    public final double getDebitAmount() {
        return this.debitAmount;
    }
    
    public final String getDebitDate() {
        return this.debitDate;
    }
    
    public final String getDebitMillis() {
        return this.debitMillis;
    }
    
    public final double getOpeningBalance() {
        return this.openingBalance;
    }
    
    @Override
    public ArrayList<String> getTableRowData() {
        // The date comes first and the application name last, mirroring getTitleItems; balances
        // pass through Double.toString, so 250 shows as "250.0" and 25000000 as "2.5E7".
        return CollectionsKt.arrayListOf(new String[]{this.debitDate, String.valueOf(this.openingBalance),
                                                      String.valueOf(this.debitAmount), String.valueOf(this.closingBalance),
                                                      this.applicationsName});
    }
    
    public final void setApplicationId(String applicationId) {
        // Throws on null so the non-null default survives.
        Intrinsics.checkParameterIsNotNull(applicationId, "<set-?>");
        this.applicationId = applicationId;
    }
    
    public final void setApplicationsName(String applicationsName) {
        Intrinsics.checkParameterIsNotNull(applicationsName, "<set-?>");
        this.applicationsName = applicationsName;
    }
    
    public final void setClosingBalance(double closingBalance) {
        this.closingBalance = closingBalance;
    }
    
    public final void setDebitAmount(double debitAmount) {
        this.debitAmount = debitAmount;
    }
    
    public final void setDebitDate(String debitDate) {
        Intrinsics.checkParameterIsNotNull(debitDate, "<set-?>");
        this.debitDate = debitDate;
    }
    
    public final void setDebitMillis(String debitMillis) {
        Intrinsics.checkParameterIsNotNull(debitMillis, "<set-?>");
        this.debitMillis = debitMillis;
    }
    
    public final void setOpeningBalance(double openingBalance) {
        this.openingBalance = openingBalance;
    }
    
    public static final class Companion {
        private Companion() {
        }
        
        /**
         * The only outside route to a Companion; the marker argument is ignored.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        
        /**
         * Builds a new five-header list per call, all with the same ReportRow arguments. The
         * opening balance, debit amount, closing balance and application resources are the same
         * ones DebitDetailItem uses, so changing their text changes both reports.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportRow> list = new ArrayList<>();
            String title = context.getString(R.string.master_date);
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_date)");
            list.add(new ReportRow(title, 0, false, 0, 14, null));
            title = context.getString(R.string.master_opening_balance);
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_opening_balance)");
            list.add(new ReportRow(title, 0, false, 0, 14, null));
            title = context.getString(R.string.master_debit_amount);
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_debit_amount)");
            list.add(new ReportRow(title, 0, false, 0, 14, null));
            title = context.getString(R.string.master_closing_balance);
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_closing_balance)");
            list.add(new ReportRow(title, 0, false, 0, 14, null));
            title = context.getString(R.string.master_application);
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_application)");
            list.add(new ReportRow(title, 0, false, 0, 14, null));
            return list;
        }
    }
}
