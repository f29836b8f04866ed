/*
 * Gson fills the whole reply in one pass. Flags default to false and numbers to 0 when their keys
 * are missing, while strings and lists stay null, so readers must check those.
 */
package welratec.trakzee.models

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** One user's login reply: the session values saved after a login or a project switch. */
class LoginBean {
    @SerializedName("user_id")
    var userid: Int = 0

    @SerializedName("user_name")
    var username: String? = null

    @SerializedName("time_zone")
    var timeZone: String? = null

    @SerializedName("time_format")
    var timeformat: String? = null

    @SerializedName("user_level")
    var userLevel: Int = 0

    @SerializedName("support_name")
    var supportName: String? = null

    @SerializedName("support_email")
    var supportEmail: String? = null

    @SerializedName("support_mobile")
    var supportMobile: String? = null

    /**
     * Held as an Int rather than an image or a url; 0 when missing.
     */
    @SerializedName("support_logo")
    var supportLogo: Int = 0

    @SerializedName("privacy_policy_url")
    var privacypolicyurl: String? = null

    @SerializedName("is_smooth")
    var isSmooth: Boolean = false

    @SerializedName("is_show_change_password")
    var isShowChangePassword: Boolean = false

    @SerializedName("is_help_video")
    var isHelpVideo: Boolean = false

    @SerializedName("is_kyc_enable")
    var isKycEnable: Boolean = false

    @SerializedName("port_info")
    var portinfo: String? = null

    /**
     * Kept as a raw JsonElement, so its shape is not fixed here and whoever reads it walks the
     * JSON tree itself.
     */
    @SerializedName("user_rights")
    var userrights: JsonElement? = null

    /**
     * Plain strings naming screens; null rather than empty when the key is missing.
     */
    @SerializedName("screen_info")
    var screeninfo: ArrayList<String>? = null

    @SerializedName("schedule_screen_list")
    var scheduleScreenList: ArrayList<String>? = null

    @SerializedName("projects")
    var projects: ArrayList<ProjectsItem>? = null

    /** The map providers the user may choose (the settings map page), one flagged as default. */
    @SerializedName("map_provider")
    var mapProvider: ArrayList<MapTypeBean>? = null
}
