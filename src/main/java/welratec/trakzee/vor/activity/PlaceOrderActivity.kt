/*
 * Collects customer details, rent duration and payment for the vehicles named in the launch
 * intent, asks the server for the rent charges and submits an invoice as a multipart request. At
 * start it fetches vehicle positions to learn which vehicles are outside a geofence; those are
 * listed first in red, and Save then asks for confirmation before submitting. Charges are fetched
 * again when the duration text settles for 300 ms or the scale changes, and remaining payment
 * follows charges minus initial payment as the user types. A failed charge lookup sets rentFailed,
 * so Save fetches charges again and submits only once that lookup succeeds.
 */
package welratec.trakzee.vor.activity

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuItem
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.core.listener.CheckSelectListener
import app.network.ApiResponse
import com.dlsagroinfraventure.dlstracker.R
import com.welratec.report.detail.core.FormField
import com.welratec.report.detail.widget.CustomDialogBuilder
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.io.File
import java.util.concurrent.TimeUnit
import kotlinx.android.synthetic.main.activity_place_order.*
import net.alhazmy13.mediapicker.Image.ImagePicker
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.VehicleRentItem
import welratec.trakzee.models.VorGenerateInvoiceItem
import welratec.trakzee.models.VorVehiclePositionItem
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.ListPickerDialog

class PlaceOrderActivity : BaseActivity() {
    /**
     * Picker for the duration scale. Its selection sets durationScaleValue and starts a charge
     * lookup when a duration is already entered.
     */
    private lateinit var dlScale: ListPickerDialog
    private var idProofList = arrayListOf<String>()
    /**
     * vehicleNumbers and vehicleIds come from comma-separated intent extras and are paired by
     * position, so the two extras must list vehicles in the same order.
     */
    private var vehicleNumbers = listOf<String>()
    private var vehicleIds = listOf<String>()
    private var companyId = 0
    /**
     * Empty until the position response names vehicles outside the geofence. When it is non-empty,
     * Save shows the confirmation dialog, and its ids are sent with the invoice.
     */
    private var outsideGeoFenceIds = listOf<String>()
    private val vehicleNumberById = mutableMapOf<String, String>()
    /**
     * Same ids as outsideGeoFenceIds, rebuilt after each position response, for lookups while
     * building the vehicle text.
     */
    private var outsideGeoFenceSet: HashSet<String> = hashSetOf()
    /**
     * Holds the id of the chosen scale, not its label. It is sent both to the charge lookup and as
     * the invoice's payment terms.
     */
    private var durationScaleValue = ""
    /**
     * Set when the last charge lookup failed or returned an error. While it is set, Save asks for
     * charges again instead of submitting, and that retry goes on to submit once it succeeds.
     */
    private var rentFailed = false
    /**
     * Set only by Save while rentFailed is true, and cleared by every charge response. A
     * successful response that finds it set goes on to submission.
     */
    private var submitAfterRent = false
    /**
     * Null until an image is picked; while null the invoice is sent without an attachment part.
     */
    private var attachmentFile: File? = null
    private fun setupViews() {
        setupToolbar()

        setToolbarTitle(getString(R.string.place_order))
        toolbar.setNavigationIcon(R.drawable.ic_close_new)

        // Both extras are read with !!, so a missing one throws. "12,15" becomes ["12","15"].
        intent.extras?.let { bundle ->
            vehicleNumbers =
                bundle.getString("vehicle_number")!!.split(",")

            vehicleIds = bundle.getString("vehicle_id")!!.split(",")

            companyId = bundle.getInt("companyId", 0)

            // With ids ["12","15"] and numbers ["AB1","AB2"], the map becomes 12→AB1 and 15→AB2.
            for (i in vehicleIds.indices) {
                vehicleNumberById[vehicleIds[i]] = vehicleNumbers[i]
            }
        }


        dlScale = ListPickerDialog(this, R.style.FullScreenDialogFilter).apply {
            setDialogTitle(getString(R.string.duration_scale))
            setCheckSelectListener(object : CheckSelectListener {
                override fun onCheckSelected(checkId: String, checkName: String) {
                    rdTvScale.setValueText(checkName)
                    durationScaleValue = checkId

                    // Only looks up charges when a duration is present, because rentVehicle parses
                    // the duration text with toInt.
                    if (rdEtRentDuration.getValueText().isNullOrEmpty().not()) {
                        rentVehicle()
                    }
                }
            })
        }

        // The label and value arrays are read in the same order; index i of the value array is the
        // id for label i, and entry 0 is the default selection.
        val arraySpinner = resources.getStringArray(R.array.duration_scale)
        val arraySpinnerValue = resources.getStringArray(R.array.duration_scale_value)

        durationScaleValue = arraySpinnerValue[0]
        val list = ArrayList<SpinnerItem>()
        for (i in arraySpinner.indices) {
            list.add(SpinnerItem(arraySpinnerValue[i], arraySpinner[i]))
        }

        dlScale.setItems(list, list[0].spinnerId)
        rdTvScale.setValueText(list[0].spinnerText)

        // Submission uses the checked radio button's id as an index into this list, so its order
        // must match the button ids.
        idProofList = arrayListOf(getString(R.string.passport), getString(R.string.license))

        rdRbIdProof.setValueRadioButtons(idProofList)
        rdTvVehicle.setValueMultiLine(true)

        rdTvScale.setOnValueTextViewClick {
            dlScale.show()
        }

        // Building the picker opens the gallery; the chosen path comes back through
        // onActivityResult.
        rdTvAttachment.setOnValueTextViewClick {
            val pickerPhoto = ImagePicker.Builder(this)
            pickerPhoto.mode(ImagePicker.Mode.GALLERY)
            pickerPhoto.compressLevel(ImagePicker.ComperesLevel.MEDIUM)
            pickerPhoto.directory(ImagePicker.Directory.DEFAULT)
            pickerPhoto.extension(ImagePicker.Extension.PNG)
            pickerPhoto.extension(ImagePicker.Extension.JPG)
            pickerPhoto.allowMultipleImages(false)
            pickerPhoto.enableDebuggingMode(true)
            pickerPhoto.build()
        }

        // Runs after vehicleIds is filled from the extras above, since the position request sends
        // those ids.
        fetchVehiclePositions()
        observeRentDuration()

        // Start every amount at "0" so the initial-payment watcher always finds a number in the
        // charges field.
        rdTvCharges.setValueText("0")
        rdTvRemainingPayment.setValueText("0")
        rdEtInitialPayment.setValueText("0")

        /* Remaining payment text change */
        rdEtInitialPayment.getValueEditText()?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            // Example: charges "1500.0" and typed "500" give remaining "1000.0". Clearing the
            // field shows remaining "0" rather than the full charges.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s != null && s.isNotEmpty()) {
                    val charges = rdTvCharges.getValueText()!!.toDouble()
                    val intialPayment = s.toString().toDouble()
                    val remaining = charges - intialPayment
                    rdTvRemainingPayment.setValueText(remaining.toString())
                } else {
                    rdTvRemainingPayment.setValueText("0")
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    private fun showOutsideDialog() {
        // Declared before the builder so the button lambdas can dismiss it; assigned only after
        // create.
        var dialog: AlertDialog? = null
        val builder = CustomDialogBuilder(this, R.style.MyDialogStyle).run {

            setTitle(getString(R.string.place_order))
            setMessage(getString(R.string.out_side_dialog_messege))
            setPositiveButton(
                getString(R.string.yes),
                DialogInterface.OnClickListener { _, _ ->
                    dialog?.dismiss()
                    // Yes proceeds to submission; No only closes the dialog and sends nothing.
                    submitOrder()
                }
            )
            setNegativeButton(getString(R.string.no), DialogInterface.OnClickListener { _, _ ->
                dialog?.dismiss()
            })
            // Not cancelable, so the user must answer Yes or No.
            setCancelable(false)
        }
        dialog = builder.create()
        dialog?.show()
    }

    private fun submitOrder() {
        if (isInternetAvailable()) {
            showLoading()

            // The part's file name is the attachment label, which onActivityResult sets to the
            // file name or "photo".
            val attachmentTest = attachmentFile?.let {
                val requestFileMerchant = File(it.absolutePath)
                val requestBody = RequestBody.create(MediaType.parse("image/*"), requestFileMerchant)
                val fileName = rdTvAttachment.getValueText()!!
                MultipartBody.Part.createFormData("proof_attachment", fileName, requestBody)
            }

            // toRequestBody turns null fields into empty text parts, so blank optional fields are
            // still sent.
            val name = toRequestBody(rdEtName.getValueText())
            val email = toRequestBody(rdEtEmail.getValueText())
            val contactNumber = toRequestBody(rdEtContactNumber.getValueText())
            val address = toRequestBody(rdEtAddress.getValueText())
            val paymentTerms = toRequestBody(durationScaleValue)
            // The checked button's view id indexes idProofList, and the chosen label is sent
            // lowercased.
            val idProof = toRequestBody(idProofList[rdRbIdProof.getCheckedRadioButton().id].toLowerCase())
            val itemsVehiclesId = toRequestBody(vehicleIds.joinToString(","))
            val geofenceId = toRequestBody(outsideGeoFenceIds.joinToString(","))

            apiService.saveRentInvoice(
                sessionHelper.userId,
                attachmentTest,
                name,
                email,
                contactNumber,
                address,
                paymentTerms,
                rdEtRentDuration.getValueText()!!.toInt(),
                rdTvCharges.getValueText()!!.toDouble(),
                rdEtInitialPayment.getValueText()!!.toDouble(),
                idProof,
                itemsVehiclesId,
                companyId,
                geofenceId
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    object : Observer<ApiResponse<VorGenerateInvoiceItem>> {
                        override fun onComplete() {
                        }

                        override fun onSubscribe(d: Disposable) {
                        }

                        // On success the caller gets RESULT_OK, the invoice number is shown and
                        // the screen closes; on failure the server message is shown and the form
                        // stays open.
                        override fun onNext(t: ApiResponse<VorGenerateInvoiceItem>) {
                            hideLoading()
                            if (t.isSuccess) {
                                setResult(RESULT_OK)
                                showMessage("Generated invoice number is ${t.data?.invoiceNumber}")
                                finish()
                            } else {
                                showMessage(t.message ?: getString(R.string.try_again))
                            }
                        }

                        override fun onError(e: Throwable) {
                            hideLoading()
                            showMessage("" + e.message)
                        }
                    }
                )
        } else {
            showNoInternet()
        }
    }

    @SuppressLint("CheckResult")
    private fun observeRentDuration() {

        // Typing "120" quickly gives one lookup instead of three. debounce emits on a background
        // scheduler, so the switch to the main thread is needed before views are touched.
        rdEtRentDuration.getValueEditText()!!.let {
            observeTextChanges(it)
                .debounce(300, TimeUnit.MILLISECONDS)
                .map { text -> text.trim() }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<String> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: String) {
                        // Text that trims to empty, including spaces only, resets charges,
                        // remaining and initial payment to "0" without a request.
                        if (t.isNotEmpty()) {
                            rentVehicle()
                        } else {
                            rdTvCharges.setValueText("0")
                            rdTvRemainingPayment.setValueText("0")
                            rdEtInitialPayment.setValueText( "0")
                        }
                    }

                    override fun onError(e: Throwable) {

                    }

                })
        }
    }

    private fun updateVehicleText() {
        val insideList = ArrayList<String?>()
        val outsideList = ArrayList<String?>()

        // Walks vehicleIds in order, so each group keeps the order of the intent extras.
        vehicleIds.forEach { id ->
            val value = vehicleNumberById[id]
            if (outsideGeoFenceSet.contains(id)) {
                outsideList.add(value)
            } else {
                insideList.add(value)
            }
        }

        // Vehicles outside the geofence come first and are highlighted
        val ss =
            StringBuilder(outsideList.joinToString(",")).append(if (insideList.size > 0 && outsideList.size > 0) "," else "")
                .append(insideList.joinToString(","))

        val spanText = Spannable.Factory.getInstance().newSpannable(ss.toString())


        // The red span runs from 0 to the length of the outside part alone, so the comma and the
        // inside numbers stay uncoloured; in the example it covers "AB2".
        spanText.setSpan(
            ForegroundColorSpan(Color.RED),
            0,
            outsideList.joinToString(",").length,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        rdTvVehicle.getValueTextView()?.setText(spanText, TextView.BufferType.SPANNABLE)
    }

    private fun validateInputs(): Boolean {
        // Every check runs even after one fails, so several messages can show; any failure returns
        // false.
        var value = true

        // Duration must be non-null, non-empty and not exactly "0".
        if (rdEtRentDuration.getValueText() == null || rdEtRentDuration.getValueText().equals("", ignoreCase = true) || rdEtRentDuration.getValueText().equals("0", ignoreCase = true)) {
            showMessage(getString(R.string.please_add_valid_rent_duration))
            value = false
        }

        if (rdEtEmail.getValueText() != null) {
            if (!TrackerUtils.isValidEmail(rdEtEmail.getValueText())) {
                showMessage(getString(R.string.enter_valid_email))
                value = false
            }
        }

        // A non-null contact number shorter than 6 characters is rejected.
        if (rdEtContactNumber.getValueText() != null) {
            if (rdEtContactNumber.getValueText()!!.length < 6) {
                showMessage(getString(R.string.valid_mobileno))
                value = false
            }
        }

        return value
    }

    private fun observeTextChanges(field: FormField): Observable<String> {
        // The subject never completes and emits only edits made after this call; the listener
        // stays attached for the activity's life.
        val subject = PublishSubject.create<String>()

        field.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                subject.onNext(s.toString())
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
            }
        })

        return subject
    }

    private fun toRequestBody(value: String?): RequestBody {
        // Every text part is sent as text/plain, with null mapped to empty text.
        return RequestBody.create(MediaType.parse("text/plain"), value ?: "")
    }

    private fun fetchVehiclePositions() {
        if (isInternetAvailable()) {
            showLoading()

            // The user id is passed twice, once as a number and once as a string.
            apiService.getVehiclesCurrentPossition(
                sessionHelper.userId,
                sessionHelper.userId.toString(),
                vehicleIds.joinToString(",")
            ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Observer<ApiResponse<VorVehiclePositionItem>> {
                    override fun onComplete() {

                    }

                    override fun onSubscribe(d: Disposable) {

                    }

                    override fun onNext(t: ApiResponse<VorVehiclePositionItem>) {
                        hideLoading()
                        if (t.isSuccess) {
                            t.data?.let {
                                // A blank response keeps the previous list, which starts empty.
                                if (it.vehicleOutsideGeoFence.isNotBlank()) {
                                    outsideGeoFenceIds = it.vehicleOutsideGeoFence.split(",")
                                }

                                // Rebuilt from the list, so it always matches outsideGeoFenceIds.
                                outsideGeoFenceSet = hashSetOf()
                                outsideGeoFenceIds.forEach { outsideGeoFenceSet.add(it) }
                            }
                        } else {
                            showMessage(t.message ?: "")
                        }

                        // The vehicle text is drawn whether or not the response succeeded; without
                        // outside ids it shows with no red part.
                        updateVehicleText()
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                        showMessage(getString(R.string.try_again))
                        // An error also draws the vehicle list, using whatever outside ids are
                        // already known.
                        updateVehicleText()
                    }
                })
        } else {
            showNoInternet()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only an OK result with request code 42141 is handled; the first path in EXTRA_IMAGE_PATH
        // becomes the attachment.
        if (requestCode == 42141 && resultCode == RESULT_OK) {
            val returnValue: ArrayList<String>? =
                data?.getStringArrayListExtra("EXTRA_IMAGE_PATH")
            attachmentFile = File(Uri.fromFile(File(returnValue!![0])).path!!)

            // An empty file name shows "photo", which is also used as the upload's file name.
            rdTvAttachment.setValueText(
                if (attachmentFile!!.name.equals("",true)) "photo" else attachmentFile!!.name
            )
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_place_order)
        setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_setting_save, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
            // Save validates first. After a failed charge lookup it fetches charges again and
            // submits only if that succeeds; otherwise it asks about outside vehicles or submits
            // directly.
            R.id.menu_save -> {
                if (validateInputs()) {
                    if (rentFailed) {
                        submitAfterRent = true
                        rentVehicle()
                    } else if (outsideGeoFenceIds.isNotEmpty()) {
                        showOutsideDialog()
                    } else {
                        submitOrder()
                    }
                }
            }
        }
        // Returns false for every item, the home button included.
        return false
    }

    /**
     * Called by scale selection, the debounced duration watcher and Save's retry. The duration
     * text must parse as Int.
     */
    fun rentVehicle() {
        showLoading()
        apiService.getChargesOfRent(
            sessionHelper.userId,
            vehicleIds.joinToString(","),
            durationScaleValue,
            false,
            rdEtRentDuration.getValueText()!!.toInt()
        ).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ApiResponse<VehicleRentItem>> {
                override fun onComplete() {}

                override fun onSubscribe(d: Disposable) {}

                override fun onNext(response: ApiResponse<VehicleRentItem>) {
                    hideLoading()
                    if (response.isSuccess) {
                        // Only a retry triggered from Save goes on to submit. Ordinary
                        // recalculations only refresh the amounts. The submission starts after
                        // the charge fields below are updated, so it reads the new charges.
                        rentFailed = false

                        // Charges show the tax-inclusive amount, remaining shows
                        // invoiceData.charges, and initial payment resets to "0".
                        rdTvCharges.setValueText(response.data?.chargeInclTax.toString())
                        rdTvRemainingPayment.setValueText(response.data?.invoiceData?.charges.toString())
                        rdEtInitialPayment.setValueText("0")

                        // Cleared before continuing, so a later recalculation does not submit
                        // again.
                        if (submitAfterRent) {
                            submitAfterRent = false
                            if (outsideGeoFenceIds.isNotEmpty()) {
                                showOutsideDialog()
                            } else {
                                submitOrder()
                            }
                        }
                    } else {
                        // Failure sets rentFailed, so the next Save fetches charges again instead
                        // of submitting old amounts.
                        rentFailed = true
                        submitAfterRent = false
                        showMessage(response.message ?: "")
                    }
                }

                // A request error is handled like a failed response: Save will retry the lookup,
                // and no submission is pending.
                override fun onError(error: Throwable) {
                    hideLoading()
                    showMessage(getString(R.string.try_again))
                    rentFailed = true
                    submitAfterRent = false
                }
            })
    }

}
