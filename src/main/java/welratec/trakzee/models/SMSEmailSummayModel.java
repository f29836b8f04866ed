/*
 * Holds per-vehicle totals of sent SMS and email messages, filled by Gson and shown as a five-cell
 * table row aligned with the five headers from Companion.getTitleItems. It also implements
 * Serializable, so it can be passed wherever a Serializable is expected. vehicleId is stored and
 * has a getter but is not displayed.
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

public final class SMSEmailSummayModel implements Serializable, TableRowData {

   public static final Companion Companion = new Companion();
   /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
   public static ArrayList<ReportRow> getTitleItems(Context context) {
       return Companion.getTitleItems(context);
   }
   @Expose
   @SerializedName("object_brand")
   private String objectBrand = "--";
   @Expose
   @SerializedName("object_model")
   private String objectModel = "--";
   /**
    * Defaults to "" rather than the "--" used for brand and model, so an item without this key
    * shows an empty object cell.
    */
   @Expose
   @SerializedName("object")
   private String objectNumber = "";
   /**
    * The counts start at 0 and stay 0 when their key is missing, and the table then shows "0".
    */
   @Expose
   @SerializedName("sent_email")
   private int sentEmail;
   @Expose
   @SerializedName("sent_sms")
   private int sentSms;
   @Expose
   @SerializedName("vehicle_id")
   private int vehicleId;

   public final String getObjectBrand() {
      return this.objectBrand;
   }

   public final String getObjectModel() {
      return this.objectModel;
   }

   public final String getObjectNumber() {
      return this.objectNumber;
   }

   public final int getSentEmail() {
      return this.sentEmail;
   }

   public final int getSentSms() {
      return this.sentSms;
   }

   @Override
   public ArrayList<String> getTableRowData() {
      // The counts become text through String.valueOf, so a sentSms of 3 gives "3". The order is
      // object, SMS, email, brand and model, matching the headers.
      return CollectionsKt.arrayListOf(objectNumber, String.valueOf(sentSms), String.valueOf(sentEmail), objectBrand, objectModel);
   }

   public final int getVehicleId() {
      return this.vehicleId;
   }

   public final void setObjectBrand(String objectBrand) {
      this.objectBrand = objectBrand;
   }

   public final void setObjectModel(String objectModel) {
      this.objectModel = objectModel;
   }

   public final void setObjectNumber(String objectNumber) {
      this.objectNumber = objectNumber;
   }

   public final void setSentEmail(int sentEmail) {
      this.sentEmail = sentEmail;
   }

   public final void setSentSms(int sentSms) {
      this.sentSms = sentSms;
   }

   public final void setVehicleId(int vehicleId) {
      this.vehicleId = vehicleId;
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Builds a fresh header list on each call. The two count columns share one set of arguments
       * and the brand and model columns share another, so matching columns are laid out alike.
       * Keep each header at the same index as its cell.
       */
      public final ArrayList<ReportRow> getTitleItems(Context context) {
         ArrayList<ReportRow> list = new ArrayList<>();
         String string = context.getString(R.string.master_object);
         list.add(new ReportRow(string, 0, false, 0, 14, null));
         String string2 = context.getString(R.string.sent_sms);
         list.add(new ReportRow(string2, 80, false, 8388613, 4, null));
         String string3 = context.getString(R.string.sent_email);
         list.add(new ReportRow(string3, 80, false, 8388613, 4, null));
         String string4 = context.getString(R.string.object_brand);
         list.add(new ReportRow(string4, 0, false, 8388611, 6, null));
         String string5 = context.getString(R.string.object_model);
         list.add(new ReportRow(string5, 0, false, 8388611, 6, null));
         return list;
      }
   }

}
