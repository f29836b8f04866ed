/*
 * Shows live details for one tracked vehicle from a TooltipItem held in a TooltipViewModel. Each
 * item the view model emits refreshes the driver, odometer, work hour, fuel, temperature, alert,
 * nearby and feature rows, and rebinds every row's click handler to that item. Most rows open
 * another activity with the item or its ids, and the driver row leads through a phone number
 * choice to dialing or SMS. The trip classification row asks the server whether a trip is open,
 * then runs a start flow or an end flow; these share tripId, tripType, tripName and the two dialog
 * fields. When an item has several temperature readings, an Rx interval flips through them, and
 * its Disposable is released before each restart and in onDestroyView.
 */
package welratec.trakzee.main.tooltip

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.ObjectAnimator
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ScaleXSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.dlsagroinfraventure.dlstracker.R
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.JsonObject
import com.welratec.report.detail.widget.CustomDialogBuilder as AlertDialogBuilder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.main.DoorActivity
import welratec.trakzee.main.ImmobilizeActivity
import welratec.trakzee.main.OBDParameterActivity
import welratec.trakzee.main.TPMSActivity
import welratec.trakzee.main.TooltipTemperatureActivity
import welratec.trakzee.main.findnearby.FindNearByActivity
import welratec.trakzee.models.TooltipItem
import welratec.trakzee.models.TripClasiificationDetailItem
import welratec.trakzee.reports.maintenance.MaintenanceDetailActivity
import welratec.trakzee.util.DialogUtils
import welratec.trakzee.widget.BaseReportFragment
import welratec.trakzee.widget.TooltipRow
import app.ui.ids.ViewIds
import app.network.ApiResponse
import app.core.observer.ResponseObserver

class TooltipFragment : BaseReportFragment() {

    /**
     * Copied from the item's driverInfo by TooltipObserver and read by chooseDriverNumber, which
     * treats an empty string or "NONUMBER" as no number.
     */
    private var driverName: String? = null
    private var driverNo: String? = null
    private var driverNo2: String? = null
    private lateinit var tooltipViewModel: TooltipViewModel
    /**
     * Kept in a field so the server callback can dismiss the dialog after a successful request.
     * Each call to the matching show method replaces it with a new dialog.
     */
    private var startTripDialog: AlertDialog? = null
    private var endTripDialog: AlertDialog? = null
    /**
     * 0 for personal and 1 for business, set by the start dialog's radio group. It is reset to 0
     * on cancel and after a successful start, so the next start request goes out as personal
     * unless a button is checked again.
     */
    private var tripType = 0
    /**
     * Id of the open trip. It is set from the status call when non-zero or from the start
     * response, and fetchTripDetail sends it when the trip is ended.
     */
    private var tripId = 0
    /**
     * Subscription of the temperature cycling interval. Only the latest one is held, so a running
     * cycle must be disposed before another starts.
     */
    private var disposable: Disposable? = null
    /**
     * Trimmed, non-blank name taken from the start dialog and sent by startTrip.
     */
    private var tripName = ""

    /**
     * Flips the temperature panel through several readings, one per tick, and writes each
     * reading's value and port into the panel's text views when its flip animation ends.
     */
    private fun cycleTemperatures(temperatures: ArrayList<TooltipItem.TemperatureData>) {
        // Position of the next reading to show. It advances only in onAnimationEnd, so the text
        // changes at the end of each 2000 ms flip rather than when the tick fires.
        var index = 0
        // The first tick fires at once and then every 3000 ms. Ticks are observed on the main
        // thread because they start animations and touch views.
        Observable.interval(0, 3000, TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : io.reactivex.Observer<Long> {
                override fun onSubscribe(d: Disposable) {
                    // Stored so disposeSubscription can stop this cycle before a new one starts
                    // and when the view is destroyed.
                    disposable = d
                }

                override fun onNext(aLong: Long) {
                    try {
                        // With two readings the ticks run as follows. Index 0 shows the first
                        // reading, index 1 shows the second, and at index 2 the else branch resets
                        // to 0 without a flip. Each full cycle therefore has one idle tick.
                        if (index < temperatures.size) {
                            val data = temperatures[index]
                            val set: ObjectAnimator =
                                AnimatorInflater.loadAnimator(
                                    myContext,
                                    R.animator.flipping
                                ) as ObjectAnimator
                            // requireView throws once the view is gone. The surrounding catch
                            // absorbs this, so late ticks only print a stack trace.
                            set.target = requireView().findViewById<LinearLayout>(ViewIds.panelTemperature)
                            set.duration = 2000L

                            set.addListener(object : Animator.AnimatorListener {
                                override fun onAnimationStart(animator: Animator) {
                                }

                                override fun onAnimationEnd(animator: Animator) {
                                    // The view can be destroyed during the 2000 ms flip, so this
                                    // returns quietly instead of throwing.
                                    val root = view ?: return
                                    val tvTemperatureValue: AppCompatTextView = root.findViewById(ViewIds.tvTemperatureValue)
                                    tvTemperatureValue.text = "${data.temperature} ${data.unit}"
                                    val tvTemperaturePort: AppCompatTextView = root.findViewById(ViewIds.tvTemperaturePort)
                                    tvTemperaturePort.text = data.temperaturePort
                                    index++
                                }

                                override fun onAnimationCancel(animator: Animator) {
                                }

                                override fun onAnimationRepeat(animator: Animator) {
                                }
                            })
                            set.start()
                        } else {
                            index = 0
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                override fun onError(t: Throwable) {
                }

                override fun onComplete() {
                }
            })
    }

    /**
     * Last step of ending a trip: requests the classified details for tripId. On success it closes
     * the end dialog and opens the detail dialog. imeiNo must be non-null and numeric, and
     * location non-null, or the call throws before any request is made.
     */
    private fun fetchTripDetail(item: TooltipItem) {
        if (isInternetAvailable()) {
            showLoading()
            apiService.getClassifyTripData(
                item.imeiNo!!.toLong(),
                tripId, item.location!!, sessionHelper.userId, 37
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object :
                    ResponseObserver<ApiResponse<TripClasiificationDetailItem>>(this) {
                    override fun onResponse(response: ApiResponse<TripClasiificationDetailItem>) {
                        if (response.isSuccess) {
                            endTripDialog?.dismiss()
                            // A successful response with no data still closes the end dialog but
                            // shows no detail.
                            response.data?.let {
                                showTripDetail(it)
                            }
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    /**
     * Builds a dialog that cannot be cancelled, filled from the classification detail. Only its
     * close button dismisses it.
     */
    private fun showTripDetail(item: TripClasiificationDetailItem) {
        val alertDialogBuilder = AlertDialogBuilder(myContext, R.style.MyDialogStyle)
        val view = LayoutInflater.from(myContext)
            .inflate(R.layout.lay_trip_classification_detail, null)
        alertDialogBuilder.setView(view)
        // Uses the generic trip name string when the server sends an empty name.
        alertDialogBuilder.setTitle(if (item.tripName.isNotEmpty()) item.tripName else getString(
            R.string.trip_name
        ))
        alertDialogBuilder.setCancelable(false)
        val dialog = alertDialogBuilder.create()

        val tvDistance: AppCompatTextView = view.findViewById(R.id.tvDistance)
        val tvStartTime: AppCompatTextView = view.findViewById(R.id.tvStartTime)
        val tvEndTime: AppCompatTextView = view.findViewById(R.id.tvEndTime)
        val tvTripType: AppCompatTextView = view.findViewById(R.id.tvTripType)
        val tvStartLocation: AppCompatTextView = view.findViewById(R.id.tvStartLocation)
        val tvEndLocation: AppCompatTextView = view.findViewById(R.id.tvEndLocation)
        val btnCloseTripDetail: AppCompatButton = view.findViewById(R.id.btnCloseTripDetail)

        tvDistance.text = item.distance.toString()
        tvStartTime.text = item.tripStartTime
        tvEndTime.text = item.tripEndTime
        tvTripType.text = item.tripStatus
        tvStartLocation.text = item.tripStartLocation
        tvEndLocation.text = item.tripEndLocation

        // DismissClickListener holds only this dialog, so the button closes exactly this instance.
        btnCloseTripDetail.setOnClickListener(DismissClickListener(dialog))

        dialog.show()
    }

    /**
     * Confirmation step for an open trip. It shows the item's received time and location as the
     * end point, and End calls fetchTripDetail. That method dismisses this dialog only on success,
     * so a failed request leaves it open with End still active.
     */
    private fun showEndTripDialog(tooltipItem: TooltipItem) {
        val alertDialogBuilder = AlertDialogBuilder(myContext, R.style.MyDialogStyle)
        val view = LayoutInflater.from(myContext)
            .inflate(R.layout.lay_trip_classification_end, null)
        alertDialogBuilder.setView(view)
        alertDialogBuilder.setTitle(getString(R.string.do_you_want_to_end_this_trip))
        alertDialogBuilder.setCancelable(false)
        // Stored in the field rather than a local so the callback in fetchTripDetail can dismiss
        // it.
        endTripDialog = alertDialogBuilder.create()

        val tvEndTime: AppCompatTextView = view.findViewById(R.id.tvEndTime)
        val tvEndLocation: AppCompatTextView = view.findViewById(R.id.tvEndLocation)
        val btnCancel: AppCompatButton = view.findViewById(R.id.btnCancelEndTrip)
        val btnEnd: AppCompatButton = view.findViewById(R.id.btnEndTrip)

        tvEndTime.text = tooltipItem.dataReceivedTime
        tvEndLocation.text = tooltipItem.location

        btnCancel.setOnClickListener {
            endTripDialog?.dismiss()
        }
        btnEnd.setOnClickListener {
            fetchTripDetail(tooltipItem)
        }
        endTripDialog?.show()
    }

    /**
     * Start step when no trip is open. The trip type comes from the radio group, and the name must
     * be non-blank before startTrip runs. A blank name only shows a message and keeps the dialog
     * open.
     */
    private fun showStartTripDialog(tooltipItem: TooltipItem) {
        val alertDialogBuilder = AlertDialogBuilder(myContext, R.style.MyDialogStyle)
        val view = LayoutInflater.from(myContext)
            .inflate(R.layout.lay_trip_classification_start, null)
        alertDialogBuilder.setView(view)
        alertDialogBuilder.setTitle(getString(R.string.TRIP_SUMMARY))
        alertDialogBuilder.setCancelable(false)
        startTripDialog = alertDialogBuilder.create()

        val rgTripType: RadioGroup = view.findViewById(R.id.rgTripType)
        val etTripName: TextInputEditText = view.findViewById(R.id.etTripName)
        val tvStartLocation: AppCompatTextView = view.findViewById(R.id.tvStartLocation)
        val btnCancel: AppCompatButton = view.findViewById(R.id.btnCancelTrip)
        val btnStart: AppCompatButton = view.findViewById(R.id.btnStartTrip)
        // Checked ids other than the two buttons leave tripType unchanged.
        rgTripType.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rbPersonal -> tripType = 0
                R.id.rbBusiness -> tripType = 1
            }
        }
        tvStartLocation.text = tooltipItem.location

        btnCancel.setOnClickListener {
            tripType = 0
            startTripDialog?.dismiss()
        }
        btnStart.setOnClickListener {
            if (etTripName.text.toString().trim().isNotEmpty()) {
                // Surrounding spaces are removed before sending, so "  Morning run  " is sent as
                // "Morning run".
                tripName = etTripName.text.toString().trim()
                startTrip(tooltipItem)
            } else {
                showMessage(getString(R.string.please_enter_trip_name))
            }
        }

        startTripDialog?.show()
    }

    /**
     * Sends the start request with the current tripType and tripName. On success it resets
     * tripType, closes the start dialog and records the returned trip_id for a later end flow. On
     * failure it shows the server message, or empty text if there is none, and the dialog stays
     * open. imeiNo must be numeric and location non-null.
     */
    private fun startTrip(item: TooltipItem) {
        if (isInternetAvailable()) {
            showLoading()
            apiService.startClassifyTrip(
                item.imeiNo!!.toLong(), tripType, item.location!!, tripName,
                sessionHelper.userId, 37
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : ResponseObserver<ApiResponse<JsonObject>>(this) {
                    override fun onResponse(response: ApiResponse<JsonObject>) {
                        if (response.isSuccess) {
                            tripType = 0
                            startTripDialog?.dismiss()
                            response.data?.let {
                                // The response data must contain trip_id as a number for this
                                // conversion to succeed.
                                tripId = it["trip_id"].asInt
                            }
                            showMessage(getString(R.string.trip_started_successfully))
                        } else {
                            showMessage(response.message.orEmpty())
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    /**
     * Renders the odometer as at least seven digits separated by no-break spaces, so the number
     * cannot wrap across lines. The fraction is dropped and the whole part is left-padded with
     * zeros. For example, "1234.9" becomes "1234", then "0001234", then the 13 characters "0 0 0 1
     * 2 3 4".
     */
    private fun setOdometer(s: String) {
        var odometer = s
        if (odometer.contains(".")) {
            // Only the part before the first dot is kept. "5." gives "5", while ".5" leaves an
            // empty whole part, which the padding below turns into "0000000".
            odometer = odometer.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        }
        // Values that already have seven or more digits are left as they are, so "12345678" keeps
        // all eight.
        if (7 > odometer.length) {
            odometer = "0".repeat(7 - odometer.length) + odometer
        }
        val newStringBuilder = StringBuilder()
        // A separator is added only between characters, so there is no trailing space.
        for (i in odometer.indices) {
            newStringBuilder.append(odometer[i])
            if (i + 1 < odometer.length) {
                newStringBuilder.append("\u00a0")
            }
        }
        val span = SpannableString(newStringBuilder.toString())
        if (newStringBuilder.toString().length > 1) {
            // Odd indices 1, 3, 5 and so on are exactly the no-break spaces, so each separator
            // gets its own ScaleXSpan. At 1.0f that span leaves the width unchanged.
            for (i in 1 until newStringBuilder.toString().length step 2) {
                span.setSpan(ScaleXSpan(1.0f), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        val tvOdometer: AppCompatTextView = requireView().findViewById(ViewIds.tvOdometer)
        tvOdometer.setText(span, TextView.BufferType.SPANNABLE)
    }

    /**
     * Formats the work hours the same way as the odometer, spacing the digits with no-break
     * spaces. The whole part is left-padded with zeros to at least 7 digits. Example:
     * "12.5" becomes "12", then "0000012", then "0 0 0 0 0 1 2".
     */
    private fun setWorkHour(s: String) {
        var wh = s
        if (wh.contains(".")) {
            wh = wh.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()[0]
        }
        val length = 7
        if (length > wh.length) {
            wh = "0".repeat(length - wh.length) + wh
        }
        val newStringBuilder = StringBuilder()
        // The separator goes only between digits, so seven digits give 13 characters with no
        // trailing space.
        for (i in wh.indices) {
            newStringBuilder.append(wh[i])
            if (i + 1 < wh.length) {
                newStringBuilder.append("\u00a0")
            }
        }
        val span = SpannableString(newStringBuilder.toString())
        // As in setOdometer, the odd positions are the separators, and a scale of 1.0f keeps their
        // normal width.
        if (newStringBuilder.toString().length > 1) {
            for (i in 1 until newStringBuilder.toString().length step 2) {
                span.setSpan(ScaleXSpan(1.0f), i, i + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        val tvWorkHour: AppCompatTextView = requireView().findViewById(ViewIds.tvWorkHour)
        tvWorkHour.setText(span, TextView.BufferType.SPANNABLE)
    }

    /**
     * getApplicationInfo throws NameNotFoundException when the package is absent, and that is
     * turned into false. The result picks the target package for the Street View intent.
     */
    private fun isMapsLiteInstalled(): Boolean {
        return try {
            myContext.packageManager.getApplicationInfo(
                "com.google.android.apps.mapslite",
                0
            )
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Decides how to offer the driver's numbers. If both numbers are empty, or both are
     * "NONUMBER", it shows a message. A single remaining number goes straight to the contact
     * dialog. When both are present, a list lets the user pick one, and PhoneNumberCallback maps
     * the chosen index back into the same array.
     */
    private fun chooseDriverNumber() {
        if ((driverNo == ""
                    && driverNo2 == "") || (driverNo == "NONUMBER"
                    && driverNo2 == "NONUMBER")
        ) {
            showMessage(getString(R.string.mobile_number_not_available))
            return
        }

        if (driverNo2 == "" || driverNo2 == "NONUMBER") {
            if (driverNo == "" && driverNo == "NONUMBER") {
                showMessage(getString(R.string.mobile_number_not_available))
            } else {
                driverNo?.let { showContactDialog(it) }
            }
        } else {
            if (driverNo == "" || driverNo == "NONUMBER") {
                if (driverNo2 == "" && driverNo2 == "NONUMBER") {
                    showMessage(getString(R.string.mobile_number_not_available))
                } else {
                    driverNo2?.let { showContactDialog(it) }
                }
            } else if (driverNo != null && driverNo2 != null) {
                // This order fixes the list order: index 0 is driverNo and index 1 is driverNo2.
                val numbers: Array<String> = arrayOf(driverNo!!, driverNo2!!)
                val title: String = getString(R.string.select_phone_number)
                val ok: String = getString(R.string.ok)
                val cancel: String = getString(R.string.cancel)
                DialogUtils
                    .showListDialog(
                        myContext,
                        title,
                        ok,
                        cancel,
                        numbers,
                        false,
                        PhoneNumberCallback(
                            numbers
                        )
                    )
            }
        }
    }

    /**
     * Disposing an already disposed subscription does nothing in RxJava, so this can be called
     * before every restart and on view destruction. The field keeps the old reference.
     */
    private fun disposeSubscription() {
        if (disposable != null) {
            disposable!!.dispose()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_tooltip_live
    }

    override fun onViewReady(rootView: View, savedInstanceState: Bundle?) {

        // The view model is obtained through myContext rather than this fragment. The item is
        // observed with this fragment as lifecycle owner, so LiveData delivers updates only while
        // the fragment is started.
        tooltipViewModel = ViewModelProviders.of(myContext).get(TooltipViewModel::class.java)
        tooltipViewModel.tooltipItem.observe(this, TooltipObserver())

        val tvDriver: TooltipRow = requireView().findViewById(ViewIds.driverRow)
        tvDriver.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                chooseDriverNumber()
            }
        })
    }

    /**
     * Refreshes the whole tooltip from each new item. Besides setting values, it rebinds every
     * row's click listener, so each handler carries the latest item. driverInfo, odometer,
     * temperatureData, alert and nearestPoi must be non-null, and so must workHour when isWorkHour
     * is true, or the !! operators throw.
     */
    private inner class TooltipObserver : Observer<TooltipItem> {
        override fun onChanged(item: TooltipItem) {
            if (!item.driverInfo!!.isEmpty()) {
                // Each pass overwrites the three fields, so with several entries only the last
                // driver's name and numbers remain.
                for (i in 0 until item.driverInfo!!.size) {
                    driverName = item.driverInfo!![i].driverName
                    driverNo = item.driverInfo!![i].driverNo
                    driverNo2 = item.driverInfo!![i].driverNo2
                }
            } else {
                // Empty numbers make chooseDriverNumber report that no mobile number is available.
                driverName = getString(R.string.nodata)
                driverNo = ""
                driverNo2 = ""
            }
            if (driverName != null) {
                val tvDriver: TooltipRow = requireView().findViewById(ViewIds.driverRow)
                tvDriver.setLabelText(driverName!!)
            }
            setOdometer(item.odometer!!)
            if (item.isWorkHour) {
                val workHourRow: RelativeLayout = requireView().findViewById(ViewIds.workHourRow)
                workHourRow.visibility = View.VISIBLE
                setWorkHour(item.workHour!!)
            } else {
                val workHourRow: RelativeLayout = requireView().findViewById(ViewIds.workHourRow)
                workHourRow.visibility = View.GONE
            }
            val fuelRow: TooltipRow = requireView().findViewById(ViewIds.fuelRow)
            fuelRow.setValueText(item.fuel + " " + item.fuelunit)
            // fuelPortCheck is used directly as a View visibility value, so it must hold VISIBLE,
            // INVISIBLE or GONE.
            fuelRow.visibility = item.fuelPortCheck

            if (item.temperatureData!!.size > 0) {
                val temperatureRow: RelativeLayout= requireView().findViewById(ViewIds.temperatureRow)
                temperatureRow.visibility = View.VISIBLE
                // Any running cycle is stopped first, so that only one interval drives the
                // temperature panel.
                disposeSubscription()
                if (item.temperatureData!!.size > 1) {
                    cycleTemperatures(item.temperatureData!!)
                } else {
                    // Exactly one reading is present here, and it is shown without animation.
                    for (data in item.temperatureData!!) {
                        val tvTemperatureValue: AppCompatTextView= requireView().findViewById(ViewIds.tvTemperatureValue)
                        tvTemperatureValue.text = "${data.temperature} ${data.unit}"
                        val tvTemperaturePort: AppCompatTextView= requireView().findViewById(ViewIds.tvTemperaturePort)
                        tvTemperaturePort.text = data.temperaturePort
                    }
                }
            } else {
                disposeSubscription()
                val temperatureRow: RelativeLayout = requireView().findViewById(ViewIds.temperatureRow)
                temperatureRow.visibility = View.GONE
            }
            // The listener is bound even when the row is GONE. A GONE view receives no clicks, so
            // it only takes effect once the row is visible.
            requireView().findViewById<RelativeLayout>(ViewIds.temperatureRow).setOnClickListener(
                TemperatureClickListener(item)
            )

            val alertRow: TooltipRow = requireView().findViewById(ViewIds.alertRow)
            alertRow.setValueText(item.alert!!)

            // The row is shown when either flag equals "TRUE" in any letter case, such as "true"
            // or "True".
            if (item.isIMMOBILIZE.equals("TRUE", ignoreCase = true)
                || item.isSECURITY.equals("TRUE", ignoreCase = true)
            ) {
                val immobilizeRow: TooltipRow = requireView().findViewById(ViewIds.immobilizeRow)
                immobilizeRow.visibility = View.VISIBLE
            } else {
                val immobilizeRow: TooltipRow = requireView().findViewById(ViewIds.immobilizeRow)
                immobilizeRow.visibility = View.GONE
            }
            requireView().findViewById<TooltipRow>(ViewIds.immobilizeRow).setOnClickListener(
                ImmobilizeClickListener(item)
            )

            if (item.doorLock.equals("TRUE", ignoreCase = true)) {
                val doorRow: TooltipRow= requireView().findViewById(ViewIds.doorRow)
                doorRow.visibility = View.VISIBLE
            } else {
                val doorRow: TooltipRow= requireView().findViewById(ViewIds.doorRow)
                doorRow.visibility = View.GONE
            }
            requireView().findViewById<TooltipRow>(ViewIds.doorRow).setOnClickListener(
                DoorClickListener(item)
            )


            requireView().findViewById<TooltipRow>(ViewIds.streetViewRow).setOnClickListener(
                StreetViewClickListener(item)
            )
            requireView().findViewById<TooltipRow>(ViewIds.tripClassificationRow).setOnClickListener(
                TripClassificationClickListener(item)
            )
            requireView().findViewById<TooltipRow>(ViewIds.findNearByRow).setOnClickListener(
                FindNearByClickListener(item)
            )

            val obdParameterRow: TooltipRow = requireView().findViewById(ViewIds.obdParameterRow)
            obdParameterRow.visibility = if (item.isObdParameter) View.VISIBLE else View.GONE
            requireView().findViewById<TooltipRow>(ViewIds.obdParameterRow).setOnClickListener(
                ObdParameterClickListener(item)
            )

            val nearByRow: TooltipRow = requireView().findViewById(ViewIds.nearByRow)
            nearByRow.setValueText(item.nearestPoi!!)

            val tpmsRow: TooltipRow = requireView().findViewById(ViewIds.tpmsRow)
            tpmsRow.visibility = if (item.isTPMS) View.VISIBLE else View.GONE
            requireView().findViewById<TooltipRow>(ViewIds.tpmsRow).setOnClickListener(
                TpmsClickListener(item)
            )

            requireView().findViewById<TooltipRow>(ViewIds.maintenanceRow).setOnClickListener(
                MaintenanceClickListener(item)
            )
        }

        /**
         * Passes vehicleId converted to a String, whereas the TPMS, immobilize and door listeners
         * pass it in its own type. Each receiving activity must read the matching type.
         */
        private inner class MaintenanceClickListener(private val item: TooltipItem) :
            View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(myContext, MaintenanceDetailActivity::class.java)
                intent.putExtra(ReportKeys.shared.getVehicleIdKey(), item.vehicleId.toString())
                intent.putExtra("vehicleNumber", item.vehicleNumber)
                startActivity(intent)
            }
        }

        private inner class TpmsClickListener(private val item: TooltipItem) :
            View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(myContext, TPMSActivity::class.java)
                intent.putExtra(ReportKeys.shared.getVehicleIdKey(), item.vehicleId)
                intent.putExtra("vehicleNumber", item.vehicleNumber)
                startActivity(intent)
            }
        }

        private inner class ObdParameterClickListener(private val item: TooltipItem) :
            View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(myContext, OBDParameterActivity::class.java)
                // Passing the whole item through putExtra requires TooltipItem to be Parcelable or
                // Serializable.
                intent.putExtra("ObdParameterItem", item)
                startActivity(intent)
            }
        }

        private inner class TemperatureClickListener(private val item: TooltipItem) : View.OnClickListener {
            override fun onClick(v: View) {
                val intent = Intent(myContext, TooltipTemperatureActivity::class.java)
                intent.putExtra("dataItem", item)
                startActivity(intent)
            }
        }

        private inner class FindNearByClickListener(private val item: TooltipItem) :
            View.OnClickListener {
            override fun onClick(v: View) {
                // Only the nearby, immobilize and door screens check connectivity before opening.
                // The maintenance, TPMS, OBD and temperature screens open regardless.
                if (isInternetAvailable()) {
                    startActivity(
                        Intent(
                            context,
                            FindNearByActivity::class.java
                        ).putExtra("toolTipModel", item)
                    )
                } else {
                    showNoInternet()
                }
            }
        }

        private inner class ImmobilizeClickListener(private val item: TooltipItem) :
            View.OnClickListener {
            override fun onClick(v: View) {
                if (isInternetAvailable()) {
                    val intent = Intent(myContext, ImmobilizeActivity::class.java)
                    intent.putExtra(ReportKeys.shared.getVehicleIdKey(), item.vehicleId)
                    intent.putExtra("imeiNo", item.imeiNo)
                    intent.putExtra("vehicleNumber", item.vehicleNumber)
                    // Both flags are passed as they arrived, so the immobilize screen receives the
                    // same values that decided this row's visibility.
                    intent.putExtra("isImmobilize", item.isIMMOBILIZE)
                    intent.putExtra("isSecurity", item.isSECURITY)
                    startActivity(intent)
                } else {
                    showNoInternet()
                }
            }
        }

        private inner class DoorClickListener(private val item: TooltipItem) :
            View.OnClickListener {
            override fun onClick(v: View) {
                if (isInternetAvailable()) {
                    val intent = Intent(myContext, DoorActivity::class.java)
                    intent.putExtra(ReportKeys.shared.getVehicleIdKey(), item.vehicleId)
                    intent.putExtra("imeiNo", item.imeiNo)
                    intent.putExtra("vehicleNumber", item.vehicleNumber)
                    startActivity(intent)
                } else {
                    showNoInternet()
                }
            }
        }

        private inner class StreetViewClickListener(private val item: TooltipItem) :
            View.OnClickListener {
            override fun onClick(v: View) {
                try {
                    // Builds a Street View URI from the item's coordinates. For example, lat 10.5
                    // and lon 20.25 give "google.streetview:cbll=10.5,20.25".
                    val gmmIntentUri =
                        Uri.parse("google.streetview:cbll=${item.lat},${item.lon}")
                    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
                    // Targets the lite maps app when it is installed, or the full maps app
                    // otherwise. If the chosen package cannot handle the intent, startActivity
                    // throws and the catch prints the stack trace.
                    mapIntent.setPackage(if (isMapsLiteInstalled()) "com.google.android.apps.mapslite" else "com.google.android.apps.maps")
                    startActivity(mapIntent)
                } catch (e: Exception) {
                    val googleMapNotFound: String = getString(R.string.google_map_not_found)
                    e.printStackTrace()
                }
            }
        }

        /**
         * Starts trip classification by asking the server whether this device has an open trip.
         * The answer chooses the start or end dialog. imeiNo must be numeric.
         */
        private inner class TripClassificationClickListener(private val item: TooltipItem) :
            View.OnClickListener {
            override fun onClick(v: View) {
                if (isInternetAvailable()) {
                    showLoading()
                    apiService.getClassifyTripStatus(
                        item.imeiNo!!.toLong(),
                        sessionHelper.userId, 37
                    )
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(TripClassificationCallback())
                } else {
                    showNoInternet()
                }
            }

            private inner class TripClassificationCallback :
                ResponseObserver<ApiResponse<JsonObject>>(this@TooltipFragment) {
                /**
                 * trip_id 0 means no open trip, so the start dialog opens. Any other value is
                 * stored in tripId before the end dialog opens, because fetchTripDetail sends that
                 * id. A response with no data opens nothing.
                 */
                override fun onResponse(response: ApiResponse<JsonObject>) {
                    hideLoading()
                    response.data?.let {
                        if (it["trip_id"].asInt == 0) {
                            showStartTripDialog(item)
                        } else {
                            tripId = it["trip_id"].asInt
                            showEndTripDialog(item)
                        }
                    }
                }
            }
        }
    }


    /**
     * Offers Call and SMS for one number in a list dialog whose title is the number itself. The OK
     * and Cancel strings follow it as the dialog's button texts.
     */
    fun showContactDialog(mobileNumber: String) {
        val nearbyVehicleItems =
            arrayOf(getString(R.string.call), getString(R.string.sms))

        val title: String = getString(R.string.ok)
        val okButtonText: String = getString(R.string.cancel)
        DialogUtils
            .showListDialog(myContext,
                mobileNumber,
                title,
                okButtonText,
                nearbyVehicleItems,
                false,
                object : DialogUtils.ListSelectionListener {
                    override fun onItemSelected(i: Int) {
                        // Index 0 is Call and index 1 is SMS, matching the array above.
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call.
                        when (i) {
                            0 -> {
                                // This "NONUMBER" check ignores case, unlike the exact comparisons
                                // in chooseDriverNumber.
                                if (!mobileNumber.equals("NONUMBER", ignoreCase = true)) {
                                    val intent = Intent(Intent.ACTION_DIAL)
                                    intent.data = Uri.parse("tel:$mobileNumber")
                                    startActivity(intent)
                                } else {
                                    val mobileNumberNotAvailable: String = getString(R.string.mobile_number_not_available)
                                    showMessage(mobileNumberNotAvailable)
                                }
                            }
                            1 -> {
                                if (!mobileNumber.equals("NONUMBER", ignoreCase = true)) {
                                    // An ACTION_VIEW intent with an "sms:" URI opens a messaging
                                    // app addressed to this number.
                                    val intent = Intent(
                                        Intent.ACTION_VIEW,
                                        Uri.parse("sms:$mobileNumber")
                                    )
                                    startActivity(intent)
                                } else {
                                    val msg: String = getString(R.string.mobile_number_not_available)
                                    showMessage(msg)
                                }
                            }
                        }
                    }

                    override fun onCancel() {
                    }
                })
    }

    /**
     * Maps the chosen list index back to the numbers array built in chooseDriverNumber and opens
     * the contact dialog for that number.
     */
    private inner class PhoneNumberCallback(private val numbers: Array<String>) :
        DialogUtils.ListSelectionListener {
        override fun onItemSelected(i: Int) = showContactDialog(numbers[i])
        override fun onCancel() {}
    }

    /**
     * Not an inner class, so it keeps only the dialog and no reference to the fragment.
     */
    private class DismissClickListener(private val dialog: AlertDialog) : View.OnClickListener {
        override fun onClick(v: View) = dialog.dismiss()
    }

    /**
     * Stops temperature cycling together with the view, since its ticks look up this fragment's
     * views.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposeSubscription()
    }
}
