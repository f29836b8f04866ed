/*
 * Runs the settings screen: one container, vsSetting, shows one panel at a time, and handleClick
 * turns a tapped row into a panel position that showScreen and showSettingScreen display with a
 * matching toolbar title. After every screen change, showScreen reloads switch and radio states
 * from sessionHelper and then binds the listeners, so later user toggles reach onCheckedChanged
 * and onRadioChecked, which write each choice back to sessionHelper. Password change, logout,
 * project switching, port saving, the FAQ list and renamed labels go through apiService, and their
 * success paths update sessionHelper, then open or finish activities. handleBack uses the
 * displayed panel to decide whether to save ports, step back in the support web view, return to
 * the profile panel or finish.
 */
package welratec.trakzee.main

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.CookieManager
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.Toast

import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.dlsagroinfraventure.dlstracker.R
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.IOException
import java.lang.reflect.Type
import java.util.concurrent.Callable

import kotlinx.android.synthetic.main.activity_setting.*

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

import app.adapter.FaqAdapter
import app.adapter.MapTypeAdapter
import app.adapter.PortAdapter
import app.adapter.ProjectSelectionAdapter
import app.core.helper.ServerStateHelper
import app.core.observer.ResponseObserver
import app.network.ApiBaseResponse
import app.network.ApiClient
import app.core.network.ApiCodes
import app.network.ApiResponse
import app.network.ApiResponse2

import welratec.trakzee.extra.ImageHelper
import welratec.trakzee.extra.LocaleUpdater
import welratec.trakzee.extra.MapProvider
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.extra.VTSApplication
import welratec.trakzee.main.parkingmode.ParkingService
import welratec.trakzee.models.FaqItem
import welratec.trakzee.models.LoginBean
import welratec.trakzee.models.MapTypeBean
import welratec.trakzee.models.ProjectsItem
import welratec.trakzee.models.RenameLabelModel
import welratec.trakzee.notification.NotificationHelper
import welratec.trakzee.reports.ReportActivity
import welratec.trakzee.util.DialogUtils
import welratec.trakzee.widget.BaseActivity
import welratec.trakzee.widget.MyRadioGroup
import welratec.trakzee.widget.StickyHeaderDecoration2
import welratec.trakzee.widget.itemtouch.PortDragListener
import welratec.trakzee.widget.itemtouch.PortTouchCallback

/**
 * The activity passes itself as the listener to the switches, the port adapter's drag handles, the
 * support swipe-refresh layout, the startup radio group and the project list, so all of those
 * callbacks land in the methods below.
 */
class SettingsActivity : BaseActivity(), CompoundButton.OnCheckedChangeListener, PortDragListener,
    SwipeRefreshLayout.OnRefreshListener, MyRadioGroup.RadioCheckListener,
    ProjectSelectionAdapter.ProjectSelectionListener {

    /**
     * Created in onCreate before any callback can use it; refresh() is called after every
     * project-switch outcome so the list shows the selection again.
     */
    private lateinit var projectSelectionAdapter: ProjectSelectionAdapter
    private var faqAdapter: FaqAdapter? = null
    private var stickyDecoration: StickyHeaderDecoration2? = null
    /**
     * True while the support person's image is shown full screen; handleBack closes that panel
     * only when none of its earlier panel checks matched first.
     */
    private var fullScreenVisible = false
    private var searchView: SearchView? = null
    private var searchQuery: String? = null
    /**
     * Copy of the selected project id taken in onCreate. selectProject stores the new id before
     * its request, and every failure path writes this value back so the previous project stays
     * selected.
     */
    private var projectId = 0
    /**
     * pageError and pageLoaded together decide, in the support WebViewClient, when the loading
     * indicator may be hidden during redirects.
     */
    var pageError = false
    private var portAdapter: PortAdapter? = null
    private var touchHelper: ItemTouchHelper? = null
    /**
     * savePort shows and hides the loading indicator only while this is false; handleBack sets it
     * to false before a save.
     */
    private var portChanged = false
    /**
     * Set by onShowFileChooser and answered, then cleared, in onActivityResult for request code 2
     * on API 21 and above; the WebView waits until it gets a value.
     */
    private var filePathCallback: ValueCallback<Array<Uri>>? = null
    /**
     * Answered and cleared in onActivityResult for request code 2 on API 19 and below.
     */
    private var legacyFilePathCallback: ValueCallback<Uri>? = null
    private var saveMenuItem: MenuItem? = null
    private var searchMenuItem: MenuItem? = null
    private var mapAdapter: MapTypeAdapter? = null
    /**
     * Filled from the JSON in sessionHelper.projects; stays empty when nothing is stored. Its size
     * decides whether the project selection row is shown and clickable.
     */
    private var projects: ArrayList<ProjectsItem> = ArrayList()
    var pageLoaded = true
    /**
     * Replaced by the language sent with a successful project-switch login, then normalized by
     * applyLanguage before use.
     */
    private var language = "en"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        mapAdapter = MapTypeAdapter()
        projectSelectionAdapter = ProjectSelectionAdapter(this, this)
        rvAppSelection.adapter = projectSelectionAdapter

        // The JSON is parsed only when it is non-null and non-empty, so a missing value leaves
        // projects as an empty list instead of failing in Gson.
        if (!sessionHelper.projects.isNullOrEmpty()) {
            val listType = object : TypeToken<ArrayList<ProjectsItem>>() {}.type
            projects = Gson().fromJson<ArrayList<ProjectsItem>>(sessionHelper.projects, listType)
        }

        // Only exactly one project hides the row. With zero projects the row is still shown, but
        // its click listener is attached further down only when there are more than one.
        if (projects.size == 1) {
            layAppSelection.visibility = View.GONE
            line10.visibility = View.GONE
        } else {
            layAppSelection.visibility = View.VISIBLE
            line10.visibility = View.VISIBLE
        }

        projectSelectionAdapter.setProjects(projects)
        projectSelectionAdapter.refresh()
        rvAppSelection.layoutManager = LinearLayoutManager(this)
        rvMapType.adapter = mapAdapter
        rvMapType.layoutManager = LinearLayoutManager(this)
        // Taken before any selection can change, so it is the id to fall back to if a later switch
        // fails.
        projectId = sessionHelper.selectedProjectId
        // A map change takes effect at once only when the loader's vehicleId is "0" or empty;
        // otherwise the user must confirm first. loader must be non-null here, because of the !!
        // on its first use.
        mapAdapter?.setItemClickListener { _, item ->
            if (VTSApplication.instance.loader!!.vehicleId.equals("0", true) ||
                VTSApplication.instance.loader?.vehicleId.equals("", true)
            ) {
                // mapId 1 selects Google; any other id, for example 2, selects OSM.
                if (item.mapId == 1) {
                    VTSApplication.instance.mapProvider =
                        MapProvider.MAP_PROVIDER_GOOGLE
                } else {
                    VTSApplication.instance.mapProvider =
                        MapProvider.MAP_PROVIDER_OSM
                }
                // The chosen item is saved as the current provider, and the map type position is
                // set to 1 whichever item was picked.
                val data = Gson().toJson(item)
                sessionHelper.setMapProvider(data)
                sessionHelper.setMapTypePosition(1)
                // Each item's default flag is recomputed, so only items with the picked mapId end
                // up marked; the !! requires the adapter to have a list.
                mapAdapter?.items!!.forEach {
                    it.isDefaultMap = it.mapId == item.mapId
                }

                // The whole list is saved with its flags, because onCreate and selectProject
                // rebuild the adapter and the provider from this saved list.
                val mapData = Gson().toJson(mapAdapter?.items)
                sessionHelper.setMapProviderData(mapData)
                mapAdapter?.notifyDataSetChanged()
            } else {
                DialogUtils.showConfirmDialogWithFlag(
                    this,
                    getString(R.string.waring),
                    getString(R.string.map_changes_error),
                    getString(
                        R.string.ok
                    ),
                    getString(R.string.cancel),
                    false,
                    object : DialogUtils.DialogActionListener {
                        // Nothing is saved on cancel; rebinding from the unchanged isDefaultMap
                        // flags redraws the rows as they were before the tap.
                        override fun onNegative() {
                            mapAdapter?.notifyDataSetChanged()
                        }

                        // The loader is hidden first, then the same steps as the no-vehicle branch
                        // above store the provider, the flags and the list.
                        override fun onPositive() {
                            VTSApplication.instance.loader?.hide()
                            if (item.mapId == 1) {
                                VTSApplication.instance.mapProvider =
                                    MapProvider.MAP_PROVIDER_GOOGLE
                            } else {
                                VTSApplication.instance.mapProvider =
                                    MapProvider.MAP_PROVIDER_OSM
                            }
                            val data = Gson().toJson(item)
                            sessionHelper.setMapProvider(data)
                            sessionHelper.setMapTypePosition(1)
                            mapAdapter?.items!!.forEach {
                                it.isDefaultMap = it.mapId == item.mapId
                            }

                            val mapData = Gson().toJson(mapAdapter?.items)
                            sessionHelper.setMapProviderData(mapData)
                            mapAdapter?.notifyDataSetChanged()
                        }
                    })
            }
        }


        // The adapter gets this activity as its drag listener; onStartDrag forwards the row's
        // holder to touchHelper, which is built on the same adapter so moved rows reorder its
        // list.
        portAdapter = PortAdapter(this, this)
        rlvPort.setHasFixedSize(true)
        rlvPort.adapter = portAdapter
        rlvPort.layoutManager = LinearLayoutManager(this)
        touchHelper = ItemTouchHelper(PortTouchCallback(portAdapter!!))
        touchHelper?.attachToRecyclerView(rlvPort)


        toolbar.visibility = View.VISIBLE
        // Both menus go into the same toolbar. The save and search items are kept in fields so
        // showScreen can hide them and show each one only on its own panel.
        toolbar.inflateMenu(R.menu.menu_setting_save)
        toolbar.inflateMenu(R.menu.menu_search)
        searchMenuItem = toolbar.menu.findItem(R.id.menu_search)

        val searchManager =
            (toolbar.menu.findItem(R.id.menu_search)).actionView as SearchView

        searchView = searchManager
        searchView?.setOnQueryTextListener(SearchQueryListener())

        saveMenuItem = toolbar.menu.findItem(R.id.menu_save)
        // Only the save item does anything, by running the password form check; false is returned
        // for every item.
        toolbar.setOnMenuItemClickListener { menuItem: MenuItem ->
            if (menuItem.itemId == R.id.menu_save) {
                submitPasswordChange()
            }
            false
        }

        // The three password fields start masked; swShowPass switches them between masked and
        // plain in onCheckedChanged.
        edRetypePass.transformationMethod = PasswordTransformationMethod.getInstance()
        edOldPass.transformationMethod = PasswordTransformationMethod.getInstance()
        edNewPass.transformationMethod = PasswordTransformationMethod.getInstance()

        tv_username.text = sessionHelper.loginUserName
        // Runs before the map list and FAQ setup below, and already binds the switch listeners,
        // because showScreen ends with bindSwitchListeners.
        showScreen(0)
        // The map list is restored only when saved data is present and not empty; otherwise the
        // adapter keeps its default items.
        if (sessionHelper.getMapProviderData() != null && !sessionHelper.getMapProviderData().equals(
                "",
                true
            )
        ) {
            val mapTypeToken: Type = object : TypeToken<ArrayList<MapTypeBean>>() {}.type
            val arrayList: ArrayList<MapTypeBean> =
                Gson().fromJson(sessionHelper.getMapProviderData(), mapTypeToken)
            mapAdapter?.replaceItems(arrayList)
        }

        // The password group is hidden when sessionHelper says the change-password option is off;
        // nothing shows it again on this screen.
        if (!sessionHelper.isShowChangePassword()) {
            groupChangePassword.visibility = View.GONE
        }

        // Reading appName also sets the visibility of the selection arrow as a side effect.
        tvSelectedApp.text = appName
        if (projects.size > 1) {
            viewAppSelection.setOnClickListener { handleClick(it) }
        }
        viewNotification.setOnClickListener { handleClick(it) }
        viewPort.setOnClickListener { handleClick(it) }
        viewMap.setOnClickListener { handleClick(it) }
        viewStartup.setOnClickListener { handleClick(it) }
        view_about_us.setOnClickListener { handleClick(it) }
        view_change_password.setOnClickListener { handleClick(it) }
        view_support.setOnClickListener { handleClick(it) }
        view_logout.setOnClickListener { handleClick(it) }
        tvSupportEmail.setOnClickListener { handleClick(it) }
        viewMailClick.setOnClickListener { handleClick(it) }
        tvSupportMobile.setOnClickListener { handleClick(it) }
        viewMobileClick.setOnClickListener { handleClick(it) }
        // These rows flip a switch via handleSettingToggle instead of opening a panel.
        vgNotification.setOnClickListener { handleSettingToggle(it) }
        vgSound.setOnClickListener { handleSettingToggle(it) }
        vgVibrate.setOnClickListener { handleSettingToggle(it) }
        vgCustomSound.setOnClickListener { handleSettingToggle(it) }
        ivSupportPersonProfile.setOnClickListener { handleClick(it) }
        ivClose.setOnClickListener { handleClick(it) }
        panelCustomSound.setOnClickListener { handleSettingToggle(it) }

        // The sticky header decoration needs the header height in pixels and uses faqAdapter as
        // its callback, which can only be set once the adapter has been created below.
        val headHeight = resources.getDimensionPixelSize(R.dimen.sticky_header_height)
        stickyDecoration = StickyHeaderDecoration2(headHeight, true)
        rvFaq.addItemDecoration(stickyDecoration!!)

        faqAdapter = FaqAdapter()
        rvFaq.layoutManager = LinearLayoutManager(this)
        rvFaq.adapter = faqAdapter
        stickyDecoration?.callback = faqAdapter
        view_faq.setOnClickListener { handleClick(it) }
        viewPrivacyPolicy.setOnClickListener { handleClick(it) }
        // User level 2 always sees support. Above 2 it is shown only if the support mail or phone
        // is longer than one character; for example level 3 with mail "" and phone "5" hides it.
        // Below 2 it is hidden.
        if (sessionHelper.userLevel == 2) {
            groupSupport.visibility = View.VISIBLE
        } else {
            groupSupport.visibility =
                if (sessionHelper.userLevel > 2) if (sessionHelper.supportMail.length > 1 || sessionHelper.supportCall.length > 1) View.VISIBLE else View.GONE else View.GONE
        }

        // The disconnect row and its click handler exist only when ServerStateHelper allows a
        // disconnect; otherwise the row keeps its layout visibility and has no handler.
        if (ServerStateHelper(this).canDisconnect()) {
            panelDisconnect.visibility = View.VISIBLE
            viewDisconnect.setOnClickListener { handleClick(it) }
        }

    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The close item is added only while the container shows child index 5; at any other index
        // the menu stays empty, and true is still returned so Android shows the menu.
        if (vsSetting.displayedChild == 5) {
            menuInflater.inflate(R.menu.menu_close, menu)
            menu.findItem(R.id.menu_close).isVisible = vsSetting.displayedChild == 5

        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Goes to the superclass back handling directly, not to handleBack, so the port save and
        // panel steps in handleBack are skipped.
        if (item.itemId == R.id.menu_close) {
            super.onBackPressed()
        }
        return true
    }

    private val appName: String
        get() {
            // The last project whose id equals the selected id gives the name; with no match the
            // result is an empty string.
            ivAppSelection.visibility = if (projects.size > 1) View.VISIBLE else View.GONE
            var name = ""
            for (item in projects) {
                if (item.`getProjectId$app_dlstrackerRelease`() == sessionHelper.selectedProjectId) {
                    name = item.`getName$app_dlstrackerRelease`()
                }
            }
            return name
        }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result of openRingtonePicker, which uses request code 1024. Both data and the picked URI
        // must be present, because of the !! calls. The title shown is read back from the URI just
        // saved.
        if (requestCode == 1024 && resultCode == Activity.RESULT_OK) {
            val uri =
                data!!.getParcelableExtra<Uri>(RingtoneManager.EXTRA_RINGTONE_PICKED_URI)!!
            sessionHelper.setCustomSound(uri.toString())

            tvSoundValue.text =
                RingtoneManager.getRingtone(this, Uri.parse(sessionHelper.customSound)).getTitle(this)
        }
        // File chooser results for the support WebView. On API 21 and above, a code other than 2
        // or a missing callback is passed on to super. A cancelled pick or a result without
        // dataString sends null, which the WebView takes as no file. API 20 matches neither
        // branch.
        if (Build.VERSION.SDK_INT >= 21) {
            if (requestCode != 2 || filePathCallback == null) {
                super.onActivityResult(requestCode, resultCode, data)
                return
            }
            var results: Array<Uri>? = null
            if (resultCode == RESULT_OK && null != data) {
                val dataString = data.dataString
                if (dataString != null) {
                    results = arrayOf(Uri.parse(dataString))
                }
            }
            // The callback is answered once and cleared, so a later chooser request starts from a
            // new callback.
            filePathCallback?.onReceiveValue(results)
            filePathCallback = null
        } else if (Build.VERSION.SDK_INT <= 19) {
            // On API 19 and below the same request code is answered through the single-URI
            // callback. A failure while reading the URI shows a toast, and null is sent.
            if (requestCode == 2 && legacyFilePathCallback != null) {
                var result: Uri? = null
                if (resultCode == RESULT_OK && data != null) {
                    try {
                        result = data.data
                    } catch (e: Exception) {
                        Toast.makeText(applicationContext, "activity :$e", Toast.LENGTH_LONG).show()
                    }
                }
                legacyFilePathCallback?.onReceiveValue(result)
                legacyFilePathCallback = null
            } else {
                super.onActivityResult(requestCode, resultCode, data)
            }
        }
    }


    /**
     * Maps a tapped view to a panel position and passes it to showScreen. Rows that open dialogs,
     * other apps or the image overlay return early, so the current panel stays. An id not listed
     * here also returns without change.
     */
    private fun handleClick(view: View) {
        val newPosition: Int = when (view.id) {
            R.id.view_logout -> {
                showConfirmDialog(
                    getString(R.string.log_out),
                    getString(R.string.are_you_sure_want_to_log_out),
                    true
                )
                return
            }
            // The position comes from ReportKeys; only values that equal a case in showScreen also
            // get a title there.
            R.id.view_change_password -> ReportKeys.shared.getTypeSeven()
            R.id.tvSupportEmail, R.id.viewMailClick -> {
                // The support address goes into a mailto URI for ACTION_SENDTO, so only apps that
                // handle mailto links are offered.
                val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                    type = "text/plain"
                    data = Uri.parse("mailto:" + sessionHelper.supportMail)
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(emailIntent)
                return
            }
            R.id.tvSupportMobile, R.id.viewMobileClick -> {
                // ACTION_DIAL only opens the dialer with the number filled in; it does not place
                // the call.
                val uri = Uri.parse("tel:" + sessionHelper.supportCall)
                startActivity(Intent(Intent.ACTION_DIAL, uri))
                return
            }
            R.id.view_about_us -> ReportKeys.shared.getTypeSix()
            R.id.viewAppSelection -> ReportKeys.shared.getTypeOne()
            // The support panel loads a web page, so with no connection a no-internet message is
            // shown and the panel is not opened.
            R.id.view_support -> {
                if (isInternetAvailable()) {
                    ReportKeys.shared.getTypeEight()
                } else {
                    showNoInternet()
                    return
                }
            }
            // flag false sends the confirmed dialog down the logout branch that clears the stored
            // server state and opens ServerConnectActivity.
            R.id.viewDisconnect -> {
                showConfirmDialog(
                    getString(R.string.disconnect),
                    getString(R.string.are_you_want_to_dicconnect),
                    false
                )
                return
            }
            R.id.viewPort -> ReportKeys.shared.getTypeThree()
            R.id.viewMap -> ReportKeys.shared.getTypeFour()
            R.id.viewStartup -> ReportKeys.shared.getTypeFive()
            // The progress view is shown first; ImageHelper loads the support logo into the
            // full-screen view and is given the progress view as well.
            R.id.ivSupportPersonProfile -> {
                fullScreenVisible = true
                imageProgress.visibility = View.VISIBLE
                panelImageFullScreen.visibility = View.VISIBLE
                ImageHelper.loadImageWithProgress(
                    this,
                    ivFullScreen, imageProgress,
                    sessionHelper.supportLogo
                )
                return
            }
            R.id.ivClose -> {
                fullScreenVisible = false
                imageProgress.visibility = View.GONE
                panelImageFullScreen.visibility = View.GONE
                return
            }
            R.id.view_faq -> ReportKeys.shared.getTypeTen()
            R.id.viewPrivacyPolicy -> {
                // The privacy policy opens in ReportActivity, identified by the screenId extra,
                // not as a panel here.
                startActivity(Intent(this, ReportActivity::class.java).putExtra("screenId", "9999"))
                return
            }
            R.id.viewNotification -> ReportKeys.shared.getTypeTwo()
            else -> return
        }
        showScreen(newPosition)
    }


    /**
     * flag is passed unchanged to logout: true logs out and keeps activation, then opens
     * LoginActivity; false clears the server state, then opens ServerConnectActivity. An exception
     * while building the dialog is printed and not rethrown.
     */
    private fun showConfirmDialog(title: String, msg: String, flag: Boolean) {
        try {
            DialogUtils.showConfirmDialog(
                this,
                title,
                msg,
                getString(
                    R.string.yes
                ),
                getString(R.string.no),
                object : DialogUtils.DialogActionListener {
                    override fun onPositive() {
                        logout(flag)
                    }

                    override fun onNegative() {

                    }
                })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sound, vibrate and custom-sound rows do nothing while the notification switch is off. The
     * custom-sound panel opens the ringtone picker instead of flipping a switch.
     */
    private fun handleSettingToggle(view: View) {
        val switchId: Int
        val switchCompat: CompoundButton
        when (view.id) {
            R.id.vgSound -> {
                if (switchNotification.isChecked) {
                    switchCompat = switchSound
                    switchId = R.id.switchSound
                } else {
                    return
                }
            }
            R.id.vgVibrate -> {
                if (switchNotification.isChecked) {
                    switchCompat = switchVibrate
                    switchId = R.id.switchVibrate
                } else {
                    return
                }
            }
            R.id.vgNotification -> {
                switchCompat = switchNotification
                switchId = R.id.switchNotification
            }
            R.id.vgCustomSound -> {
                if (switchNotification.isChecked) {
                    switchCompat = switchCustomSound
                    switchId = R.id.switchCustomSound
                } else {
                    return
                }
            }
            R.id.panelCustomSound -> {
                openRingtonePicker()
                return
            }
            else -> {
                return
            }
        }
        // The new state is the inverse of the switch found by id, and it is written to the same
        // switch. When listeners are bound, this goes through onCheckedChanged and is saved to the
        // sessionHelper.
        switchCompat.isChecked = !findViewById<CompoundButton>(switchId).isChecked
    }

    /**
     * Called by the port adapter when a drag handle is touched; the drag itself is driven by
     * touchHelper.
     */
    override fun onStartDrag(viewHolder: RecyclerView.ViewHolder) {
        touchHelper?.startDrag(viewHolder)
    }


    /**
     * userId is sent twice with four empty strings, as the API call expects. On success the
     * session is reset keeping the account, this screen and the bottom navigation are finished,
     * and LoginActivity opens, so the user signs in again with the new password.
     */
    private fun changePassword(oldPassword: String, newPassword: String) {
        showLoading(true)
        apiService.changePassword(
            sessionHelper.userId, sessionHelper.loginUserName, oldPassword,
            newPassword, sessionHelper.userId, "", "", "", ""
        )
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ApiResponse<Any>> {
                override fun onSubscribe(d: Disposable) {

                }

                override fun onNext(apiResult: ApiResponse<Any>) {
                    showLoading(false)
                    try {
                        if (apiResult.resultCode == ApiCodes.success) {
                            sessionHelper.resetKeepingAccount()
                            ApiClient.reset()
                            finish()
                            BottomNavigationActivity.getInstance()?.finish()
                            startActivity(Intent(this@SettingsActivity, LoginActivity::class.java))
                            showMessage(getString(R.string.password_change_successfully))
                        } else {
                            // A failed result shows the server's message, or an empty message when
                            // it is null.
                            val message = apiResult.message
                            showMessage(message ?: "")
                        }
                    } catch (e: Exception) {
                        showLoading(false)
                        showMessage("error")
                        e.printStackTrace()
                    }
                }

                // A transport failure shows the generic server error and hides loading.
                override fun onError(e: Throwable) {
                    showMessage(getString(R.string.oops_something_wrong_server))
                    showLoading(false)
                }

                override fun onComplete() {}
            })
    }


    /**
     * Needs a connection; offline, only the no-internet message is shown and nothing is sent or
     * cleared.
     */
    private fun logout(flag: Boolean) {
        if (isInternetAvailable()) {
            showLoading(true)
            apiService.doLogout(
                sessionHelper.getImei(),
                sessionHelper.fcmToken, "VTS", "Logout", "0",
                "Overview", sessionHelper.getSubAction(), 0
            )
                .enqueue(object : Callback<ApiBaseResponse> {
                    // A network failure leaves the session untouched, so the user stays logged in.
                    override fun onFailure(call: Call<ApiBaseResponse>, t: Throwable) {
                        showLoading(false)
                        showMessage(getString(R.string.oops_something_wrong_server))
                    }

                    override fun onResponse(call: Call<ApiBaseResponse>, response: Response<ApiBaseResponse>) {
                        showLoading(false)
                        Log.e("Logout", response.body()?.toString() + "")
                        try {
                            val body = response.body()
                            if (body != null) {
                                // Only a body with a success code starts the cleanup; a
                                // non-success code shows "try again", and a missing body shows the
                                // server error.
                                if (body.resultCode == ApiCodes.success) {
                                    deleteInstanceIdAsync()
                                    // The device's own language is read from the system resources,
                                    // so the app locale is reset to it whatever language the app
                                    // was using.
                                    val systemLocale = Resources.getSystem().configuration.locale
                                    val defLang = systemLocale.language

                                    if (sessionHelper.isServiceStatus) {
                                        stopParking()
                                    }
                                    NotificationHelper(this@SettingsActivity).cancelAll()

                                    // The three tables are cleared on an io thread without
                                    // waiting, so the next activity can start before the deletes
                                    // finish.
                                    Observable.fromCallable(Callable {
                                        database.reportDao().deleteAll()
                                        database.alertDao().deleteAll()
                                        database.cacheDao().deleteAll()
                                    }).subscribeOn(Schedulers.io()).subscribe()
                                    LocaleUpdater()
                                        .updateLocale(this@SettingsActivity, defLang)
                                    ApiClient.reset()
                                    // flag true keeps the activation data and opens login; false
                                    // also clears the server state and all preferences and opens
                                    // ServerConnectActivity.
                                    if (flag) {
                                        sessionHelper.resetPreservingActivation()
                                        startActivity(Intent(this@SettingsActivity, LoginActivity::class.java))
                                    } else {
                                        ServerStateHelper(this@SettingsActivity).clear()
                                        sessionHelper.clearPreferences()
                                        startActivity(Intent(this@SettingsActivity, ServerConnectActivity::class.java))
                                    }

                                    // Both this screen and the bottom navigation are finished, so
                                    // Back does not lead into the logged-out session.
                                    BottomNavigationActivity.getInstance()?.finish()
                                    finish()
                                } else {
                                    showMessage(getString(R.string.try_again))
                                }
                            } else {
                                showMessage(getString(R.string.oops_something_wrong_server))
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

    /**
     * Switches project by logging in again with the stored credentials. The new id is stored
     * before the request, and on any failure it is set back to projectId.
     */
    private fun selectProject(pId: Int) {
        ApiClient.reset()
        sessionHelper.setSelectedProjectId(pId)

        apiService.doLogin(
            sessionHelper.loginUserName,
            sessionHelper.strPassword,
            sessionHelper.fcmToken,
            sessionHelper.getImei(),
            true,
            pId
        )
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<ApiResponse2<ArrayList<LoginBean>>> {
                override fun onSubscribe(d: Disposable) {
                }

                override fun onNext(response: ApiResponse2<ArrayList<LoginBean>>) {
                    try {
                        // A success with a null or empty list returns without changing anything
                        // else; the new id stays stored and onComplete only refreshes the list and
                        // hides loading.
                        if (response.resultCode == ApiCodes.success) {
                            val list = response.data
                            if (list != null && list.size > 0) {
                                // Only the first login entry is used; its fields replace the
                                // stored session values one by one.
                                val data = list[0]
                                ReportKeys.shared.setPrivacyPolicyUrl(data.privacypolicyurl.toString())
                                sessionHelper.setSmooth(data.isSmooth)
                                sessionHelper.setShowChangePassword(data.isShowChangePassword)
                                sessionHelper.setPortInfo(data.portinfo)


                                val userRights = Gson().toJson(list[0].userrights)
                                sessionHelper.setHelpVideo(data.isHelpVideo)
                                sessionHelper.setUserRights(userRights)
                                sessionHelper.saveLoginData(
                                    data.userid,
                                    data.username,
                                    sessionHelper.strPassword,
                                    data.timeZone,
                                    data.timeformat,
                                    data.userLevel,
                                    data.supportName,
                                    data.supportEmail,
                                    data.supportMobile,
                                    data.supportLogo
                                )
                                sessionHelper.setScreenRights(data.screeninfo)
                                sessionHelper.setKycEnable(data.isKycEnable)
                                sessionHelper.setScheduleScreen(data.scheduleScreenList)
                                // The format falls back to "dd-MM-yyyy" when userrights is absent.
                                // If userrights is present but lacks sUserDateFormate, the !!
                                // throws, the catch below shows "error", and the fields already
                                // saved above stay saved.
                                var dateFormat = "dd-MM-yyyy"
                                if (data.userrights != null) {
                                    dateFormat = data.userrights?.asJsonObject?.get("sUserDateFormate")
                                        ?.asString!!
                                }
                                sessionHelper.setUserDateFormat(dateFormat)
                                // The saved map list decides the provider again: each entry marked
                                // default sets it, so with two marked the last one wins, and with
                                // none marked the provider is left as it was. Without saved data
                                // the provider becomes OSM.
                                if (sessionHelper.getMapProviderData() != null && !sessionHelper.getMapProviderData().equals(
                                        "",
                                        true
                                    )
                                ) {
                                    val mapTypeToken =
                                        object :
                                            TypeToken<ArrayList<MapTypeBean>>() {}.type
                                    val mapsList: ArrayList<MapTypeBean> =
                                        Gson().fromJson(
                                            sessionHelper.getMapProviderData(),
                                            mapTypeToken
                                        )

                                    for (mapBean in mapsList) {
                                        if (mapBean.isDefaultMap) {
                                            sessionHelper.setMapProvider(Gson().toJson(mapBean))
                                            VTSApplication.instance.mapProvider =
                                                if (mapBean.mapId == 1) MapProvider.MAP_PROVIDER_GOOGLE else MapProvider.MAP_PROVIDER_OSM
                                        }
                                    }
                                } else {
                                    VTSApplication.instance.mapProvider =
                                        MapProvider.MAP_PROVIDER_OSM
                                }

                                // The project list from the new login replaces the stored one, so
                                // this activity's projects list differs from it until onCreate
                                // runs again.
                                val projectsData = Gson().toJson(data.projects)
                                sessionHelper.setProjects(projectsData)
                                sessionHelper.setSelectedProjectId(pId)
                                VTSApplication.instance.loader?.hide()

                                if (sessionHelper.isServiceStatus) {
                                    stopParking()
                                }

                                // Cached reports, alerts and cache rows belong to the previous
                                // project; they are deleted on an io thread without waiting.
                                Observable.fromCallable(Callable {
                                    database.reportDao().deleteAll()
                                    database.alertDao().deleteAll()
                                    database.cacheDao().deleteAll()
                                })
                                    .subscribeOn(Schedulers.io()).subscribe()
                                // RESULT_OK tells the activity that started this one that the
                                // project changed.
                                setResult(Activity.RESULT_OK)
                                // A language from the response is applied through applyLanguage;
                                // then renamed labels are fetched for the new project.
                                val language = response.language
                                if (language != null) {
                                    this@SettingsActivity.language = language
                                    applyLanguage()
                                }
                                fetchRenameLabels()
                            }
                            return
                        }
                        // Non-success result: the old project id is restored. A non-empty server
                        // message is shown alone; otherwise the generic error and "try again" are
                        // shown one after the other.
                        sessionHelper.setSelectedProjectId(projectId)
                        ApiClient.reset()
                        val message2 = response.message
                        if (message2 != null && message2 != "") {
                            showMessage(message2.toString())
                            return
                        }
                        val errorMessage =
                            resources.getString(R.string.oops_something_wrong_server)
                        showMessage(errorMessage.toString())
                        showMessage(getString(R.string.try_again))
                    } catch (e: java.lang.Exception) {
                        e.printStackTrace()
                        showMessage("error")
                    }
                }

                // A transport error restores the old id, resets the client and redraws the list so
                // the previous project shows as selected again.
                override fun onError(e: Throwable) {
                    sessionHelper.setSelectedProjectId(projectId)
                    ApiClient.reset()
                    projectSelectionAdapter.refresh()
                    showLoading(false)
                    showMessage(getString(R.string.oops_something_wrong_server))
                }

                // Runs after onNext returns normally, so loading is hidden and the list redrawn
                // after both the success and the non-success path.
                override fun onComplete() {
                    projectSelectionAdapter.refresh()
                    showLoading(false)
                }
            })

    }

    /**
     * Offline, the list is redrawn so the tapped project does not stay shown as selected; appName
     * is not used.
     */
    override fun onProjectSelected(projectId: Int, appName: String) {
        if (isInternetAvailable()) {
            showLoading(true)
            selectProject(projectId)
        } else {
            projectSelectionAdapter.refresh()
            showNoInternet()
        }
    }

    /**
     * Shows the panel for a position. Save and search are hidden first, and only positions 7 and
     * 10 show them again. A position without a case, such as 9, leaves the panel and title
     * unchanged but still runs the refresh steps below.
     */
    private fun showScreen(newPosition: Int) {
        saveMenuItem?.isVisible = false
        searchMenuItem?.isVisible = false
        val screenTitle: Int
        when (newPosition) {
            0 -> showSettingScreen(ReportKeys.shared.getZeroCount(), R.string.profile)
            1 -> showSettingScreen(ReportKeys.shared.getTypeOne(), R.string.application)
            2 -> showSettingScreen(ReportKeys.shared.getTypeTwo(), R.string.notification)
            3 -> {
                // The port list is reloaded from the saved value on each visit, which discards any
                // reordering that was not saved.
                portAdapter?.setPortList(sessionHelper.portInfo)
                showSettingScreen(ReportKeys.shared.getTypeThree(), R.string.port)
            }
            4 -> showSettingScreen(ReportKeys.shared.getTypeFour(), R.string.map)
            5 -> showSettingScreen(ReportKeys.shared.getTypeFive(), R.string.startup_screen)
            6 -> {
                // The version text is the localized "version" string followed by a number written
                // in the code.
                tvVersion.text = "${getString(R.string.version)} 2.8.6"
                showSettingScreen(ReportKeys.shared.getTypeSix(), R.string.about_us)
            }
            7 -> {
                screenTitle = R.string.change_password
                saveMenuItem?.isVisible = true
                showSettingScreen(ReportKeys.shared.getTypeSeven(), screenTitle)
            }
            // Level 2 gets the web support panel; above 2 the contact panel with mail and phone;
            // below 2 neither runs and the panel stays as it was.
            8 -> {
                if (sessionHelper.userLevel == 2) {
                    showSettingScreen(ReportKeys.shared.getTypeEight(), R.string.contact_support)
                    setupWebSettings()
                }
                if (sessionHelper.userLevel > 2) {
                    showSettingScreen(
                        ReportKeys.shared.getTypeNine(),
                        R.string.contact_support
                    )
                    showSupportContact()
                }
            }

            // The FAQ is fetched from the server again on every visit, so the list and the no-data
            // view follow the latest response.
            10 -> {
                resetFaqState()
                val screenTitle = R.string.faq
                searchMenuItem?.isVisible = true
                showSettingScreen(ReportKeys.shared.getTypeTen(), screenTitle)
            }
            11 -> showSettingScreen(
                ReportKeys.shared.getTypeEleven(),
                R.string.log_out
            )
        }
        // Switch states are restored from the helper before listeners are bound. On the first
        // call, setting them does not write back to the sessionHelper. On later calls, the listeners are
        // already bound and these assignments do fire onCheckedChanged.
        refreshSoundSettings()
        refreshTrafficSwitch()
        collectAllowedScreenIds()
        checkStartupRadio()
        // Listeners are set again on every call; each setter replaces the earlier listener, so
        // callbacks are not doubled.
        bindSwitchListeners()
    }

    /**
     * Despite its name, this reloads the FAQ list from the server. A null data field is treated as
     * an empty list, and the no-data view shows when the adapter ends up with zero items.
     */
    private fun resetFaqState() {
        apiService.getFaqList(sessionHelper.userId)
            .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse<ArrayList<FaqItem>>>(this) {
                override fun onSuccess(response: ApiResponse<ArrayList<FaqItem>>) {
                    faqAdapter?.setItems(response.data ?: ArrayList())
                    no_data_view.visibility = if (faqAdapter?.itemCount == 0) View.VISIBLE else View.GONE
                }
            })
    }

    /**
     * Filters the FAQ on every keystroke and on submit; the filter reports the number of matches,
     * and zero shows the no-data view.
     */
    private inner class SearchQueryListener : SearchView.OnQueryTextListener {
        override fun onQueryTextChange(newText: String): Boolean {
            searchQuery = newText
            faqAdapter?.searchFilter?.filter(newText) { count ->
                no_data_view.visibility = if (count == 0) View.VISIBLE else View.GONE
            }
            return true
        }

        override fun onQueryTextSubmit(query: String): Boolean {
            searchQuery = query
            faqAdapter?.searchFilter?.filter(query) { count ->
                no_data_view.visibility = if (count == 0) View.VISIBLE else View.GONE
            }
            // Submit also takes focus off the search field.
            searchView?.clearFocus()
            return true
        }
    }

    /**
     * Hardware Back goes through the same handler as the toolbar's navigation icon.
     */
    override fun onBackPressed() {
        handleBack()
    }


    /**
     * Every Back clears the password fields and turns off show-password first, so typed passwords
     * do not survive leaving the panel.
     */
    private fun handleBack() {
        saveMenuItem?.isVisible = false
        searchMenuItem?.isVisible = false
        swShowPass.isChecked = false
        edNewPass.setText("")
        edOldPass.setText("")
        edRetypePass.setText("")
        TrackerUtils.hideKeyboard(this, edNewPass)


        // Leaving the port screen with unsaved changes saves them first
        if (vsSetting.displayedChild == ReportKeys.shared.getTypeThree() && !portAdapter?.getSelectedPortNames()
                .equals(sessionHelper.portInfo, true)
        ) {
            // Online, the save runs and the return to the profile panel happens in savePort's
            // success branch. Offline, the changes are dropped and the profile panel is shown; the
            // next port visit reloads the saved list.
            portChanged = false
            if (isInternetAvailable()) {
                savePort(portAdapter?.getSelectedPortNames()!!, "port_info")
                return
            }
            showSettingScreen(ReportKeys.shared.getZeroCount(), R.string.profile)
            return
        }
        // On the web support panel, Back moves through the page history before leaving the panel.
        if (vsSetting.displayedChild == ReportKeys.shared.getTypeEight()) {
            goBackOrProfile()
            return
        } else if (vsSetting.displayedChild == ReportKeys.shared.getZeroCount()) {
            // Back on the profile panel closes the activity.
            clearPasswordFieldsAndFinish()
            return
        } else if (vsSetting.displayedChild == ReportKeys.shared.getTypeOne()) {
            // Coming back from project selection updates the shown name, in case a switch
            // succeeded, then falls through to the profile panel.
            tvSelectedApp.text = appName
        } else if (fullScreenVisible) {
            // With the image overlay open, Back only closes it and keeps the current panel.
            panelImageFullScreen.visibility = View.GONE
            fullScreenVisible = false
            return
        }
        showSettingScreen(ReportKeys.shared.getZeroCount(), R.string.profile)
    }

    private fun goBackOrProfile() {
        if (wvSupportContact.canGoBack()) {
            wvSupportContact.goBack()
        } else {
            showSettingScreen(ReportKeys.shared.getZeroCount(), R.string.profile)
        }
    }

    /**
     * Opens the system picker for notification sounds, with the default entry shown, the silent
     * entry hidden, and the current custom sound preselected. The pick comes back in
     * onActivityResult with request code 1024.
     */
    private fun openRingtonePicker() {
        startActivityForResult(
            Intent(
                RingtoneManager.ACTION_RINGTONE_PICKER
            )
                .putExtra(RingtoneManager.EXTRA_RINGTONE_TITLE, "Select Ringtone")
                .putExtra(
                    RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT,
                    false
                )
                .putExtra(
                    RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT,
                    true
                )
                .putExtra(
                    RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, Uri.parse(
                        sessionHelper.customSound
                    )
                )
                .putExtra(
                    RingtoneManager.EXTRA_RINGTONE_TYPE,
                    RingtoneManager.TYPE_NOTIFICATION
                ),
            1024
        )
    }

    /**
     * The sound title is read from the stored custom sound URI. The custom-sound group follows the
     * stored flag. When the notification state is off, sound and vibrate are disabled and the
     * notification and custom-sound switches are unchecked.
     */
    private fun refreshSoundSettings() {
        tvSoundValue.text = RingtoneManager.getRingtone(
            this,
            Uri.parse(sessionHelper.customSound)
        ).getTitle(this)
        if (sessionHelper.isCustomSound) {
            switchCustomSound.isChecked = true
            groupCustomSound.visibility = View.VISIBLE
        } else {
            switchCustomSound.isChecked = false
            groupCustomSound.visibility = View.GONE
        }

        switchSound.isChecked = sessionHelper.isSound
        switchVibrate.isChecked = sessionHelper.isVibrate
        switchCustomSound.isChecked = sessionHelper.isCustomSound

        if (sessionHelper.isSwState) {
            switchNotification.isChecked = true
        } else {
            switchSound.isEnabled = false
            switchVibrate.isEnabled = false
            switchSound.isEnabled = false
            switchVibrate.isEnabled = false
            switchNotification.isChecked = false
            switchCustomSound.isChecked = false
        }

    }

    /**
     * Stops the parking service; logout and project switching call this only while the stored
     * service status is on.
     */
    private fun stopParking() {
        stopService(Intent(this, ParkingService::class.java))
    }

    private fun refreshTrafficSwitch() {
        swTrafficLayer.isChecked = sessionHelper.isTrafficLayer
    }

    /**
     * Shows loading, which the WebViewClient hides in onPageFinished. JavaScript, DOM storage,
     * file and content access, and pop-up windows are enabled for the support page, and
     * LOAD_NO_CACHE makes each load go to the network.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private fun setupWebSettings() {
        showLoading(true)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // From Lollipop on, third-party cookies must be allowed per WebView; before that only
            // the global cookie setting exists.
            CookieManager.getInstance().setAcceptThirdPartyCookies(wvSupportContact, true)
        } else {
            CookieManager.getInstance().setAcceptCookie(true)
        }
        wvSupportContact.webChromeClient = WebChromeClient()
        wvSupportContact.settings.apply {
            javaScriptEnabled = true
            domStorageEnabled = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            displayZoomControls = false
            setSupportZoom(false)
            allowFileAccess = true
            allowContentAccess = true
            javaScriptCanOpenWindowsAutomatically = true
            defaultTextEncodingName = "utf-8"
            layoutAlgorithm = WebSettings.LayoutAlgorithm.NORMAL
            pluginState = WebSettings.PluginState.ON
            cacheMode = WebSettings.LOAD_NO_CACHE
        }
        setupSupportWebView()
        swipe_support_contact.setOnRefreshListener(this)
    }


    private fun setupSupportWebView() {
        // Replaces the plain chrome client set earlier so file inputs on the page can open a
        // chooser. Returning true means the activity takes on answering the callback, which
        // onActivityResult does for request code 2.
        wvSupportContact.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView,
                filePathCallback: ValueCallback<Array<Uri>>,
                fileChooserParams: FileChooserParams
            ): Boolean {
                this@SettingsActivity.filePathCallback = filePathCallback
                val intent = Intent(Intent.ACTION_GET_CONTENT)
                intent.addCategory(Intent.CATEGORY_OPENABLE)
                intent.type = "*/*"
                startActivityForResult(Intent.createChooser(intent, "File Chooser"), 2)
                return true
            }
        }

        wvSupportContact.webViewClient = object : WebViewClient() {
            // Trace of a redirect: onPageStarted sets pageLoaded false; shouldOverrideUrlLoading
            // then sees it false and sets pageError. The first onPageFinished skips hiding and
            // clears pageError; the finish for the new URL hides loading. A plain load sets
            // pageLoaded true and hides at once.
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                if (!pageError) {
                    pageLoaded = true
                }
                if (pageLoaded && !pageError) {
                    showLoading(false)
                } else {
                    pageError = false
                }
            }

            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                pageLoaded = false
            }

            // Every link is loaded in this same view and true is returned, so no outside browser
            // opens.
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                if (!pageLoaded) {
                    pageError = true
                }
                pageLoaded = false
                view?.loadUrl(url)
                return true
            }
        }
        wvSupportContact.loadUrl("https://support.vendor.example/portal/home")

    }

    /**
     * Pull-to-refresh sets up the clients again and reloads the support home page; the spinner is
     * stopped at once, and the page's loading indicator is not shown again.
     */
    override fun onRefresh() {
        setupSupportWebView()
        swipe_support_contact.isRefreshing = false
    }

    /**
     * Saves each toggle to sessionHelper. Setting isChecked on another switch here only calls back
     * into this method when its value actually changes, so turning notifications on also saves
     * sound and vibrate as true through their own cases.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (buttonView.id) {
            R.id.switchNotification -> {
                if (isChecked) {
                    switchSound.isEnabled = true
                    switchVibrate.isEnabled = true
                    switchCustomSound.isEnabled = true
                    switchSound.isChecked = true
                    switchVibrate.isChecked = true
                } else {
                    switchSound.isEnabled = false
                    switchVibrate.isEnabled = false
                    switchCustomSound.isEnabled = false
                    switchSound.isChecked = false
                    switchVibrate.isChecked = false
                    // Turning notifications off also clears custom sound in the sessionHelper. The
                    // visibility and switch lines below then follow that saved value.
                    sessionHelper.setCustomSoundEnabled(false)
                }
                sessionHelper.setSwState(isChecked)

                // The custom-sound group and switch follow the saved flag, which the off branch
                // has just cleared.
                groupCustomSound.visibility = if (sessionHelper.isCustomSound) View.VISIBLE else View.GONE

                switchCustomSound.isChecked = sessionHelper.isCustomSound

            }
            R.id.switchCustomSound -> {
                groupCustomSound.visibility = if (isChecked) View.VISIBLE else View.GONE
                // Turning custom sound on replaces any earlier pick with the system's current
                // default notification sound, then shows its title.
                if (isChecked) {
                    sessionHelper.setCustomSound(
                        RingtoneManager.getActualDefaultRingtoneUri(
                            this,
                            RingtoneManager.TYPE_NOTIFICATION
                        ).toString())
                    tvSoundValue.text =
                        RingtoneManager.getRingtone(this, Uri.parse(sessionHelper.customSound))
                            .getTitle(this)
                }
                sessionHelper.setCustomSoundEnabled(isChecked)
            }
            R.id.switchSound -> {
                sessionHelper.setSound(isChecked)
            }
            R.id.switchVibrate -> {
                sessionHelper.setVibrate(isChecked)
            }
            R.id.swTrafficLayer -> {
                sessionHelper.setTrafficLayer(isChecked)
            }
            R.id.swShowPass -> {
                if (isChecked) {
                    edRetypePass.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    edOldPass.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                    edNewPass.transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
                } else {
                    edRetypePass.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    edOldPass.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                    edNewPass.transformationMethod =
                        PasswordTransformationMethod.getInstance()
                }
            }
        }
    }

    /**
     * Sends one mobile setting. Only the key "port_info" updates the stored port list and returns
     * to the profile panel on success; any other key only hides loading. A network failure hides
     * loading whatever portChanged is.
     */
    private fun savePort(port: String, key: String) {
        if (!portChanged) {
            showLoading(true)
        }
        apiService.setMobilesetting(sessionHelper.userId, key, port).enqueue(object : Callback<ApiBaseResponse> {
            override fun onFailure(call: Call<ApiBaseResponse>, t: Throwable) {
                showLoading(false)
                showMessage(getString(R.string.oops_something_wrong_server))
            }

            override fun onResponse(call: Call<ApiBaseResponse>, response: Response<ApiBaseResponse>) {
                if (!portChanged) {
                    showLoading(false)
                }
                try {
                    val body = response.body()
                    if (body != null) {
                        if (body.isSuccess) {
                            if (key == "port_info") {
                                // The stored value is read from the adapter again at the time of
                                // the response, not taken from the port argument sent.
                                sessionHelper.setPortInfo(portAdapter?.getSelectedPortNames())
                                showMessage(getString(R.string.port_save_successfully))
                                showSettingScreen(ReportKeys.shared.getZeroCount(), R.string.profile)
                            }
                        } else {
                            showMessage(getString(R.string.oops_something_wrong_server))
                        }
                    } else {
                        showMessage(getString(R.string.oops_something_wrong_server))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        })
    }


    /**
     * The toolbar shows no back icon only when the title text equals the Settings string, ignoring
     * case. newPosition is used directly as the container's child index, so it must be a valid
     * index.
     */
    fun showSettingScreen(newPosition: Int, titleId: Int) {
        val isHome = getString(titleId).equals(getString(R.string.SETTINGS), true)
        if (isHome) {
            toolbar.navigationIcon = null
        } else {
            toolbar.setNavigationIcon(R.drawable.ic_back)
        }
        toolbar.title = getString(titleId)
        vsSetting.displayedChild = newPosition
    }


    /**
     * Mail and phone each count only when longer than one character. For example a phone of
     * "12345" with an empty mail shows only the phone rows; both empty hides all four.
     */
    private fun showSupportContact() {
        ImageHelper.loadImage(this, ivSupportPersonProfile, sessionHelper.supportLogo)
        tvSupportPersonName.text = sessionHelper.supportName
        if (sessionHelper.supportCall.length > 1 && sessionHelper.supportMail.length > 1) {
            groupMobile.visibility = View.VISIBLE
            groupMail.visibility = View.VISIBLE
            tvSupportEmail.visibility = View.VISIBLE
            tvSupportMobile.visibility = View.VISIBLE
        } else if (sessionHelper.supportCall.length > 1) {
            groupMobile.visibility = View.VISIBLE
            groupMail.visibility = View.GONE
            tvSupportEmail.visibility = View.GONE
            tvSupportMobile.visibility = View.VISIBLE
        } else if (sessionHelper.supportMail.length > 1) {
            groupMobile.visibility = View.GONE
            groupMail.visibility = View.VISIBLE
            tvSupportEmail.visibility = View.VISIBLE
            tvSupportMobile.visibility = View.GONE
        } else {
            groupMobile.visibility = View.GONE
            groupMail.visibility = View.GONE
            tvSupportEmail.visibility = View.GONE
            tvSupportMobile.visibility = View.GONE
        }
        tvSupportMailValue.text = sessionHelper.supportMail
        tvSupportMobileValue.text = sessionHelper.supportCall
    }

    // Startup screen ids: "2323" dashboard, "2032" live tracking, "2347" object status
    override fun onRadioChecked(checkId: Int) {
        // Any radio id not listed falls back to the dashboard.
        when (checkId) {
            R.id.rbLiveTracking -> sessionHelper.setStartUpPosition("2032")
            R.id.rbObjectStatus -> sessionHelper.setStartUpPosition("2347")
            R.id.rbDashboard -> sessionHelper.setStartUpPosition("2323")
            else -> sessionHelper.setStartUpPosition("2323")
        }
    }

    /**
     * A region suffix is dropped, so "pt-BR" becomes "pt", and "he" is mapped to "iw" before the
     * locale is looked up.
     */
    fun applyLanguage() {
        try {
            val arr = language.split("-")
            if (arr.size > 1) {
                language = arr[0]
            }
            language =
                if (language.equals("he", ignoreCase = true)) "iw" else language
            // The language is stored before the availability check, so a fallback to "en" below is
            // not written back to the sessionHelper.
            sessionHelper.setAppLanguage(language)
            if (language == "en") {
                // English is applied without checking that the device supports it; any other
                // language is checked first and replaced by "en" when missing.
                LocaleUpdater()
                    .updateLocale(this, language)
            } else {
                if (!TrackerUtils.isLocaleAvailable(language)) {
                    language = "en"
                    showMessage(getString(R.string.selected_language_is_not_support_by_your_mobile))
                }
                LocaleUpdater()
                    .updateLocale(this, language)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Loads labels for the current user into the application object. Loading is hidden on
     * completion or error, and a non-success response leaves the existing labels in place.
     * Offline, only the message is shown.
     */
    private fun fetchRenameLabels() {
        if (isInternetAvailable()) {
            showLoading(true)
            apiService.getUserDefinedLabels(sessionHelper.userId)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<ApiResponse<ArrayList<RenameLabelModel>>> {
                    override fun onSubscribe(d: Disposable) {}
                    override fun onNext(response: ApiResponse<ArrayList<RenameLabelModel>>) {
                        if (response.isSuccess) {
                            val list = response.data
                            if (list != null) {
                                VTSApplication.instance.setRenameLabels(list)
                            }
                        }
                    }

                    override fun onError(e: Throwable) {
                        hideLoading()
                    }

                    override fun onComplete() {
                        hideLoading()
                    }
                })
        } else {
            showNoInternet()
        }
    }

    /**
     * The blocking delete runs on an io thread; an error is only logged and does not stop the
     * logout.
     */
    private fun deleteInstanceIdAsync() {
        Single.fromCallable(Callable { deleteFirebaseInstanceId() })
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({}, { e -> Log.e("e", "e", e) })
    }

    /**
     * An IOException is logged and true is returned anyway; other exceptions reach the error
     * handler of the Single.
     */
    private fun deleteFirebaseInstanceId(): Boolean {
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId()
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e("e", "e", e)
        }
        return true
    }


    /**
     * Keeps, in the order dashboard, live tracking, object status, each startup screen id that
     * appears in the stored screen rights.
     */
    private fun collectAllowedScreenIds() {
        val allowed = ArrayList<String>()
        val allScreenIds = ArrayList<String>()
        allScreenIds.add("2323")
        allScreenIds.add("2032")
        allScreenIds.add("2347")
        for (i in allScreenIds.indices) {
            if (sessionHelper.screenRights.contains(allScreenIds[i])) {
                val id = allScreenIds[i]
                if (!id.equals("2323", true) || !allowed.contains("2323")) {
                    allowed.add(id)
                }
            }
        }
    }

    /**
     * An unknown or empty stored value checks the dashboard button.
     */
    private fun checkStartupRadio() {
        val button = when (sessionHelper.startUpPosition) {
            "2032" -> R.id.rbLiveTracking
            "2347" -> R.id.rbObjectStatus
            else -> R.id.rbDashboard
        }
        findViewById<RadioButton>(button).isChecked = true
    }

    /**
     * Called at the end of showScreen, after the stored states are applied, so those first
     * assignments are not written back; the navigation icon is routed to handleBack here as well.
     */
    private fun bindSwitchListeners() {
        switchSound.setOnCheckedChangeListener(this)
        switchVibrate.setOnCheckedChangeListener(this)
        switchNotification.setOnCheckedChangeListener(this)
        switchCustomSound.setOnCheckedChangeListener(this)
        toolbar.setNavigationOnClickListener { handleBack() }
        swShowPass.setOnCheckedChangeListener(this)
        rgbStartUpScreen.setOnCheckedChangeListener(this)
        swTrafficLayer.setOnCheckedChangeListener(this)
    }

    /**
     * Clears typed passwords before the activity finishes, which handleBack calls on the profile
     * panel.
     */
    private fun clearPasswordFieldsAndFinish() {
        edNewPass.setText("")
        edOldPass.setText("")
        edRetypePass.setText("")
        finish()
    }

    /**
     * The first failed check picks the message. Emptiness of the old password is tested after
     * trimming, so "  " counts as empty, while new and retyped passwords are tested for emptiness
     * without trimming. The match test compares trimmed values, so "abc " and "abc" pass it before
     * the space check runs.
     */
    private fun submitPasswordChange() {
        val trimmed = edOldPass.text!!.toString().trim { it <= ' ' }
        val resId = when {
            trimmed == "" -> R.string.please_enter_old_password
            edNewPass.text!!.toString() == "" -> R.string.please_enter_new_password
            edRetypePass.text!!.toString() == "" -> R.string.please_retype_new_password
            edNewPass.text.toString().trim { it <= ' ' } != edRetypePass.text.toString()
                .trim { it <= ' ' } -> R.string.retype_password_doesn_match
            TrackerUtils.containsSpace(edNewPass) || TrackerUtils.containsSpace(edRetypePass) -> R.string.space_not_allowed_in_password
            else -> {
                // A failure while hiding the keyboard is printed and does not stop the submit.
                try {
                    TrackerUtils.hideKeyboard(this, edOldPass)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Trimmed old and retyped passwords are sent; offline, only the message is shown.
                if (isInternetAvailable()) changePassword(
                    edOldPass.text.toString().trim { it <= ' ' },
                    edRetypePass.text.toString().trim { it <= ' ' }
                ) else showNoInternet()
                return
            }
        }
        showMessage(getString(resId))
    }

    companion object
}
