package welratec.trakzee.reports.addalert

import android.text.TextWatcher
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.webkit.URLUtil
import app.network.ApiResponse
import com.dlsagroinfraventure.dlstracker.R
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.ChoiceDialog
import welratec.trakzee.widget.DateRangePicker
import welratec.trakzee.widget.ListPickerDialog
import welratec.trakzee.widget.MultiSelectionDialog

class AddAlertActivity : BaseActivity(), TextWatcher, DateRangePicker.RangeListener {

    private var logTag = ""
    private var alertId3: String? = null

    private var betweenNotBetweenDialog: ListPickerDialog? = null
    private var endGeofenceDialog: MultiSelectionDialog? = null
    private var alertTypeDialog2: MultiSelectionDialog? = null
    private var alertTypeSpinner: ListPickerDialog? = null
    private var alertTypeDialog3: ListPickerDialog? = null
    private var branchDialog2: MultiSelectionDialog? = null
    private var alertDialog: MultiSelectionDialog? = null
    private var branchDialog: ListPickerDialog? = null
    private var hasChanges = false
    private var changed: Boolean = false
    private var alertNote = ""
    private var alertName: String? = null
    private var alertType: Int = 0
    private var choiceDialog: ChoiceDialog? = null
    private var alertTypeName: String? = null
    private var alertTypeId: Int = 0
    /**
     * New alerts start as "insert"; only "update" enables the delete menu item.
     */
    private var action = "insert"
    private var helpMenuItem: MenuItem? = null

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val inflater: MenuInflater = menuInflater
        inflater.inflate(R.menu.menu_detail_screen, menu)
        helpMenuItem = menu.findItem(R.id.menu_help)
        val mnuDelete: MenuItem = menu.findItem(R.id.menu_delete)
        val mnuReset: MenuItem = menu.findItem(R.id.menu_reset)
        // Reset is always hidden on this screen.
        mnuReset.isVisible = false
        // Delete is offered only when editing an existing alert; the match on "update" ignores
        // case.
        mnuDelete.isVisible = action.equals("update", ignoreCase = true)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // The help item opens alertTypeName only when it is an http or https URL; anything
            // else, including null, shows the invalid-URL message.
            R.id.menu_help -> if (URLUtil.isHttpsUrl(alertTypeName) || URLUtil.isHttpUrl(
                    alertTypeName
                )
            ) openUrl(alertTypeName) else showMessage(getString(R.string.invalid_url))

            R.id.menu_save -> {
                // Save does nothing when there are no changes.
                if (hasChanges()) {
                    // Alert types listed in logTag are saved directly, the rest are checked by the server first
                    if (logTag.contains(alertTypeId.toString())) {
                        val bean = buildAlertSaveBean()
                        saveAlert(bean)
                    } else {
                        discardChanges()
                    }
                }
            }

            R.id.menu_delete -> confirmDeleteAlert()
        }
        // The superclass result is returned even for items handled here.
        return super.onOptionsItemSelected(item)
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    /**
     * Sends the name, note, type id, action and alert id to the server, and saves only if it
     * replies with success; with no connection only the no-internet notice is shown.
     */
    fun discardChanges() {
        if (isConnected()) {
            setLoading(true)
            getApi().request(
                session.userToken, alertName, alertNote,
                alertTypeId.toString(), action, alertId3
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ApiResponse<*>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(e: Throwable) {
                        setLoading(false)
                        showRequestError()
                    }

                    override fun onSuccess(restResponse: ApiResponse<*>) {
                        // Loading is cleared before the result is handled, so a thrown exception
                        // below cannot leave the spinner running.
                        setLoading(false)
                        try {
                            if (restResponse.isSuccess) {
                                // The server accepted the check, so the same alert is built and
                                // saved; a rejection shows the server's message as a duplicate
                                // error, and a null message shows nothing.
                                saveAlert(buildAlertSaveBean())
                            } else {
                                restResponse.message?.let {
                                    showDuplicateError(it)
                                }
                            }
                        } catch (e: Exception) {
                            // Exceptions while handling the reply are only logged; the screen
                            // stays open with no message.
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

    /**
     * Both the alert id and the session's company id go with the delete request; with no
     * connection nothing is sent.
     */
    fun delete() {
        if (isConnected()) {
            setLoading(true)
            getApi().request(
                "delete",
                alertId3,
                session.userToken,
                "Delete",
                alertId3,
                "2257",
                "Detail",
                session.companyId,
            )
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : SingleObserver<ApiResponse<*>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onError(e: Throwable) {
                        setLoading(false)
                        showRequestError()
                    }

                    override fun onSuccess(response: ApiResponse<*>) {
                        setLoading(false)
                        try {
                            // A response with no data counts as a request error even if it would
                            // report success.
                            if (response.data != null) {
                                if (response.isSuccess) {
                                    // RESULT_OK tells the calling screen the alert was removed
                                    // before this one closes.
                                    setResult(RESULT_OK)
                                    showMessage(getString(R.string.alert_deleted_successfully))
                                    finish()
                                } else {
                                    // On a failed delete the confirmation is shown again so the
                                    // user can retry right away.
                                    confirmDeleteAlert()
                                    showMessage(getString(R.string.try_again))
                                }
                            } else {
                                showRequestError()
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                })
        } else {
            showNoInternet()
        }
    }

}
