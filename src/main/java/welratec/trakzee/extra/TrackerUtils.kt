/*
 * Gathers helpers for a vehicle tracking app: distance, bearing, bounds and path interpolation on
 * map coordinates, time and number parsing, label building for alert and report screens, and
 * device settings such as keyboard, status bar, locale, map type and provider. Stateless helpers
 * live in the companion object, while instance methods read and write stored settings through the
 * shared `helper`. Constructing a `TrackerUtils` is what sets `helper`, so one must be built
 * before any method that reads it, including the companion's `is24HourFormat`. Each instance also
 * owns the one siren `MediaPlayer` that `playSiren` and `stopSiren` manage.
 */
package welratec.trakzee.extra

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.media.MediaPlayer
import android.os.Build
import android.text.InputFilter
import android.text.Spanned
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.view.Window
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat

import cn.nodemedia.NodePlayer
import cn.nodemedia.NodePlayerView

import com.dlsagroinfraventure.dlstracker.BuildConfig
import com.dlsagroinfraventure.dlstracker.R
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.maps.android.SphericalUtil
import com.google.maps.android.ui.IconGenerator
import com.shared.util.input.filter.InputCharacters
import com.shared.util.text.MessageFormatter
import com.welratec.report.detail.core.FormField
import com.vicmikhailau.maskededittext.MaskedEditText

import java.util.Arrays
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

import welratec.trakzee.models.MapTypeBean
import welratec.trakzee.models.SpinnerItem
import welratec.trakzee.models.TooltipItem
import welratec.trakzee.widget.PasswordTextInputEditText

class TrackerUtils(private val appContext: Context?) {
    companion object {
        /**
         * Shared by every instance and the companion; each constructor call replaces it, and
         * reading it before any construction throws `UninitializedPropertyAccessException`.
         */
        lateinit var helper: PreferencesManager
        /**
         * Converts a duration to decimal hours, truncated to whole minutes: 90 minutes gives hours
         * 1 and minutes 30, so the result is 1 + 30 * 100 / 60 / 100 = 1.5.
         */
        fun millisToHours(millis: Long): Float {
            var totalMinutes = TimeUnit.MILLISECONDS.toMinutes(millis).toFloat()
            val hours = TimeUnit.MILLISECONDS.toHours(millis).toFloat()
            val minutes = totalMinutes - hours * 60
            totalMinutes = hours + minutes * 100 / 60 / 100
            return totalMinutes
        }
        fun distanceInMeters(prevLatLng: LatLng?, latlng: LatLng?): Float {
            return SphericalUtil.computeDistanceBetween(prevLatLng, latlng).toFloat()
        }

        /**
         * Parses "H:mm" into total minutes: "02:30" gives 2 * 60 + 30 = 150. A null string throws
         * at `!!`, a string with no colon throws on `separated[1]`, and non-digit parts throw
         * `NumberFormatException`.
         */
        fun parseMinutes(time: String?): Int {
            val separated = time?.split(":".toRegex())?.dropLastWhile { it.isEmpty() }?.toTypedArray()!!
            val hours = separated[0].toInt()
            val minutes = separated[1].toInt()
            return hours * 60 + minutes

        }

        /**
         * The drawable becomes the generator's background, so the bitmap is that drawable with no
         * text on it.
         */
        fun createMarkerIcon(context: Context, drawableId: Int): Bitmap {
            val iconFactory = IconGenerator(context)
            iconFactory.setBackground(ResourcesCompat.getDrawable(context.resources, drawableId, null))
            return iconFactory.makeIcon()
        }

        /**
         * Wires the player to the view, sets audio and buffering, and starts playback before
         * returning. The caller holds the only reference to the returned player and must use it to
         * stop playback later.
         */
        fun startStream(
            context: Context,
            nodePlayerView: NodePlayerView,
            videoUrl: String,
            audio: Boolean
        ): NodePlayer {
            val nodePlayer = NodePlayer(context)
            nodePlayer.setPlayerView(nodePlayerView)
            nodePlayerView.setUIViewContentMode(NodePlayerView.UIViewContentMode.ScaleAspectFit)
            nodePlayer.setAudioEnable(audio)
            nodePlayer.setBufferTime(500)
            nodePlayer.setMaxBufferTime(1000)
            nodePlayer.setInputUrl(videoUrl)
            nodePlayer.start()
            return nodePlayer
        }

        /**
         * The corners lie `distance * sqrt(2)` away on the diagonals (225° and 45°), so each edge
         * is `distance` from the center: for 1000 m the box is 2000 m wide and high.
         */
        fun createSquareBounds(center: LatLng, distance: Double): LatLngBounds {
            val southwest = SphericalUtil.computeOffset(center, distance * sqrt(2.0), 225.0)
            val northeast = SphericalUtil.computeOffset(center, distance * sqrt(2.0), 45.0)
            return LatLngBounds(southwest, northeast)
        }

        /**
         * Index 0 means a custom range and yields the two formatted dates in brackets; any other
         * index yields the matching entry of `date_range_array`. The array is read for index 0
         * too, so the index must be valid even then.
         */
        fun getDateRangeLabel(
            context: Context,
            index: Int,
            calFrom: Calendar,
            calTo: Calendar
        ): String {
            val isCustom = index == 0
            val value =
                "[ " + DateHelper.formatMillis("dd-MM-yyyy", calFrom.timeInMillis) + " - " +
                        DateHelper.formatMillis("dd-MM-yyyy ", calTo.timeInMillis) + " ]"
            val normalString = context.resources.getStringArray(R.array.date_range_array)[index]
            return if (isCustom) value else normalString
        }

        fun getOnOffLabel(mContext: Context, onOff: String): String {
            return if (onOff.equals("on", ignoreCase = true))
                mContext.getString(R.string.on) else mContext.getString(R.string.off)
        }

        /**
         * Maps a port keyword, matched without regard to case, to the label stored on the tooltip
         * item. A null item or an unknown keyword gives "na"; a known keyword whose field is null
         * throws at `!!`.
         */
        fun getPortName(name: String, tooltipItem: TooltipItem?): String {
            tooltipItem?.let {
                return when (name.lowercase(Locale.getDefault())) {
                    "ignition" -> tooltipItem.ignitionPort
                    "ac" -> tooltipItem.acPort
                    "gps" -> tooltipItem.gpsPort
                    "door" -> tooltipItem.doorPort
                    "fuel" -> tooltipItem.fuelPort
                    "power" -> tooltipItem.powerPort
                    else -> return "na"
                }!!
            }
            return "na"
        }

        fun getTimeFormat(is24Hours: Boolean): String {
            return if (is24Hours) "HH:mm" else "h:mm a"
        }

        /**
         * Accepts only whole numbers in `Long` range, so "1.5" and "" are rejected.
         */
        private fun isLong(str: String): Boolean {
            return try {
                str.toLong()
                true
            } catch (ex: NumberFormatException) {
                false
            }
        }

        fun now(): Calendar = Calendar.getInstance()

        fun toCalendar(date: Date): Calendar = Calendar.getInstance().apply { time = date }

        /**
         * A null context throws at `!!` inside the try, so it is printed and no keyboard is
         * hidden.
         */
        fun hideKeyboard(context: Context?, view: View?) {
            try {
                val inputMethodManager =
                    context!!.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                inputMethodManager.hideSoftInputFromWindow(view?.windowToken, 0)
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }

        // MIUI only: toggles the dark status bar flag through reflection
        fun setMiuiDarkStatusBar(activity: Activity, darkMode: Boolean): Boolean {
            // Stays false; the method returns true only from inside the try, once the reflective
            // call succeeds.
            val result = false
            val window = activity.window
            val clazz: Class<out Window> = window.javaClass
            try {
                // On systems without this class, `forName` throws and the method falls through to
                // return false.
                val layoutParams = Class.forName("android.view.MiuiWindowManager\$LayoutParams")
                val field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                val darkModeFlag = field.getInt(layoutParams)
                val extraFlagField =
                    clazz.getMethod(
                        "setExtraFlags",
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType
                    )
                // The flag is passed as both value and mask, so `darkMode` false writes 0 under
                // that mask and clears only this flag.
                extraFlagField.invoke(
                    activity.window,
                    if (darkMode) darkModeFlag else 0,
                    darkModeFlag
                )
                return true
            } catch (ignore: Exception) {
                ignore.printStackTrace()
            }
            return result
        }

        /**
         * True only when every permission is granted; an empty array gives true.
         */
        fun hasPermissions(mContext: Context, permissions: Array<String>): Boolean = permissions.all {
            ContextCompat.checkSelfPermission(mContext, it) == PackageManager.PERMISSION_GRANTED
        }

        fun containsSpace(editText: EditText): Boolean = editText.text.toString().contains(" ")

        /**
         * Null or empty input is rejected before the pattern is tried.
         */
        fun isValidEmail(target: CharSequence?): Boolean {
            return !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches()
        }

        /**
         * The message goes through `MessageFormatter` before it is shown.
         */
        fun showToast(mContext: Context, message: String) {
            Toast.makeText(mContext, MessageFormatter.format(message), Toast.LENGTH_SHORT).show()
        }

        fun hasSingleLanguage(): Boolean {
            // True for zero or one filter items.
            return VTSApplication.getInstance().filterItems.size <= 1
        }

        /**
         * Joins all available locales into one string and searches it for the code, so "en"
         * matches if any locale's text contains "en", such as "en_US".
         */
        fun isLocaleAvailable(lngCode: String): Boolean {
            val locales = Arrays.toString(Locale.getAvailableLocales())
            return locales.contains(lngCode)
        }

        /**
         * Reads `helper`, so a `TrackerUtils` must have been constructed first.
         */
        fun is24HourFormat(): Boolean =
            helper.serverTimeFormat.equals("24 hour", ignoreCase = true)

        /**
         * "male" and "female" must match the whole value without regard to case, while the other
         * two words need only appear in it and are case sensitive. A null value throws at `!!`.
         */
        fun isAllowedValue(value: String?): Boolean {
            val isAllowed = value!!.equals("male", true)
                    || value.equals("female", true)
                    || value.contains("pistol")
                    || value.contains("raifal")
            return isAllowed
        }

        /**
         * Uses the `Long` check, so "1.5" counts as not numeric here, while the instance method
         * `isNumeric` accepts it.
         */
        fun isNotNumeric(value: String): Boolean = !isLong(value)

        /**
         * An empty string passes; otherwise the length must be 6 to 20, both ends included.
         */
        fun isValidPasswordLength(number: String): Boolean =
            number.isEmpty() || number.length in 6..20

        /**
         * Reports load at once with the default filter instead of opening the filter dialog
         * first. Screens ask this once, when they open.
         */
        const val IS_AUTO_LOAD_REPORT = true

        /** Converts "H:mm" to decimal hours for charts: "02:30" gives 2.5. */
        fun timeToFloat(time: String?): Float = parseMinutes(time) / 60f

        /** Heading from one point to the next in degrees, -180 to 180 (0 is north). */
        fun getBearing(from: LatLng?, to: LatLng?): Double = SphericalUtil.computeHeading(from, to)
    }

    /**
     * Created on the first `playSiren` call and set back to null once `stopSiren` releases it.
     */
    private var sirenPlayer: MediaPlayer? = null

    init {
        // `appContext` must be non-null; every new instance replaces the shared `helper`.
        helper = PreferencesManager(appContext!!)
    }

    // haversine distance in meters
    private fun distanceMeters(prevLatLng: LatLng, curLatlng: LatLng): Double {
        val lat2 = prevLatLng.latitude
        val lon2 = prevLatLng.longitude
        val lat1 = curLatlng.latitude
        val lon1 = curLatlng.longitude

        // Haversine: `a` is the squared half-chord between the points and `c` the central angle in
        // radians; multiplying `c` by 3958.75 * 1609 scales the angle to meters. The result is
        // rounded through `Float` before being returned as `Double`.
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2) * sin(dLat / 2) +
                cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) *
                sin(dLon / 2) * sin(dLon / 2)
        val c = 2 * atan2(sqrt(a), sqrt(1 - a))
        val d = (3958.75 * c * 1609).toFloat()
        return d.toDouble()
    }

    /**
     * Returning null tells Android to keep the typed text as is; returning a sequence replaces the
     * typed range with it.
     */
    private object BlockedCharFilter : InputFilter {
        override fun filter(
            source: CharSequence,
            start: Int,
            end: Int,
            dest: Spanned?,
            dstart: Int,
            dend: Int
        ): CharSequence? {
            // Scans the typed range and, at the first blocked character, returns the whole range
            // with every blocked character removed: if '#' is blocked, typing "a#b" yields "ab".
            for (i in start until end) {
                val invalidChars: CharArray = InputCharacters.getBlockedChars()
                if (String(invalidChars).contains(source[i].toString())) {
                    // blocked characters are dropped from the input
                    return source.subSequence(start, end).filterNot { String(invalidChars).contains(it) }
                }
            }
            return null
        }
    }

    /**
     * Returns the same filter object to every caller; it holds no state.
     */
    fun getCharFilter(): InputFilter = BlockedCharFilter

    /**
     * Captures the generic list type so Gson builds a list of `MapTypeBean` in `applyMapProvider`.
     */
    class MapTypeListToken : TypeToken<ArrayList<MapTypeBean?>?>()

    /**
     * Builds a range label from two masked fields: both filled gives "name between 40 and 60
     * unit", with the "and" word from resources. Only the second filled gives "name and 60 unit"
     * without the between word; only the first gives "name between 40" without `lastString`; both
     * empty gives the name alone.
     */
    fun buildRangeText(
        context: Context,
        alertName: String,
        betweenNotbetween: String,
        ed1: MaskedEditText,
        ed2: MaskedEditText,
        lastString: String
    ): String {
        val isFieldOneEmpty = ed1.text!!.toString().equals("", ignoreCase = true)
        val isFieldTwoEmpty = ed2.text!!.toString().equals("", ignoreCase = true)
        return when {
            //Both empty
            isFieldOneEmpty && isFieldTwoEmpty -> alertName
            //Only field 2 not empty
            isFieldOneEmpty -> "$alertName ${context.getString(R.string.and)} ${ed2.text!!.toString()} $lastString"
            //Only field 1 not empty
            isFieldTwoEmpty -> "$alertName $betweenNotbetween ${ed1.text!!.toString()}"
            else -> "$alertName $betweenNotbetween ${ed1.text!!.toString()} ${context.getString(R.string.and)} ${ed2.text!!.toString()} $lastString"
        }
    }

    /**
     * Same four cases as `buildRangeText`, for password-style fields.
     */
    fun buildRangePasswordText(
        context: Context,
        alertName: String,
        betweenNotbetween: String,
        ed1: PasswordTextInputEditText,
        ed2: PasswordTextInputEditText,
        lastString: String
    ): String {
        val isFieldOneEmpty = ed1.text!!.toString().equals("", ignoreCase = true)
        val isFieldTwoEmpty = ed2.text!!.toString().equals("", ignoreCase = true)
        return when {
            //Both empty
            isFieldOneEmpty && isFieldTwoEmpty -> alertName
            //Only field 2 not empty
            isFieldOneEmpty -> "$alertName ${context.getString(R.string.and)} ${ed2.text!!.toString()} $lastString"
            //Only field 1 not empty
            isFieldTwoEmpty -> "$alertName $betweenNotbetween ${ed1.text!!.toString()}"
            else -> "$alertName $betweenNotbetween ${ed1.text!!.toString()} ${context.getString(R.string.and)} ${ed2.text!!.toString()} $lastString"
        }
    }

    /**
     * Appends direction, value and `lastString` only when the field has text; an empty field
     * leaves the name unchanged.
     */
    fun appendIfFilled(alertName: String, ed1: FormField, direction: String, lastString: String): String {
        var name = alertName
        if (!ed1.text!!.toString().equals("", ignoreCase = true)) {
            name = "$alertName $direction ${ed1.text!!.toString()} $lastString"
        }
        return name
    }

    fun appendIfFilledMasked(alertName: String, ed1: MaskedEditText, direction: String, lastString: String): String {
        var name = alertName
        if (!ed1.text!!.toString().equals("", ignoreCase = true)) {
            name = "$alertName $direction ${ed1.text!!.toString()} $lastString"
        }
        return name
    }

    /**
     * Returns points about 2 m apart from `prevLatLng` toward `curLatlng`, ending with `curLatlng`
     * itself. Two points 10 m apart give a step of 0.2 of the gap, so points are added near 2, 4,
     * 6 and 8 m until the remaining distance is 2 m or less.
     */
    fun interpolatePoints(
        prevLatLng: LatLng,
        curLatlng: LatLng
    ): ArrayList<LatLng> {
        //create array list object points
        var result: LatLng
        val points = ArrayList<LatLng>()
        for (i in 1..1) {
            var distance = distanceMeters(prevLatLng, curLatlng)

            //percentage of new position between current and next point
            var diff = 2.0 / distance
            // The latitude and longitude deltas are scaled by the same fraction, so each step
            // moves straight along the line in degree space.
            var y = diff * (curLatlng.latitude - prevLatLng.latitude)
            var x = diff * (curLatlng.longitude - prevLatLng.longitude)
            // At 2 m or less, including identical points, no stepping is done; this also keeps the
            // zero distance that would make `diff` infinite out of the loop.
            if(distance > 2.0) {
                result = prevLatLng
                while (distance > 2.0) {
                    //step towards the current point
                    result = LatLng(result.latitude + y, result.longitude + x)
                    distance = distanceMeters(result, curLatlng)
                    //add new data point
                    points.add(result)
                }
            }else{
                points.add(prevLatLng)
            }
        }
        points.add(curLatlng)
        //return data points
        return points
    }

    /**
     * Only the size of `alHours` matters; its items are never read. Labels run "1", "2", and so
     * on, stopping after "15" when `isFilter` is set and after "60" otherwise, or at the list size
     * if that is smaller.
     */
    fun buildNumberItems(alHours: ArrayList<SpinnerItem>, isFilter: Boolean): ArrayList<SpinnerItem> {
        val listSpinnerItem = ArrayList<SpinnerItem>()
        alHours.forEachIndexed { index, s ->
            val str = (index + 1).toString()
            listSpinnerItem.add(SpinnerItem(str, str))
            if (isFilter) {
                if (str.toInt() == 15)
                    return listSpinnerItem
            }
            if (str.toInt() == 60)
                return listSpinnerItem
        }
        return listSpinnerItem
    }

    fun setStatusBarColor(activity: Activity, color: Int) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window: Window = activity.window
            window.statusBarColor = ContextCompat.getColor(activity, color)
            // On API 21 and 22 the color just set is overwritten with black.
            if (Build.VERSION.SDK_INT == 21 || Build.VERSION.SDK_INT == 22) {
                val window: Window = activity.window
                window.statusBarColor = ContextCompat.getColor(activity, android.R.color.black)
            }
        }
    }

    /**
     * Positions 1 to 4 choose normal, satellite, hybrid and terrain; any other stored value, or a
     * null map, leaves the map unchanged.
     */
    fun applyMapType(googleMap: GoogleMap?) {
        when (helper.mapTypePosition) {
            1 -> googleMap?.setMapType(GoogleMap.MAP_TYPE_NORMAL)
            2 -> googleMap?.setMapType(GoogleMap.MAP_TYPE_SATELLITE)
            3 -> googleMap?.setMapType(GoogleMap.MAP_TYPE_HYBRID)
            4 -> googleMap?.setMapType(GoogleMap.MAP_TYPE_TERRAIN)
        }
    }

    fun isTestBuild(context: Context): Boolean =
        context.packageName.equals("com.welratec.trakzeelocal", ignoreCase = true)
                || context.packageName.equals("com.test.trakzee", ignoreCase = true)

    /**
     * Checks "H:mm" ranges: "23:59" passes, "24:00" fails, and "12:" splits into one part and
     * fails. Non-numeric parts throw `NumberFormatException` instead of returning false.
     */
    fun isValidTimeHm(s: String): Boolean {
        val arrTime = s.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return arrTime.size > 1 && arrTime[0].toInt() < 24 && arrTime[1].toInt() < 60
    }

    /**
     * A stored key that is null or empty falls back to the default; for the two listed application
     * IDs a fixed key is always returned, whatever is stored.
     */
    fun getMapApiKey(): String {
        var mapKey = helper.getMapKey() ?: "YOUR_DEFAULT_MAPS_API_KEY"
        if (mapKey.isEmpty()) {
            mapKey = "YOUR_DEFAULT_MAPS_API_KEY"
        }
        if (BuildConfig.APPLICATION_ID.equals("com.welratec.trakzee", true)
            || BuildConfig.APPLICATION_ID.equals("com.welratec.trakzeelocal", true)
        )
            mapKey = "YOUR_TRAKZEE_MAPS_API_KEY"
        return mapKey
    }

    /**
     * Checks for the app by package name; a lookup failure means not installed.
     */
    fun isGoogleMapsInstalled(context: Context): Boolean {
        return try {
            context.packageManager.getApplicationInfo("com.google.android.apps.maps", 0)
            true
        } catch (e: PackageManager.NameNotFoundException) {
            false
        }
    }

    /**
     * Like `isValidTimeHm`, but needs a third part under 60 for seconds.
     */
    fun isValidTimeHms(s: String): Boolean {
        val arrTime = s.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
        return arrTime.size > 2 && arrTime[0].toInt() < 24 && arrTime[1].toInt() < 60 && arrTime[2].toInt() < 60
    }

    /**
     * Gives 31 items labeled "1" to "31".
     */
    fun buildDayItems(): java.util.ArrayList<SpinnerItem> {
        val listSpinnerItem = ArrayList<SpinnerItem>()

        for (index in 0..30) {
            val str = (index + 1).toString()
            listSpinnerItem.add(SpinnerItem(str, str))
        }

        return listSpinnerItem
    }

    /**
     * "en" is applied at once; any other stored code is applied only if some device locale
     * contains it. Otherwise the stored language is reset to "en", a toast explains why, and the
     * stored value is read again for use. Any exception is printed and leaves the locale
     * unchanged.
     */
    fun applyLanguage(mContext: Context) {
        try {
            val languageCode = if(helper.appLanguage.equals("en", ignoreCase = true)) helper.appLanguage else {
                if(isLocaleAvailable(helper.appLanguage)) helper.appLanguage else {
                    helper.setAppLanguage("en")
                    showToast(mContext, mContext.getString(R.string.selected_language_is_not_support_by_your_mobile))
                    helper.appLanguage
                }
            }
            LocaleUpdater().updateLocale(mContext, languageCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Uses `Double` parsing, so decimals and exponents such as "1e3" count as numeric.
     */
    fun isNumeric(str: String): Boolean {
        return try {
            str.toDouble()
            true
        } catch (e: Exception) {
            false
        }
    }

    /**
     * With no stored provider list, OpenStreetMap is used. Otherwise each entry marked default is
     * saved as the current provider and sets the app's provider: `mapId` 1 selects Google,
     * anything else OpenStreetMap. If several are marked default the last wins, and if none is
     * marked the provider stays unchanged.
     */
    fun applyMapProvider() {
        if(helper.getMapProviderData() == null || helper.getMapProviderData().equals("", ignoreCase = true)) {
            VTSApplication.getInstance().mapProvider = MapProvider.MAP_PROVIDER_OSM
        }else{
            val typeToken = MapTypeListToken().type
            helper.getMapProviderData()?.let {
                val listMapType = Gson().fromJson<List<MapTypeBean>>(it, typeToken)
                for (mapType in listMapType) {
                    if (mapType.isDefaultMap) {
                        val json = Gson().toJson(mapType)
                        helper.setMapProvider(json)
                        if (mapType.mapId == 1) {
                            VTSApplication.getInstance().mapProvider = MapProvider.MAP_PROVIDER_GOOGLE
                        } else {
                            VTSApplication.getInstance().mapProvider = MapProvider.MAP_PROVIDER_OSM
                        }
                    }
                }
            }
        }
    }

    /**
     * Creates the player only once and reuses it on later calls; it loops until `stopSiren` is
     * called.
     */
    fun playSiren() {
        if (sirenPlayer == null) {
            sirenPlayer = MediaPlayer.create(appContext, R.raw.siren)
        }
        sirenPlayer?.isLooping = true
        sirenPlayer?.start()
    }

    /**
     * Acts only while the siren is playing: it stops and releases the player and clears the
     * reference, so the next `playSiren` creates a new one. A player that is not playing is kept
     * as is.
     */
    fun stopSiren() {
        sirenPlayer?.let {
            if (it.isPlaying) {
                it.stop()
                it.release()
                sirenPlayer = null
            }
        }
    }
}
