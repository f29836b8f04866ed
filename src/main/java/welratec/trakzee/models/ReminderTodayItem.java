/*
 * Maps a reminders summary from JSON into renewal and service reminder groups, each split into a
 * due-soon bucket and an overdue bucket. Each bucket holds a count and a list of ReminderData
 * rows. Only getters exist, so the values come from Gson. ReminderData is the table row type, and
 * its five cells line up with the five headers from its Companion.getTitleItems. Each bucket's
 * count is read separately from its list, and nothing here checks that the two agree.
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

public final class ReminderTodayItem {

   /**
    * Has no initializer, so it is null when the key is absent. The same holds for serviceReminder,
    * dueSoon and overDue, so callers must check each one before going a level deeper.
    */
   @Expose
   @SerializedName("renewal_reminder")
   private Reminders renewalReminder;
   @Expose
   @SerializedName("service_reminder")
   private Reminders serviceReminder;

   public final Reminders getRenewalReminder() {
      return this.renewalReminder;
   }

   public final Reminders getServiceReminder() {
      return this.serviceReminder;
   }

   public static final class Reminders {
      @Expose
      @SerializedName("due_soon")
      private DueSoon dueSoon;
      @Expose
      @SerializedName("over_due")
      private OverDue overDue;

      public final DueSoon getDueSoon() {
         return this.dueSoon;
      }

      public final OverDue getOverDue() {
         return this.overDue;
      }


      public static final class OverDue {
         @Expose
         @SerializedName("count")
         private int count;
         @Expose
         @SerializedName("over_due_data")
         private final ArrayList<ReminderData> reminderData = new ArrayList<>();

         public final int getCount() {
            return this.count;
         }

         public final ArrayList<ReminderData> getReminderData() {
            return this.reminderData;
         }
      }

      /**
       * Has the same shape as OverDue, but its list is read from due_soon_data instead of
       * over_due_data.
       */
      public static final class DueSoon {
         @Expose
         @SerializedName("count")
         private int count;
         @Expose
         @SerializedName("due_soon_data")
         private final ArrayList<ReminderData> reminderData = new ArrayList<>();

         public final int getCount() {
            return this.count;
         }

         public final ArrayList<ReminderData> getReminderData() {
            return this.reminderData;
         }
      }
   }
   public static final class ReminderData implements TableRowData {

      public static final Companion Companion = new Companion();
      /** Static form of Companion.getTitleItems, the way Kotlin callers call it. */
      public static ArrayList<ReportRow> getTitleItems(Context context) {
         return Companion.getTitleItems(context);
      }
      @Expose
      @SerializedName("next_days_reminder")
      private final String nextDaysReminder;
      @Expose
      @SerializedName("next_mileage_reminder")
      private final String nextMilageReminder;
      @Expose
      @SerializedName("object")
      private final String vehicleName;
      @Expose
      @SerializedName("remaining_work_hour")
      private final String remainingWorkHour;
      @Expose
      @SerializedName("reminder_name")
      private final String reminderName;
      /**
       * status is read from the JSON and has a getter, but getTableRowData leaves it out, so it
       * never appears as a table cell.
       */
      @Expose
      @SerializedName("status")
      private final String status;

      // Defaults are set here so the getters read the values Gson writes.
      public ReminderData() {
         vehicleName = "";
         reminderName = "";
         nextMilageReminder = "";
         nextDaysReminder = "";
         remainingWorkHour = "";
         status = "";
      }

      public final String getNextDaysReminder() {
         return this.nextDaysReminder;
      }

      public final String getNextMilageReminder() {
         return this.nextMilageReminder;
      }

      public final String getRemainingWorkHour() {
         return this.remainingWorkHour;
      }

      public final String getReminderName() {
         return this.reminderName;
      }

      public final String getStatus() {
         return this.status;
      }

      @Override
      public ArrayList<String> getTableRowData() {
         // Five cells in header order: object name, reminder name, next mileage reminder, next
         // days reminder and remaining work hour.
         return CollectionsKt.arrayListOf(vehicleName, reminderName, nextMilageReminder, nextDaysReminder, remainingWorkHour);
      }

      public final String getVehicleName() {
         return this.vehicleName;
      }

      public static final class Companion {
         private Companion() {
         }

         /**
          * Unlike the ReminderStatusItem headers, these five vary their second, fourth and fifth
          * arguments from column to column; for example, the last three columns pass 200 as the
          * second argument. Keep each entry at the same index as its cell in getTableRowData.
          */
         public final ArrayList<ReportRow> getTitleItems(Context context) {
            ArrayList<ReportRow> list = new ArrayList<>();
            String string = context.getString(R.string.master_object);
            list.add(new ReportRow(string, 0, false, 0, 14, null));
            String string2 = context.getString(R.string.reminder_name);
            list.add(new ReportRow(string2, 0, false, 8388611, 6, null));
            String string3 = context.getString(R.string.master_next_mileage_reminder);
            list.add(new ReportRow(string3, 200, false, 8388611, 4, null));
            String string4 = context.getString(R.string.master_next_days_reminder);
            list.add(new ReportRow(string4, 200, false, 8388611, 4, null));
            String string5 = context.getString(R.string.master_remaining_work_hour);
            list.add(new ReportRow(string5, 200, false, 0, 12, null));
            return list;
         }
      }
   }
}
