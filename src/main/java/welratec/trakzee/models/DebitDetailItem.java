/*
 * Holds one debit-detail record that Gson fills from JSON keys, and turns it into a seven-cell
 * report table row. getTableRowData emits the values, and the companion's getTitleItems builds
 * seven header cells from string resources in the same order, so cell i of a row sits under header
 * i; reordering one list without the other misaligns the table. The static getTitleItems hands off
 * to the single Companion instance. Serializable lets a record go through Java serialization, and
 * the static Companion is not part of that state.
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

public final class DebitDetailItem implements Serializable, TableRowData {
    
    @Expose
    @SerializedName("active_entity_count")
    private int activeEntityCount;
    
    /**
     * Starts as the empty string, and the class has no declared constructor, so Gson's no-argument
     * construction keeps "" when application_name is absent; the setter then keeps it non-null.
     */
    @Expose
    @SerializedName("application_name")
    private String applicationName = "";
    
    /**
     * Balances and amounts are held as received; nothing here checks that closing equals opening
     * minus the debit.
     */
    @Expose
    @SerializedName("closing_balance")
    private double closingBalance;
    
    @Expose
    @SerializedName("cost")
    private double cost;
    
    @Expose
    @SerializedName("debit_amount")
    private double debitAmount;
    
    @Expose
    @SerializedName("entity_type")
    private String entityType = "";
    
    @Expose
    @SerializedName("opening_balance")
    private double openingBalance;
    
    /**
     * The one shared instance; outside code can only build a Companion through the marker
     * constructor, which ignores its argument and calls the private one.
     */
    public static final DebitDetailItem.Companion Companion =
            new DebitDetailItem.Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    
    public final int getActiveEntityCount() {
        return this.activeEntityCount;
    }
    
    public final String getApplicationName() {
        return this.applicationName;
    }
    
    public final double getClosingBalance() {
        return this.closingBalance;
    }
    
    public final double getCost() {
        return this.cost;
    }
    
    public final double getDebitAmount() {
        return this.debitAmount;
    }
    
    public final String getEntityType() {
        return this.entityType;
    }
    
    public final double getOpeningBalance() {
        return this.openingBalance;
    }
    
    @Override
    public ArrayList<String> getTableRowData() {
        // Each number goes through String.valueOf, that is Double.toString or Integer.toString,
        // with no rounding or currency format: 1500.5 gives "1500.5", 1500 gives "1500.0",
        // 12000000 gives "1.2E7", and an activeEntityCount of 3 gives "3".
        return CollectionsKt.arrayListOf(new String[]{this.applicationName, this.entityType,
                                                      String.valueOf(this.activeEntityCount), String.valueOf(this.cost),
                                                      String.valueOf(this.openingBalance), String.valueOf(this.debitAmount),
                                                      String.valueOf(this.closingBalance)});
    }
    
    public final void setActiveEntityCount(int activeEntityCount) {
        this.activeEntityCount = activeEntityCount;
    }
    
    public final void setApplicationName(String applicationName) {
        // Throws on null, which preserves the non-null starting value; the numeric setters need no
        // check because primitives can't be null.
        Intrinsics.checkParameterIsNotNull(applicationName, "<set-?>");
        this.applicationName = applicationName;
    }
    
    public final void setClosingBalance(double closingBalance) {
        this.closingBalance = closingBalance;
    }
    
    public final void setCost(double cost) {
        this.cost = cost;
    }
    
    public final void setDebitAmount(double debitAmount) {
        this.debitAmount = debitAmount;
    }
    
    public final void setEntityType(String entityType) {
        Intrinsics.checkParameterIsNotNull(entityType, "<set-?>");
        this.entityType = entityType;
    }
    
    public final void setOpeningBalance(double openingBalance) {
        this.openingBalance = openingBalance;
    }
    
    public static final class Companion {
        private Companion() {
        }
        
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
        
        /**
         * Builds a new list on every call, so a caller may change it without affecting others. All
         * seven headers use the same ReportRow arguments and differ only in title, in the order
         * application, entity type, active count, cost, opening balance, debit amount, closing
         * balance.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportRow> list = new ArrayList<>();
            String title = context.getString(R.string.master_application);
            // Each guard throws if getString returned null, before the title is stored; an unknown
            // resource id makes getString itself throw first.
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_application)");
            list.add(new ReportRow(title, 0, false, 0, 14, null));
            title = context.getString(R.string.master_enity_type);
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_enity_type)");
            list.add(new ReportRow(title, 0, false, 0, 14, null));
            title = context.getString(R.string.master_active_entity_count);
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.stri\u2026ster_active_entity_count)");
            list.add(new ReportRow(title, 0, false, 0, 14, null));
            title = context.getString(R.string.master_cost);
            Intrinsics.checkExpressionValueIsNotNull(title, "context.getString(R.string.master_cost)");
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
            return list;
        }
    }
}
