/*
 * Holds one maintenance-reminder status record that Gson fills from the JSON keys named in
 * @SerializedName, and supplies it to a report table through TableRowData. getTableRowData returns
 * eleven cell strings in exactly the order of the eleven column headers built by
 * Companion.getTitleItems, so adding, removing or moving a column means editing both lists
 * together. isCheck, statusTitle and statusValue carry no annotations and are changed through
 * their setters. The mileage is held as a raw double and is rounded to two decimals separately in
 * the getter and in the table cell.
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
import java.util.Arrays;
import java.util.Locale;

import kotlin.collections.CollectionsKt;

public final class ReminderStatusItem implements Serializable, TableRowData {

   /**
    * The single shared Companion; its private constructor makes this the only instance, and the
    * static getTitleItems below forwards to it.
    */
   public static final Companion Companion = new Companion();
   /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
   public static ArrayList<ReportRow> getTitleItems(Context context) {
       return Companion.getTitleItems(context);
   }
   private boolean isCheck;
   /**
    * Primitive fields like this one keep 0 when their key is missing from the JSON, because the
    * field starts at 0 and Gson writes only the keys it finds.
    */
   @Expose
   @SerializedName("last_mnt_date_milli")
   private long lastMaintenanceDateMilli;
   @Expose
   @SerializedName("last_mnt_mileage")
   private double lastMaintenanceMileage;
   /**
    * The "" defaults on the string fields survive only when a key is absent; an explicit JSON null
    * overwrites them with null, and the getters return that null unchanged.
    */
   @Expose
   @SerializedName("status_name")
   private String statusName = "";
   @Expose
   @SerializedName("status_id")
   private String statusId = "";
   @Expose
   @SerializedName("notification")
   private String notification = "";
   @Expose
   @SerializedName("rmn_work_hour")
   private String remainingWorkHour = "";
   @Expose
   @SerializedName("rmn_days")
   private String remainingDays = "";
   @Expose
   @SerializedName("rmn_mileage")
   private String remainingMileage = "";
   @Expose
   @SerializedName("last_mnt_work_hour")
   private String lastMaintenanceWorkHour = "";
   @Expose
   @SerializedName("last_mnt_date")
   private String lastMaintenanceDate = "";
   @Expose
   @SerializedName("description")
   private String description = "";
   @Expose
   @SerializedName("mnt_id")
   private String maintenanceId = "";
   @Expose
   @SerializedName("mnt_type")
   private String maintenanceType = "";
   @Expose
   @SerializedName("vehicle_number")
   private String vehicleNumber = "";
   @Expose
   @SerializedName("vehicle_id")
   private String vehicleId = "";
   /**
    * Like isCheck, statusTitle and statusValue have no annotations, and neither appears in the
    * table row.
    */
   private String statusTitle = "";
   private String statusValue = "";

   public final String getDescription() {
      return this.description;
   }

   public final String getLastMaintenanceDate() {
      return this.lastMaintenanceDate;
   }

   public final long getLastMaintenanceDateMilli() {
      return this.lastMaintenanceDateMilli;
   }

   // Rounds the mileage to two decimals.
   public final double getLastMaintenanceMileage() {
      // ENGLISH forces a dot as the decimal separator so that Double.parseDouble can read the text
      // back; under a locale that uses a comma, "12,35" would throw NumberFormatException.
      Locale locale = Locale.ENGLISH;
      Object[] args = new Object[]{this.lastMaintenanceMileage};
      // Example: a stored 12.3456 formats to "12.35" and parses back to 12.35, while the field
      // itself keeps 12.3456.
      String formatted = String.format(locale, "%.2f", Arrays.copyOf(args, args.length));
      return Double.parseDouble(formatted);
   }

   public final String getLastMaintenanceWorkHour() {
      return this.lastMaintenanceWorkHour;
   }

   public final String getMaintenanceId() {
      return this.maintenanceId;
   }

   public final String getMaintenanceType() {
      return this.maintenanceType;
   }

   public final String getNotification() {
      return this.notification;
   }

   public final String getRemainingDays() {
      return this.remainingDays;
   }

   public final String getRemainingMileage() {
      return this.remainingMileage;
   }

   public final String getRemainingWorkHour() {
      return this.remainingWorkHour;
   }

   public final String getStatusId() {
      return this.statusId;
   }

   public final String getStatusName() {
      return this.statusName;
   }

   public final String getStatusTitle() {
      return this.statusTitle;
   }

   public final String getStatusValue() {
      return this.statusValue;
   }

   @Override
   public ArrayList<String> getTableRowData() {
      Object[] args = new Object[]{lastMaintenanceMileage};
      // Uses the device locale, unlike the getter, because this text is only displayed and never
      // parsed; 12.3456 shows as "12.35" under an English locale and as "12,35" under a German
      // one.
      String formattedMileage = String.format(Locale.getDefault(), "%.2f", Arrays.copyOf(args, args.length));
      // The cells map one to one onto the headers: vehicleNumber under object, then
      // maintenanceType, statusName, description, lastMaintenanceDate, the formatted mileage,
      // lastMaintenanceWorkHour, remainingMileage, remainingDays, remainingWorkHour and
      // notification. Any null string enters the list as null.
      return CollectionsKt.arrayListOf(vehicleNumber, maintenanceType, statusName, description, lastMaintenanceDate, formattedMileage, lastMaintenanceWorkHour, remainingMileage, remainingDays, remainingWorkHour, notification);
   }

   public final String getVehicleId() {
      return this.vehicleId;
   }

   public final String getVehicleNumber() {
      return this.vehicleNumber;
   }

   public final boolean isCheck() {
      return this.isCheck;
   }

   public final void setCheck(boolean isCheck) {
      this.isCheck = isCheck;
   }

   public final void setDescription(String description) {
      this.description = description;
   }

   public final void setLastMaintenanceDate(String lastMaintenanceDate) {
      this.lastMaintenanceDate = lastMaintenanceDate;
   }

   public final void setLastMaintenanceDateMilli(long lastMaintenanceDateMilli) {
      this.lastMaintenanceDateMilli = lastMaintenanceDateMilli;
   }

   public final void setLastMaintenanceMileage(double lastMaintenanceMileage) {
      this.lastMaintenanceMileage = lastMaintenanceMileage;
   }

   public final void setLastMaintenanceWorkHour(String lastMaintenanceWorkHour) {
      this.lastMaintenanceWorkHour = lastMaintenanceWorkHour;
   }

   public final void setMaintenanceId(String maintenanceId) {
      this.maintenanceId = maintenanceId;
   }

   public final void setMaintenanceType(String maintenanceType) {
      this.maintenanceType = maintenanceType;
   }

   public final void setNotification(String notification) {
      this.notification = notification;
   }

   public final void setRemainingDays(String remainingDays) {
      this.remainingDays = remainingDays;
   }

   public final void setRemainingMileage(String remainingMileage) {
      this.remainingMileage = remainingMileage;
   }

   public final void setRemainingWorkHour(String remainingWorkHour) {
      this.remainingWorkHour = remainingWorkHour;
   }

   public final void setStatusId(String statusId) {
      this.statusId = statusId;
   }

   public final void setStatusName(String statusName) {
      this.statusName = statusName;
   }

   public final void setStatusTitle(String statusTitle) {
      this.statusTitle = statusTitle;
   }

   public final void setStatusValue(String statusValue) {
      this.statusValue = statusValue;
   }

   public final void setVehicleId(String vehicleId) {
      this.vehicleId = vehicleId;
   }

   public final void setVehicleNumber(String vehicleNumber) {
      this.vehicleNumber = vehicleNumber;
   }

   public static final class Companion {
      private Companion() {
      }

      /**
       * Builds a new list on each call, reading the eleven header texts from string resources
       * through context, which must not be null. All eleven ReportRow entries share the trailing
       * arguments 0, false, 0, 14, null, so the columns differ only in their text; to change the
       * layout of one column, change that entry's own arguments here.
       */
      public final ArrayList<ReportRow> getTitleItems(Context context) {
         ArrayList<ReportRow> list = new ArrayList<>();
         String string = context.getString(R.string.master_object);
         list.add(new ReportRow(string, 0, false, 0, 14, null));
         String string2 = context.getString(R.string.master_maintance_type);
         list.add(new ReportRow(string2, 0, false, 0, 14, null));
         String string3 = context.getString(R.string.master_status);
         list.add(new ReportRow(string3, 0, false, 0, 14, null));
         String string4 = context.getString(R.string.master_description);
         list.add(new ReportRow(string4, 0, false, 0, 14, null));
         String string5 = context.getString(R.string.master_last_maintenance_date);
         list.add(new ReportRow(string5, 0, false, 0, 14, null));
         String string6 = context.getString(R.string.master_last_maintenance_mileage);
         list.add(new ReportRow(string6, 0, false, 0, 14, null));
         String string7 = context.getString(R.string.master_last_maintenance_work_hour);
         list.add(new ReportRow(string7, 0, false, 0, 14, null));
         String string8 = context.getString(R.string.master_remaining_mileage);
         list.add(new ReportRow(string8, 0, false, 0, 14, null));
         String string9 = context.getString(R.string.master_remaining_days);
         list.add(new ReportRow(string9, 0, false, 0, 14, null));
         String string10 = context.getString(R.string.master_remaining_work_hour);
         list.add(new ReportRow(string10, 0, false, 0, 14, null));
         String string11 = context.getString(R.string.master_notification);
         list.add(new ReportRow(string11, 0, false, 0, 14, null));
         return list;
      }
   }

}
