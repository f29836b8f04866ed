/*
 * Reads the two fields and stops with a message if either is blank or if there is no network.
 * Otherwise it sends the login on an io thread and handles the reply on the main thread through
 * ResponseObserver. Only the first LoginBean of the reply is used, and nothing is stored unless it
 * exists. The main screen opens only after every session value has been written, so it starts with
 * the new user's settings.
 */
package welratec.trakzee.main

import android.content.Intent
import android.os.Bundle
import android.widget.Button
import android.widget.EditText
import app.core.observer.ResponseObserver
import app.network.ApiResponse2
import com.dlsagroinfraventure.dlstracker.R
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import welratec.trakzee.extra.ReportKeys
import welratec.trakzee.extra.TrackerUtils
import welratec.trakzee.models.LoginBean
import welratec.trakzee.widget.BaseActivity

/**
 * User name and password; an empty one is refused before any call. Otherwise the same doLogin
 * SettingsActivity makes on a project switch, whose first user is stored as the session
 * (saveLoginData, rights, schedule screens, projects, date format, the flags, port order, privacy
 * policy URL, map providers and language) before the main screen opens.
 */
class LoginActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_login)
        findViewById<Button>(R.id.btn_login_connect).setOnClickListener { login() }
        // Sign-up opens on top without finishing this screen, so Back returns here.
        findViewById<Button>(R.id.btnSignUp).setOnClickListener { startActivity(Intent(this, SignUpActivity::class.java)) }
    }

    private fun login() {
        // Only the user name is trimmed; the password is sent and stored exactly as typed, spaces
        // included.
        val userName = findViewById<EditText>(R.id.ed_user_name).text.toString().trim()
        val password = findViewById<EditText>(R.id.ed_password).text.toString()
        if (userName.isEmpty() || password.isEmpty()) {
            showMessage(getString(R.string.start_enter_credentials))
            return
        }
        // Checked after the fields, so a blank field is reported even when offline.
        if (!isInternetAvailable()) {
            showNoInternet()
            return
        }
        val helper = sessionHelper
        // Sends helper.fcmToken, the device IMEI and the selected project id along with the
        // credentials.
        apiService.doLogin(userName, password, helper.fcmToken, helper.getImei(), true, helper.selectedProjectId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : ResponseObserver<ApiResponse2<ArrayList<LoginBean>>>(this) {
                override fun onSuccess(response: ApiResponse2<ArrayList<LoginBean>>) {
                    // A null or empty data list ends here with the server's message, or with the
                    // generic failure text when that message is null too.
                    val data = response.data?.firstOrNull()
                    if (data == null) {
                        showMessage(response.message ?: getString(R.string.start_login_failed))
                        return
                    }
                    // The typed password is stored with the server's user fields, not a value
                    // taken from the reply.
                    helper.saveLoginData(
                        data.userid, data.username, password, data.timeZone, data.timeformat, data.userLevel,
                        data.supportName, data.supportEmail, data.supportMobile, data.supportLogo
                    )
                    helper.setScreenRights(data.screeninfo)
                    helper.setScheduleScreen(data.scheduleScreenList)
                    helper.setUserRights(Gson().toJson(data.userrights))
                    // The format is read from the sUserDateFormate key of the rights object; if
                    // the rights are null, not an object, or lack the key, dd-MM-yyyy is used.
                    helper.setUserDateFormat(
                        data.userrights?.takeIf { it.isJsonObject }?.asJsonObject?.get("sUserDateFormate")?.asString
                            ?: "dd-MM-yyyy"
                    )
                    helper.setProjects(Gson().toJson(data.projects))
                    data.privacypolicyurl?.let { ReportKeys.shared.setPrivacyPolicyUrl(it) }
                    helper.setSmooth(data.isSmooth)
                    helper.setShowChangePassword(data.isShowChangePassword)
                    helper.setPortInfo(data.portinfo)
                    helper.setHelpVideo(data.isHelpVideo)
                    helper.setKycEnable(data.isKycEnable)
                    // When the reply has no provider the stored provider data is left as it was,
                    // yet applyMapProvider still runs.
                    data.mapProvider?.let { helper.setMapProviderData(Gson().toJson(it)) }
                    TrackerUtils(this@LoginActivity).applyMapProvider()
                    response.language?.let {
                        helper.setAppLanguage(it)
                        TrackerUtils(this@LoginActivity).applyLanguage(this@LoginActivity)
                    }
                    // Finishing removes the login from the back stack, so Back from the main
                    // screen does not return here.
                    startActivity(Intent().setClassName(this@LoginActivity, SplashActivity.MAIN_SCREEN))
                    finish()
                }
            })
    }
}
