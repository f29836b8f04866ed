/*
 * Persists the app's session, activation, display and notification settings in one private
 * SharedPreferences file named spTrack, exposing most keys through a setter and a getter that
 * substitutes a default when the key is absent. All writes go through one Editor created at
 * construction and committed with apply(), so each write lands asynchronously on disk while later
 * reads through the same SharedPreferences see the new value at once. saveLoginData and
 * saveActivationData write several keys in a single commit, and the two reset methods clear the
 * file while carrying selected keys over. getInstance keeps one shared instance for the process.
 */
package welratec.trakzee.extra

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.telephony.TelephonyManager
import androidx.core.content.ContextCompat
import com.dlsagroinfraventure.dlstracker.R

class PreferencesManager(private val mContext: Context) {
    private val spTrack: SharedPreferences =
        mContext.getSharedPreferences("spTrack", Context.MODE_PRIVATE)
    /**
     * Shared by every setter and by both reset methods; the batch writers saveLoginData,
     * saveActivationData and resetKeepingAccount put several keys and commit them only at their
     * final apply().
     */
    private val editor: SharedPreferences.Editor = spTrack.edit()

    init {
        editor.apply()
    }

    // Service Status
    fun setServiceStatus(value: Boolean) {
        editor.putBoolean("serviceStatus", value).apply()
    }

    val isServiceStatus: Boolean
        get() = spTrack.getBoolean("serviceStatus", false)

    // Start Up Position
    fun setStartUpPosition(screenId: String) {
        editor.putString("startUpPosition", screenId).apply()
    }

    val startUpPosition: String
        get() = spTrack.getString("startUpPosition", "2323") ?: "2323"

    // Map Type Position
    fun setMapTypePosition(position: Int) {
        editor.putInt("mapTypePosition", position).apply()
    }

    val mapTypePosition: Int
        get() = spTrack.getInt("mapTypePosition", 1)

    // Custom Sound
    fun setCustomSound(sound: String) {
        editor.putString("customSound", sound).apply()
    }

    val customSound: String
        get() = spTrack.getString("customSound", "") ?: ""

    // Help Video
    fun setHelpVideo(value: Boolean) {
        editor.putBoolean("isHelpVideo", value).apply()
    }

    val isHelpVideo: Boolean
        get() = spTrack.getBoolean("isHelpVideo", false)

    // Base URL
    fun setBaseUrl(baseUrl: String) {
        editor.putString("baseUrl", baseUrl).apply()
    }

    // User Login Data
    fun saveLoginData(
        userId: Int,
        userName: String?,
        strPassword: String?,
        timeZone: String?,
        serverTimeFormat: String?,
        userLevel: Int,
        strSupportName: String?,
        strSupportMail: String?,
        strSupportCall: String?,
        strSupportLogo: Int
    ) {
        // Marks the session active for isLoggedIn(); a null string argument below removes that key
        // instead of storing null, so its getter then returns an empty string.
        editor.putBoolean("IsLoggedIn", true)
        editor.putInt("userId", userId)
        editor.putString("userName", userName)
        editor.putString("Password", strPassword)
        editor.putString("timeZone", timeZone)
        // The key is spelled serverTimeFormate here and in the serverTimeFormat getter, so both
        // must change together.
        editor.putString("serverTimeFormate", serverTimeFormat)
        editor.putInt("userLevel", userLevel)
        // Every login turns the traffic layer off, whatever setTrafficLayer stored earlier.
        editor.putBoolean("trafficLayer", false)
        editor.putString("supportName", strSupportName)
        editor.putString("supportMail", strSupportMail)
        editor.putString("supportCall", strSupportCall)
        editor.putInt("supportLogo", strSupportLogo)
        editor.apply()
    }

    val strPassword: String
        get() = spTrack.getString("Password", "") ?: ""

    /**
     * Zero when no login has been saved.
     */
    val userId: Int
        get() = spTrack.getInt("userId", 0)

    val userLevel: Int
        get() = spTrack.getInt("userLevel", 0)

    val userName: String
        get() = spTrack.getString("userName", "") ?: ""

    // Support Info
    val supportName: String
        get() = spTrack.getString("supportName", "") ?: ""

    val supportMail: String
        get() = spTrack.getString("supportMail", "") ?: ""

    val supportCall: String
        get() = spTrack.getString("supportCall", "") ?: ""

    val supportLogo: Int
        get() = spTrack.getInt("supportLogo", 0)

    /**
     * Reads the same userName key as the userName property, so both always return the same value.
     */
    val loginUserName: String
        get() = spTrack.getString("userName", "") ?: ""

    // Time Zone
    val timeZone: String
        get() = spTrack.getString("timeZone", "Asia/Kolkata") ?: "Asia/Kolkata"

    // Server Time Format
    val serverTimeFormat: String
        get() = spTrack.getString("serverTimeFormate", "12 hour") ?: "12 hour"

    // Language
    fun setAppLanguage(languageCode: String) {
        editor.putString("appLanguage", languageCode).apply()
    }

    val appLanguage: String
        get() = spTrack.getString("appLanguage", "en") ?: "en"

    // User Date Format
    fun setUserDateFormat(value: String) {
        editor.putString("userDateFormate", value).apply()
    }

    val userDateFormat: String
        get() = spTrack.getString("userDateFormate", "") ?: ""

    // FCM Token
    fun setFcmToken(token: String) {
        editor.putString("fcmToken", token).apply()
    }

    /**
     * A null default lets the elvis operator return an empty string when no token has been saved.
     */
    val fcmToken: String
        get() = spTrack.getString("fcmToken", null) ?: ""

    val fcmProjectId: String
        get() = spTrack.getString("fcmProjectId", "000000000000") ?: "000000000000"

    fun setCustomSoundEnabled(value: Boolean) {
        editor.putBoolean("isCustomSound", value).apply()
    }

    val isCustomSound: Boolean
        get() = spTrack.getBoolean("isCustomSound", false)

    // Clearing all prefs
    fun clearPreferences() {
        // Clears every key, including activation and device values, unlike the two reset methods
        // below.
        spTrack.edit().clear().apply()
    }

    /**
     * Returns the device id cached under imeiN0, querying TelephonyManager only while that cache
     * is empty. With READ_PHONE_STATE granted, a non-null id is cached as text, a null id is
     * cached as the literal string "null", and a SecurityException yields an empty value, so the
     * next call queries again. Without the permission nothing is cached and the result is empty.
     */
    @SuppressLint("HardwareIds")
    fun getImei(): String {
        var imeiNumber = ""
        val visitedPID = spTrack.getString("imeiN0", "")
        if (!visitedPID.equals("", ignoreCase = true)) {
            imeiNumber = spTrack.getString("imeiN0", "") ?: ""
        } else {
            val telephonyManager = mContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                imeiNumber = try {
                    if (telephonyManager.deviceId != null) {
                        "" + telephonyManager.deviceId
                    } else {
                        "null"
                    }
                } catch (e: SecurityException) {
                    ""
                }
                // Caching here lets later calls skip the permission check and the telephony
                // lookup.
                editor.putString("imeiN0", imeiNumber).apply()
            }
        }
        return imeiNumber
    }

    // IP & Server
    private val serverName: String
        get() = spTrack.getString("SERVERNAME", "DEMOSERVER") ?: "DEMOSERVER"

    val ipAddress: String
        get() = spTrack.getString("IPADDRESS", "203.0.113.24") ?: "203.0.113.24"

    // Screen Rights
    fun setScreenRights(list: ArrayList<String>?) {
        // Null becomes an empty set and duplicates collapse; for example ["1228", "5", "5"] is
        // stored as {"1228", "5", "6666"}.
        val set = list.orEmpty().toSet().toMutableSet()
        if (set.contains("1228")) {
            set.add("6666")
        }
        editor.putStringSet("screenRights", set).apply()
    }

    /**
     * The set comes straight from getStringSet, whose contract forbids modifying it in place, so
     * callers should copy it before changing it.
     */
    val screenRights: MutableSet<String>
        get() = spTrack.getStringSet("screenRights", mutableSetOf()) ?: mutableSetOf()

    fun setProjects(projects: String) {
        editor.putString("projects", projects).apply()
    }

    val projects: String
        get() = spTrack.getString("projects", 37.toString()) ?: 37.toString()

    // Port Info
    fun setPortInfo(portInfo: String?) {
        editor.putString("portInfo", portInfo).apply()
    }

    val portInfo: String
        get() = spTrack.getString("portInfo", "IGNITION,AC,POWER,GPS") ?: "IGNITION,AC,POWER,GPS"

    fun setAppStatus(status: Boolean) {
        editor.putBoolean("appStatus", status).apply()
    }

    val isAppStatus: Boolean
        get() = spTrack.getBoolean("appStatus", false)

    fun setSelectedProjectId(projectId: Int) {
        editor.putInt("selectedProjectId", projectId).apply()
    }

    val selectedProjectId: Int
        get() = spTrack.getInt("selectedProjectId", 37)

    fun setSwState(state: Boolean) {
        editor.putBoolean("swState", state).apply()
    }

    /**
     * Defaults to true when never set, as do isSound, isVibrate and isCluster.
     */
    val isSwState: Boolean
        get() = spTrack.getBoolean("swState", true)

    fun setTrafficLayer(value: Boolean) {
        editor.putBoolean("trafficLayer", value).apply()
    }

    val isTrafficLayer: Boolean
        get() = spTrack.getBoolean("trafficLayer", false)

    // Parking Object
    fun setParkingObjectData(dataJson: String) {
        editor.putString("parkingObjectData", dataJson).apply()
    }

    val parkingObjectData: String
        get() = spTrack.getString("parkingObjectData", null) ?: ""

    fun setParkingObjectIds(alScreens: ArrayList<String>) {
        // Duplicate ids collapse and the list order is not kept.
        val parkingIds = alScreens.toMutableSet()
        editor.putStringSet("parkingObjectIds", parkingIds).apply()
    }

    val parkingObjectIds: MutableSet<String>
        get() = spTrack.getStringSet("parkingObjectIds", mutableSetOf()) ?: mutableSetOf()

    // Activation
    fun hasActivationKey(): Boolean {
        // Checks presence only, so an empty stored key still counts; saveActivationData with a
        // null key removes the entry and makes this false.
        return spTrack.contains("activationKey")
    }

    val activationKey: String
        get() = spTrack.getString("activationKey", null) ?: ""

    fun getBaseUrl(): String {
        return spTrack.getString("baseUrl", "http://www.demo-server.example/") ?: "http://www.demo-server.example/"
    }

    fun saveActivationData(activationKey: String?, serverName: String?, ipAddress: String?, fcmProjectId: String?, baseUrl: String?) {
        // Null arguments remove the matching keys, so their getters fall back to their defaults
        // afterwards.
        editor.putString("activationKey", activationKey)
        editor.putString("SERVERNAME", serverName)
        editor.putString("IPADDRESS", ipAddress)
        editor.putString("fcmProjectId", fcmProjectId)
        editor.putString("baseUrl", baseUrl)
        editor.apply()
    }

    // Selected Graphs
    fun setSelectedGraphs(alGraphs: String) {
        editor.putString("selectedGraphs", alGraphs).apply()
    }

    fun getSelectedGraphs(): String {
        return spTrack.getString("selectedGraphs", "") ?: ""
    }

    fun setSound(value: Boolean) {
        editor.putBoolean("sound", value).apply()
    }

    val isSound: Boolean
        get() = spTrack.getBoolean("sound", true)

    fun setVibrate(value: Boolean) {
        editor.putBoolean("vibrate", value).apply()
    }

    val isVibrate: Boolean
        get() = spTrack.getBoolean("vibrate", true)

    fun setScheduleScreen(list: ArrayList<String>?) {
        // Null gives an empty stored set; duplicate screens collapse.
        val scheduleScreens = list.orEmpty().toMutableSet()
        editor.putStringSet("scheduleScreen", scheduleScreens).apply()
    }

    fun getScheduleScreen(): MutableSet<String> {
        return spTrack.getStringSet("scheduleScreen", mutableSetOf()) ?: mutableSetOf()
    }

    fun isLoggedIn(): Boolean {
        // True only after saveLoginData; clearPreferences and both reset methods drop this flag.
        return spTrack.getBoolean("IsLoggedIn", false)
    }

    // Subaction
    fun setSubAction(subAction: String) {
        editor.putString("subAction", subAction).apply()
    }

    fun getSubAction(): String {
        return spTrack.getString("subAction", "") ?: ""
    }

    // User Rights
    fun setUserRights(userRights: String) {
        editor.putString("UserRights", userRights).apply()
    }

    fun setShowMarkerLabel(value: Boolean) {
        editor.putBoolean("showMarkerLabel", value).apply()
    }

    fun isShowMarkerLabel(): Boolean {
        return spTrack.getBoolean("showMarkerLabel", false)
    }

    fun setSmooth(value: Boolean) {
        editor.putBoolean("isSmooth", value).apply()
    }

    fun isSmooth(): Boolean {
        return spTrack.getBoolean("isSmooth", false)
    }

    // Map provider & key
    fun setMapProvider(provider: String) {
        editor.putString("mapProvider", provider).apply()
    }

    fun getMapProvider(): String {
        return spTrack.getString("mapProvider", "") ?: ""
    }

    fun setMapProviderData(provider: String) {
        editor.putString("mapProviderData", provider).apply()
    }

    fun getMapProviderData(): String {
        return spTrack.getString("mapProviderData", "") ?: ""
    }

    fun setMapKey(mapKey: String?) {
        editor.putString("mapKey", mapKey).apply()
    }

    fun getMapKey(): String {
        // Falls back to the bundled google_maps_key resource when no key is stored, including
        // after setMapKey(null) has removed it.
        return spTrack.getString("mapKey", mContext.getString(R.string.google_maps_key))
            ?: mContext.getString(R.string.google_maps_key)
    }

    fun setCluster(value: Boolean) {
        editor.putBoolean("isCluster", value).apply()
    }

    fun isCluster(): Boolean {
        return spTrack.getBoolean("isCluster", true)
    }

    fun setShowChangePassword(value: Boolean) {
        editor.putBoolean("isShowChangePassword", value).apply()
    }

    fun isShowChangePassword(): Boolean {
        return spTrack.getBoolean("isShowChangePassword", false)
    }

    fun setKycEnable(value: Boolean) {
        editor.putBoolean("isKycEnable", value).apply()
    }

    fun getKycEnable(): Boolean {
        return spTrack.getBoolean("isKycEnable", false)
    }

    // Reset logic to preserve certain fields
    fun resetPreservingActivation() {
        // Values are read through the getters before clearing, so an absent key comes back as its
        // getter default, or an empty string for the activation key, and is then written back as a
        // real entry; hasActivationKey() is therefore true afterwards.
        val activationKey = activationKey
        val serverName = serverName
        val ipAddress = ipAddress
        val fcmProjectId = fcmProjectId
        // getBaseUrl also substitutes its built-in default when no base URL is stored.
        val baseUrl = getBaseUrl()

        // The clear is committed before saveActivationData writes onto the emptied file; user,
        // login and device entries, including imeiN0, are dropped.
        editor.clear().apply()

        saveActivationData(activationKey, serverName, ipAddress, fcmProjectId, baseUrl)
    }

    // Reset logic that keeps the server, activation, user id and device fields
    fun resetKeepingAccount() {
        // Unlike resetPreservingActivation, these raw reads use empty defaults, so a missing key
        // is carried over as an empty string rather than a getter default; only userId goes
        // through its getter and becomes 0 when absent.
        val serverName = spTrack.getString("SERVERNAME", "")
        val ipAddress = spTrack.getString("IPADDRESS", "")
        val activationKey = spTrack.getString("activationKey", "")
        val fcmProjectId = spTrack.getString("fcmProjectId", "")
        // Keeping imeiN0 lets getImei return the cached id without another telephony lookup.
        val imei = spTrack.getString("imeiN0", "")
        val userId = userId
        val baseUrl = spTrack.getString("baseUrl", "")

        // The clear is committed on its own apply before the kept values are written in a second
        // commit.
        editor.clear().apply()
        editor.putString("SERVERNAME", serverName)
        editor.putString("IPADDRESS", ipAddress)
        editor.putInt("userId", userId)
        editor.putString("activationKey", activationKey)
        editor.putString("fcmProjectId", fcmProjectId)
        editor.putString("imeiN0", imei)
        editor.putString("baseUrl", baseUrl)
        // Resets the map type to 1, the same value the mapTypePosition getter returns when unset;
        // IsLoggedIn is not restored, so isLoggedIn() reports false.
        editor.putInt("mapTypePosition", 1)
        editor.apply()
    }

    // rB: values the credit/debit reports read or reset (nothing in the app stores the first two)
    fun getSelectedDataBase(): String = spTrack.getString("selectedDataBase", "") ?: ""

    val companyId: String
        get() = spTrack.getString("companyId", "") ?: ""

    val sppValue: String
        get() = spTrack.getString("sppValue", "") ?: ""

    // rC2: the session token the fuel event summary sends (nothing in the login reply carries it)
    val token: String
        get() = spTrack.getString("token", "") ?: ""

    fun setSortColumn(column: String) {
        editor.putString("sortColumn", column).apply()
    }

    fun setMessage(message: String) {
        editor.putString("message", message).apply()
    }

    // addpoi: the POI list clears the stored report filter after each load and before opening a POI
    fun setSelectedFilter(filter: String) {
        editor.putString("selectedFilter", filter).apply()
    }

    companion object {
        private var sInstance: PreferencesManager? = null

        /**
         * The context from the first call is the one kept for the process lifetime; contexts
         * passed on later calls are ignored.
         */
        fun getInstance(mContext: Context): PreferencesManager {
            if (sInstance == null) {
                sInstance = PreferencesManager(mContext)
            }
            return sInstance!!
        }
    }
}
