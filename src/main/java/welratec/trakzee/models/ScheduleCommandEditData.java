/*
 * Read-only record of a scheduled command's saved settings, filled by Gson through its
 * @SerializedName keys; there are no setters. The constructor gives every string field "", the
 * numeric fields start at 0 and conditionInfo starts as an empty list, so a reply with missing
 * keys still yields non-null getters unless the JSON sends an explicit null. No field carries
 * @Expose, so a Gson instance set to require it would leave every field at its default.
 */
package welratec.trakzee.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public final class ScheduleCommandEditData {

   @SerializedName("execution_date")
   private final String executionDate;
   @SerializedName("execution_day")
   private final String executionDay;
   @SerializedName("execution_time")
   private final String executionTime;
   @SerializedName("execution_week")
   private final String executionWeek;
   @SerializedName("execution_hour")
   private final String executionHour;
   @SerializedName("vehicle_id")
   private final String vehicleId;
   @SerializedName("message")
   private final String message;
   @SerializedName("type")
   private final String type;
   @SerializedName("validity")
   private final String validity;
   /**
    * The getter returns this same list instance, so a caller that adds or removes conditions
    * changes this object's data.
    */
   @SerializedName("condition_info")
   private final ArrayList<AddConditionItem> conditionInfo = new ArrayList<>();
   @SerializedName("command_id")
   private int commandId;
   @SerializedName("company_id")
   private int companyId;
   @SerializedName("device_id")
   private int deviceId;
   /**
    * Stored next to the executionDate text, but nothing in this class ties the two together, so
    * they agree only if the JSON does.
    */
   @SerializedName("execution_date_millis")
   private long executionDateMillis;
   @SerializedName("schedule_for")
   private int scheduleFor;

   // Defaults are set here so the getters read the values Gson writes.
   public ScheduleCommandEditData() {
      executionDate = "";
      executionDay = "";
      executionHour = "";
      executionTime = "";
      executionWeek = "";
      message = "";
      type = "";
      validity = "";
      vehicleId = "";
   }

   public final int getCommandId() {
      return this.commandId;
   }

   public final int getCompanyId() {
      return this.companyId;
   }

   public final ArrayList<AddConditionItem> getConditionInfo() {
      return this.conditionInfo;
   }

   public final int getDeviceId() {
      return this.deviceId;
   }

   public final String getExecutionDate() {
      return this.executionDate;
   }

   public final long getExecutionDateMillis() {
      return this.executionDateMillis;
   }

   public final String getExecutionDay() {
      return this.executionDay;
   }

   public final String getExecutionHour() {
      return this.executionHour;
   }

   public final String getExecutionTime() {
      return this.executionTime;
   }

   public final String getExecutionWeek() {
      return this.executionWeek;
   }

   public final String getMessage() {
      return this.message;
   }

   public final int getScheduleFor() {
      return this.scheduleFor;
   }

   public final String getType() {
      return this.type;
   }

   public final String getValidity() {
      return this.validity;
   }

   public final String getVehicleId() {
      return this.vehicleId;
   }

}
