/*
 * Holds one wallet credit record read from JSON and presents it as a row of a report table.
 * getTableRowData gives twelve cell strings, and the static getTitleItems, through the Companion,
 * gives twelve headers from string resources. The two lists pair by index, so any change to one
 * must be made in the other at the same position. creditMillis and extendedMillis are parsed but
 * appear in no column; the table shows the creditDate and extendedDate strings instead. String
 * fields start empty and numeric fields start at zero, and a key missing from the JSON keeps that
 * starting value.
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

public final class CreditItem implements Serializable, TableRowData {
    /**
     * Single shared instance that holds getTitleItems; the null argument only selects the public
     * constructor overload.
     */
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        return Companion.getTitleItems(context);
    }
    @Expose
    @SerializedName("credit_date")
    private String creditDate = "";
    @Expose
    @SerializedName("credit_millis")
    private long creditMillis;
    @Expose
    @SerializedName("credited_amount")
    private double creditedAmount;
    @Expose
    @SerializedName("wallet_amount")
    private double walletAmount;
    @Expose
    @SerializedName("tax_deducted")
    private double taxDeducted;
    @Expose
    @SerializedName("name")
    private String name = "";
    @Expose
    @SerializedName("email")
    private String email = "";
    @Expose
    @SerializedName("phone_number")
    private String phoneNumber = "";
    @Expose
    @SerializedName("payment_mode")
    private String paymentMode = "";
    @Expose
    @SerializedName("transaction")
    private String transaction = "";
    @Expose
    @SerializedName("payment_gateway")
    private String paymentGateway = "";
    @Expose
    @SerializedName("payment_type")
    private String paymentType = "";
    @Expose
    @SerializedName("extended_date")
    private String extendedDate = "";
    /**
     * Like creditMillis, this is parsed but left out of the table row; extendedDate is shown
     * instead.
     */
    @Expose
    @SerializedName("extended_millis")
    private long extendedMillis;

    public final String getCreditDate() {
        return this.creditDate;
    }

    public final long getCreditMillis() {
        return this.creditMillis;
    }

    public final double getCreditedAmount() {
        return this.creditedAmount;
    }

    public final String getEmail() {
        return this.email;
    }

    public final String getExtendedDate() {
        return this.extendedDate;
    }

    public final long getExtendedMillis() {
        return this.extendedMillis;
    }

    public final String getName() {
        return this.name;
    }

    public final String getPaymentGateway() {
        return this.paymentGateway;
    }

    public final String getPaymentMode() {
        return this.paymentMode;
    }

    public final String getPaymentType() {
        return this.paymentType;
    }

    public final String getPhoneNumber() {
        return this.phoneNumber;
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // Cell order is creditDate, creditedAmount, walletAmount, taxDeducted, name, email,
        // phoneNumber, paymentMode, transaction, paymentGateway, paymentType, extendedDate.
        // Amounts go through String.valueOf(double) with no rounding or currency. For example,
        // 12.5 shows as "12.5", 1500 shows as "1500.0", and 10000000 shows as "1.0E7", because
        // doubles of 10^7 or more print in exponent form.
        return CollectionsKt.arrayListOf(this.creditDate, String.valueOf(this.creditedAmount), String.valueOf(this.walletAmount), String.valueOf(this.taxDeducted), this.name, this.email, this.phoneNumber, this.paymentMode, this.transaction, this.paymentGateway, this.paymentType, this.extendedDate);
    }

    public final double getTaxDeducted() {
        return this.taxDeducted;
    }

    public final String getTransaction() {
        return this.transaction;
    }

    public final double getWalletAmount() {
        return this.walletAmount;
    }

    public final void setCreditDate(String creditDate) {
        this.creditDate = creditDate;
    }

    public final void setCreditMillis(long creditMillis) {
        this.creditMillis = creditMillis;
    }

    public final void setCreditedAmount(double creditedAmount) {
        this.creditedAmount = creditedAmount;
    }

    public final void setEmail(String email) {
        this.email = email;
    }

    public final void setExtendedDate(String extendedDate) {
        this.extendedDate = extendedDate;
    }

    public final void setExtendedMillis(long extendedMillis) {
        this.extendedMillis = extendedMillis;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final void setPaymentGateway(String paymentGateway) {
        this.paymentGateway = paymentGateway;
    }

    public final void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }

    public final void setPaymentType(String paymentType) {
        this.paymentType = paymentType;
    }

    public final void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public final void setTaxDeducted(double taxDeducted) {
        this.taxDeducted = taxDeducted;
    }

    public final void setTransaction(String transaction) {
        this.transaction = transaction;
    }

    public final void setWalletAmount(double walletAmount) {
        this.walletAmount = walletAmount;
    }

    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final ArrayList<ReportRow> getTitleItems(Context context) {
            // Builds twelve headers in the order that getTableRowData fills its cells. Every
            // column passes the same 0, false, 0, 14 arguments to ReportRow, so only the
            // resource-resolved title differs.
            ArrayList<ReportRow> arrayList = new ArrayList<>();
            String string = context.getString(R.string.master_credit_date);
            arrayList.add(new ReportRow(string, 0, false, 0, 14, null));
            String string2 = context.getString(R.string.master_credit_amount);
            arrayList.add(new ReportRow(string2, 0, false, 0, 14, null));
            String string3 = context.getString(R.string.master_wallet_amount);
            arrayList.add(new ReportRow(string3, 0, false, 0, 14, null));
            String string4 = context.getString(R.string.master_tax_deducted);
            arrayList.add(new ReportRow(string4, 0, false, 0, 14, null));
            String string5 = context.getString(R.string.master_name);
            arrayList.add(new ReportRow(string5, 0, false, 0, 14, null));
            String string6 = context.getString(R.string.master_email);
            arrayList.add(new ReportRow(string6, 0, false, 0, 14, null));
            String string7 = context.getString(R.string.master_phone_number);
            arrayList.add(new ReportRow(string7, 0, false, 0, 14, null));
            String string8 = context.getString(R.string.master_payment_mode);
            arrayList.add(new ReportRow(string8, 0, false, 0, 14, null));
            String string9 = context.getString(R.string.master_transaction);
            arrayList.add(new ReportRow(string9, 0, false, 0, 14, null));
            String string10 = context.getString(R.string.master_payment_gateway);
            arrayList.add(new ReportRow(string10, 0, false, 0, 14, null));
            String string11 = context.getString(R.string.master_payment_type);
            arrayList.add(new ReportRow(string11, 0, false, 0, 14, null));
            String string12 = context.getString(R.string.master_extended_date);
            // This is the last header, and extendedDate appears under it. A column added after it
            // needs its value appended at the end of getTableRowData too.
            arrayList.add(new ReportRow(string12, 0, false, 0, 14, null));
            return arrayList;
        }
    }
}
