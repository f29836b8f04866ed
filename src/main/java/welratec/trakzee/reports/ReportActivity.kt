/*
 * Opens the screen that a drawer, dashboard or bottom-tab entry asks for. onCreate looks up the
 * intent's screenId in SCREENS through fragmentFor, and the fragment factory builds the fragment
 * by class name. The fragment gets the intent extras as its arguments and is placed in
 * frameContainer under the screenTag. The companion keeps a static pointer to the live activity,
 * set in onCreate and cleared in onDestroy. A new screen needs one SCREENS entry naming its
 * fragment class.
 */
package welratec.trakzee.reports

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.dlsagroinfraventure.dlstracker.R
import welratec.trakzee.widget.BaseActivity

/**
 * Hosts the screen of one drawer entry: the intent's `screenId` picks the fragment, which gets
 * every extra of the intent (screenId, screenTag, isFromDashboard, violationObjectId, ...) as its
 * arguments. A key whose fragment is not in the build shows a "not available" line instead.
 */
class ReportActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before anything else, so the static pointer exists even when one of the early
        // returns below is taken.
        instance = this
        setContentView(R.layout.activity_report)
        // After a recreation the fragment manager restores the fragment it already holds; going on
        // would commit a second copy into the same container.
        if (savedInstanceState != null) return
        val screenId = intent.getStringExtra("screenId")
        val screenTag = intent.getStringExtra("screenTag")
        // An unknown or null screenId and a class that cannot be built both end in null here.
        val fragment = fragmentFor(screenId)
        if (fragment == null) {
            val message = findViewById<TextView>(R.id.tvNotAvailable)
            message.text = getString(R.string.start_screen_not_available)
            message.visibility = View.VISIBLE
            return
        }
        // Every extra goes to the fragment unchanged, so it reads screenId, screenTag and its own
        // keys from its arguments. With no extras it still gets an empty Bundle rather than null.
        fragment.arguments = intent.extras ?: Bundle()
        // replace empties frameContainer first, and the screenTag lets the fragment be found later
        // by tag.
        supportFragmentManager.beginTransaction()
            .replace(R.id.frameContainer, fragment, screenTag)
            .commit()
    }

    override fun onDestroy() {
        // Cleared only while it still points here: if a newer ReportActivity has already set
        // instance, this onDestroy leaves the newer pointer alone.
        if (instance === this) instance = null
        super.onDestroy()
    }

    /** The fragment for the key, or null when the key is unknown or its class is not built. */
    fun fragmentFor(screenId: String?): Fragment? {
        // A key absent from the map, null included, returns null before any class loading.
        val className = SCREENS[screenId] ?: return null
        return try {
            // The factory loads the class by name with this activity's classloader. A class
            // missing from the build raises Fragment.InstantiationException, which becomes null,
            // so onCreate shows the not-available line.
            supportFragmentManager.fragmentFactory.instantiate(classLoader, className)
        } catch (e: Fragment.InstantiationException) {
            null
        }
    }

    /**
     * Held in the companion, so the pointer and the map are shared by every ReportActivity and
     * outlive any single one.
     */
    companion object {
        /**
         * Prefix joined to each relative class path below; for example
         * "reports.ac.AcSummaryFragment" becomes welratec.trakzee.reports.ac.AcSummaryFragment.
         */
        private const val PKG = "welratec.trakzee."

        /** The report screen on show (its toolbar's back arrow finishes it). */
        var instance: ReportActivity? = null

        /** Drawer key -> the fragment class that handles it (jobs.md 1.3). */
        @JvmField
        val SCREENS: Map<String, String> = mapOf(
            // report drawer
            "2326" to PKG + "reports.alert.AlertListFragment",
            "1228" to PKG + "reports.travelsummary.TravelSummaryFragment",
            "1374" to PKG + "reports.tripsummary.TripSummaryFragment",
            "1217" to PKG + "reports.stoppage.StoppageSummaryFragment",
            "1611" to PKG + "reports.temperature.MasterTemperatureReportFragment",
            "1246" to PKG + "reports.idle.IdleReportFragment",
            "1328" to PKG + "reports.inactive.InactiveSummaryFragment",
            "1285" to PKG + "reports.digitalport.DigitalPortFragment",
            "2316" to PKG + "reports.poisummary.PoiSummaryFragment",
            "2317" to PKG + "reports.geofence.GeofenceReportFragment",
            "1259" to PKG + "reports.speeddistance.SpeedVsDistanceFragment",
            "1785" to PKG + "reports.rfid.RfidDataReportFragment",
            "2055" to PKG + "reports.reminderstatus.ReminderStatusFragment",
            "2205" to PKG + "reports.ragscore.RagScoreReportFragment",
            "1443" to PKG + "reports.fuelstatus.FuelStatusFragment",
            "1970" to PKG + "reports.fuelusage.FuelUsageFragment",
            "2459" to PKG + "reports.credit.CreditReportFragment",
            "2450" to PKG + "reports.debit.DebitSummaryFragment",
            "2671" to PKG + "reports.tireevent.TireEventSummaryFragment",
            "1760" to PKG + "reports.tirestatus.TireStatusFragment",
            "1427" to PKG + "reports.ignition.IgnitionSummaryFragment",
            "1429" to PKG + "reports.ac.AcSummaryFragment",
            "1361" to PKG + "reports.acmisused.AcMisusedSummaryFragment",
            "1397" to PKG + "reports.analogdata.AnalogDataSummaryFragment",
            "2329" to PKG + "reports.driveralert.DriverAlertSummaryFragment",
            "1244" to PKG + "reports.smsemail.SmsEmailFragment",
            "1447" to PKG + "reports.fuelevent.FuelEventSummaryFragment",
            "2576" to PKG + "reports.eventwisefuelusage.EventWiseFuelUsageFragment",
            "2678" to PKG + "reports.enginetemperature.EngineTemperatureReportFragment",
            "2680" to PKG + "reports.alternatorvoltage.AlternatorVoltageReportFragment",
            "2811" to PKG + "reports.ecodriving.EcoDrivingFragment",
            "2831" to PKG + "reports.adas.AdasReportFragment",
            "2927" to PKG + "reports.vehicletireallocation.VehicleTireAllocationFragment",
            "2703" to PKG + "reports.fuelconsumption.FuelConsumptionFragment",
            "2903" to PKG + "reports.fuelfilldrain.FuelFillDrainFragment",
            "1288" to PKG + "reports.systemlog.SystemLogFragment",
            // opened from the dashboard
            "2347" to PKG + "reports.dashboard.ObjectStatusFragment",
            // bottom tab 1 (live map)
            "2032" to "app.dashboard.LiveTrackingFragment",
            // VOR report drawer
            "2738" to PKG + "vor.reports.rentsummary.RentSummaryFragment",
            "2741" to PKG + "vor.reports.vehicleutilization.VehicleUtilizationFragment",
            // settings drawer
            "1200" to PKG + "reports.addpoi.PoiSummaryFragment",
            "1206" to PKG + "reports.geofencemanage.GeofenceListFragment",
            "2258" to PKG + "reports.addalert.AddAlertOverviewFragment",
            "2253" to PKG + "reports.addobject.AddObjectOverviewFragment",
            "2745" to PKG + "reports.schedulecommand.ScheduleCommandOverviewFragment",
            "2041" to PKG + "main.expense.ExpenseOverviewFragment",
            "008800" to PKG + "main.parkingmode.ParkingModeFragment",
            "9999" to PKG + "main.PrivacyPolicyFragment",
            "001110" to PKG + "reports.maintenance.MaintenanceFragment"
        )
    }
}
