/*
 * Holds one alert's type, time and delivery details as read by Gson, and renders them as five
 * table cells whose order matches the five headers from Companion.getTitleItems. The string fields
 * start as "--", so a missing key shows a dash in the table, and the two boolean flags start
 * false.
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

public final class SMSEmailDetailModel implements TableRowData {

   public static final Companion Companion = new Companion();
   /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
   public static ArrayList<ReportRow> getTitleItems(Context context) {
       return Companion.getTitleItems(context);
   }
   @Expose
   @SerializedName("email")
   private boolean email;
   @Expose
   @SerializedName("sms")
   private boolean sms;
   @Expose
   @SerializedName("sms_send")
   private String smsSend = "--";
   @Expose
   @SerializedName("alert_time")
   private String alertTime = "--";
   @Expose
   @SerializedName("alert_type")
   private String alertType = "--";

   public final String getAlertTime() {
      return this.alertTime;
   }

   public final String getAlertType() {
      return this.alertType;
   }

   public final boolean getEmail() {
      return this.email;
   }

   public final boolean getSms() {
      return this.sms;
   }

   public final String getSmsSend() {
      return this.smsSend;
   }

   @Override
   public ArrayList<String> getTableRowData() {
      // The booleans become "true" or "false" through String.valueOf. Only smsSend gets a null
      // fallback: when smsSend is null, from a JSON null or from setSmsSend(null), the fourth cell
      // is "--", while a null alertType or alertTime enters the list as null.
      return CollectionsKt.arrayListOf(alertType, alertTime, String.valueOf(sms), smsSend != null ? smsSend : "--", String.valueOf(email));
   }

   public final void setAlertTime(String alertTime) {
      this.alertTime = alertTime;
   }

   public final void setAlertType(String alertType) {
      this.alertType = alertType;
   }

   public final void setEmail(boolean email) {
      this.email = email;
   }

   public final void setSms(boolean sms) {
      this.sms = sms;
   }

   public final void setSmsSend(String smsSend) {
      this.smsSend = smsSend;
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Builds a new header list on each call, and index i here titles cell i of getTableRowData:
       * alert type, generation time, sms, total sent and email. Unlike the row cells, these
       * headers pass different second, fourth and fifth arguments for each column.
       */
      public final ArrayList<ReportRow> getTitleItems(Context context) {
         ArrayList<ReportRow> list = new ArrayList<>();
         String string = context.getString(R.string.alert_type);
         list.add(new ReportRow(string, 0, false, 0, 14, null));
         String string2 = context.getString(R.string.alert_generation_time);
         list.add(new ReportRow(string2, 200, false, 17, 4, null));
         String string3 = context.getString(R.string.sms);
         list.add(new ReportRow(string3, 80, false, 0, 12, null));
         String string4 = context.getString(R.string.total_sms_send);
         list.add(new ReportRow(string4, 0, false, 8388613, 6, null));
         String string5 = context.getString(R.string.email);
         list.add(new ReportRow(string5, 80, false, 0, 12, null));
         return list;
      }
   }

}
