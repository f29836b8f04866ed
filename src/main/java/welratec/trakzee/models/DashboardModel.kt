/*
 * Gson fills one DashboardModel from the dashboard reply, and each nested class maps one JSON
 * object by its snake_case key. Counts default to 0 and today's alerts to an empty list. The
 * section objects and top-ten lists stay null when their key is missing, so readers must check
 * them. The two fuel fields are not part of this reply: their own requests set them on the same
 * instance afterwards.
 */
package welratec.trakzee.models

import com.google.gson.annotations.SerializedName

/** The dashboard reply: fleet status, health, activity, expenses, reminders, alerts and top tens. */
class DashboardModel {
    @SerializedName("object_status")
    var objectStatus: ObjectStatus? = null

    @SerializedName("object_health")
    var objectHealth: ObjectHealth? = null

    @SerializedName("activity")
    var activity: Activity? = null

    @SerializedName("expense")
    var expense: Expense? = null

    @SerializedName("service_reminder")
    var serviceReminder: Reminder? = null

    @SerializedName("renewal_reminder")
    var renewalReminder: Reminder? = null

    @SerializedName("alerts")
    var alerts: Int = 0

    @SerializedName("unread_announcement_count")
    var unreadAnnouncementCount: Int = 0

    /**
     * Starts as an empty list, so a reply without today_alert_data leaves it empty rather than
     * null.
     */
    @SerializedName("today_alert_data")
    var todayAlertData: ArrayList<TodayAlertData> = ArrayList()

    @SerializedName("top10_distance")
    var top10Distance: ArrayList<VehicleValue>? = null

    @SerializedName("top10_idler")
    var top10Idler: ArrayList<VehicleValue>? = null

    @SerializedName("top10_stoper")
    var top10Stoper: ArrayList<VehicleValue>? = null

    @SerializedName("top10_inactive")
    var top10Inactive: ArrayList<VehicleValue>? = null

    @SerializedName("top10_speeder")
    var top10Speeder: ArrayList<VehicleValue>? = null

    @SerializedName("alert")
    var alert: ArrayList<VehicleValue>? = null

    /** Filled by its own request (getFuelConsumption). */
    var fuelConsumptionDistance: FuelConsumptionDistanceEntity? = null

    /** Filled by its own request (getFuelRefill). */
    var fuelRefillDrain: FuelRefillDrainEntity? = null

    /**
     * Vehicles per status across the fleet; each count is 0 when its key is missing, and nothing
     * here checks that the five statuses add up to total.
     */
    class ObjectStatus {
        @SerializedName("total")
        var total: Int = 0

        @SerializedName("running")
        var running: Int = 0

        @SerializedName("idle")
        var idle: Int = 0

        @SerializedName("stop")
        var stop: Int = 0

        @SerializedName("inactive")
        var inactive: Int = 0

        @SerializedName("nodata")
        var nodata: Int = 0
    }

    /**
     * Health buckets by severity, each a Health whose value and typeName come straight from the
     * reply; a missing bucket stays null.
     */
    class ObjectHealth {
        @SerializedName("critical")
        var critical: Health? = null

        @SerializedName("major")
        var major: Health? = null

        @SerializedName("minor")
        var minor: Health? = null
    }

    class Health {
        @SerializedName("value")
        var value: Int? = null

        @SerializedName("type_name")
        var typeName: String? = null
    }

    /**
     * The day's share per activity as Double percentages, with matching durations kept as the
     * server's preformatted strings; all are null when absent.
     */
    class Activity {
        @SerializedName("running_percentage")
        var runningPercentage: Double? = null

        @SerializedName("idle_percentage")
        var idlePercentage: Double? = null

        @SerializedName("stop_percentage")
        var stopPercentage: Double? = null

        @SerializedName("inactive_percentage")
        var inactivePercentage: Double? = null

        @SerializedName("running_duration")
        var runningDuration: String? = null

        @SerializedName("idle_duration")
        var idleDuration: String? = null

        @SerializedName("stop_duration")
        var stopDuration: String? = null

        @SerializedName("inactive_duration")
        var inactiveDuration: String? = null
    }

    class Expense {
        @SerializedName("total_expense")
        var totalExpense: Double? = null

        @SerializedName("fuel")
        var fuel: Double? = null

        @SerializedName("service")
        var service: Double? = null

        @SerializedName("renewal")
        var renewal: Double? = null
    }

    /**
     * overDue is 0 when missing, but dueSoon is nullable and stays null, so the two need different
     * handling when shown.
     */
    class Reminder {
        @SerializedName("over_due")
        var overDue: Int = 0

        @SerializedName("due_soon")
        var dueSoon: Int? = null
    }

    /**
     * One alert kind of today with its count in alert; alertId and alertName are null when
     * missing.
     */
    class TodayAlertData {
        @SerializedName("alert_id")
        var alertId: String? = null

        @SerializedName("alert_name")
        var alertName: String? = null

        @SerializedName("alert")
        var alert: Int = 0
    }

    /** One vehicle's value in a top-ten chart (distance, idle/stop/inactive time, speed, alerts). */
    class VehicleValue {
        /**
         * Which fields a top-ten list fills depends on its chart; the fields the reply leaves out
         * keep 0.0, an empty string or 0.
         */
        @SerializedName("vehicle_no")
        var vehicleNo: String? = null

        @SerializedName("distance")
        var distance: Double = 0.0

        @SerializedName("duration")
        var duration: String = ""

        @SerializedName("time")
        var time: String = ""

        @SerializedName("speed")
        var speed: Double = 0.0

        @SerializedName("alert")
        var alert: Int = 0
    }

    /**
     * Both values read 0.0 when the fuel consumption reply omits them.
     */
    class FuelConsumptionDistanceEntity {
        @SerializedName("consumption")
        var consumption: Double = 0.0

        @SerializedName("distance")
        var distance: Double = 0.0
    }

    /**
     * Both values read 0.0 when the fuel refill reply omits them.
     */
    class FuelRefillDrainEntity {
        @SerializedName("refill")
        var refill: Double = 0.0

        @SerializedName("drain")
        var drain: Double = 0.0
    }
}
