package welratec.trakzee.extra

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats dates for labels, table cells and request parameters. English digits and names, so the
 * text sent to the server does not change with the device language; the device's time zone.
 */
object DateHelper {
    @JvmStatic
    fun formatDate(pattern: String, date: Date): String =
        SimpleDateFormat(pattern, Locale.ENGLISH).format(date)

    @JvmStatic
    fun formatMillis(pattern: String, millis: Long): String = formatDate(pattern, Date(millis))
}
