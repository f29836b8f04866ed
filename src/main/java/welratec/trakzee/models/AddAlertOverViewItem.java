/*
 * Represents one saved alert as a row of an alerts overview table, read by Gson from the reply
 * keys in the @SerializedName tags. Its six text fields are public and start as null. Each getter
 * throws Kotlin's uninitialized-property error while its field is still null, and each setter
 * throws on a null argument. getTableRowData reads five of these getters, so a row whose reply
 * lacked any of those keys fails when rendered instead of showing a blank. The companion's
 * getTitleItems lists five headers matched to those cells by position, and the alert id is not
 * shown in the table.
 */
package welratec.trakzee.models;

import android.content.Context;

import com.dlsagroinfraventure.dlstracker.R;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.welratec.report.overview.interfaces.TableRowData;
import com.welratec.report.overview.model.ReportRow;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class AddAlertOverViewItem implements TableRowData {
    /**
     * Shared, stateless header builder, created once through the constructor that takes a
     * DefaultConstructorMarker, passed here as null.
     */
    public static final Companion Companion = new Companion(null);
    /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
    public static ArrayList<ReportRow> getTitleItems(Context context) {
        // Static entry point for Java callers; each call builds a fresh list.
        return Companion.getTitleItems(context);
    }

    @Expose
    @SerializedName("alert_name")
    public String alertName;

    @Expose
    @SerializedName("alert_type")
    public String alertType;
    @Expose
    @SerializedName("sms")
    public String sms;
    @Expose
    @SerializedName("email")
    public String email;
    @Expose
    @SerializedName("notification")
    public String notification;
    @Expose
    @SerializedName("alert_id")
    public String alertId;

    /**
     * Returns the field, or throws UninitializedPropertyAccessException naming it when the field
     * is null. The throw null after it is never reached, because the call before it always throws.
     */
    public final String getAlertId() {
        String alertId = this.alertId;
        if (alertId != null){
            return alertId;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("alertId");
            throw null;
        }
    }

    public final String getAlertName() {
        String alertName = this.alertName;
        if (alertName != null){
            return alertName;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("alertName");
            throw null;
        }
    }

    public final String getAlertType() {
        String alertType = this.alertType;
        if (alertType != null){
            return alertType;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("alertType");
            throw null;
        }
    }

    public final String getEmail() {
        String email = this.email;
        if (email != null){
            return email;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("email");
            throw null;
        }
    }

    public final String getNotification() {
        String notification = this.notification;
        if (notification != null){
            return notification;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("notification");
            throw null;
        }
    }

    public final String getSms() {
        String sms = this.sms;
        if (sms != null){
            return sms;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sms");
            throw null;
        }
    }

    public final void setAlertId(String alertId) {
        Intrinsics.checkParameterIsNotNull(alertId, "<set-?>");
        this.alertId = alertId;
    }

    public final void setAlertName(String alertName) {
        Intrinsics.checkParameterIsNotNull(alertName, "<set-?>");
        this.alertName = alertName;
    }

    public final void setAlertType(String alertType) {
        Intrinsics.checkParameterIsNotNull(alertType, "<set-?>");
        this.alertType = alertType;
    }

    public final void setEmail(String email) {
        Intrinsics.checkParameterIsNotNull(email, "<set-?>");
        this.email = email;
    }

    public final void setNotification(String notification) {
        Intrinsics.checkParameterIsNotNull(notification, "<set-?>");
        this.notification = notification;
    }

    public final void setSms(String sms) {
        Intrinsics.checkParameterIsNotNull(sms, "<set-?>");
        this.sms = sms;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
        this();
        }

        /**
         * Builds five headers in the order of getTableRowData: name, alert type, SMS, email,
         * notification. Titles come from the given Context's string resources. The other arguments
         * go to ReportRow as they stand, and only the alert-type header carries a different value
         * in the fourth slot.
         */
        public final ArrayList<ReportRow> getTitleItems(Context context) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            ArrayList<ReportRow> list = new ArrayList<>();
            String nameTitle = context.getString(R.string.master_name);
            Intrinsics.checkExpressionValueIsNotNull(nameTitle, "context.getString(R.string.master_name)");
            list.add(new ReportRow(nameTitle, 0, false, 0, 14, null));
            String alertTypeTitle = context.getString(R.string.master_alert_type);
            Intrinsics.checkExpressionValueIsNotNull(alertTypeTitle, "context.getString(R.string.master_alert_type)");
            list.add(new ReportRow(alertTypeTitle, 0, false, 8388611, 6, null));
            String smsTitle = context.getString(R.string.master_sms);
            Intrinsics.checkExpressionValueIsNotNull(smsTitle, "context.getString(R.string.master_sms)");
            list.add(new ReportRow(smsTitle, 0, false, 0, 14, null));
            String emailTitle = context.getString(R.string.master_email);
            Intrinsics.checkExpressionValueIsNotNull(emailTitle, "context.getString(R.string.master_email)");
            list.add(new ReportRow(emailTitle, 0, false, 0, 14, null));
            String notificationTitle = context.getString(R.string.master_notification);
            Intrinsics.checkExpressionValueIsNotNull(notificationTitle, "context.getString(R.string.master_notification)");
            list.add(new ReportRow(notificationTitle, 0, false, 0, 14, null));
            return list;
        }
    }

    @Override
    public ArrayList<String> getTableRowData() {
        // Reads each field through its getter, so one missing value aborts the whole row with an
        // exception rather than leaving a single cell empty.
        return CollectionsKt.arrayListOf(new String[]{getAlertName(), getAlertType(), getSms(), getEmail(), getNotification()});
    }


}
