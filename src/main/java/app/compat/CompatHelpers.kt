/*
 * Turns ISO date-time strings into short localized labels, and gives Java callers static entry
 * points to several Android framework calls. The two localized methods choose a path from
 * LocaleProvider.currentLocale() on each call. Persian renders a Jalali date through
 * JalaliDateFormat with Farsi names. Arabic renders a Hijrah date. Every other locale goes to
 * formatDayMonth or formatDateTime, which also serve as the Arabic fallback. The remaining methods
 * forward their arguments to MenuItem, Icon, Context and ViewConfiguration.
 */
package app.compat

import app.support.SupportedLocale
import calendar.CalendarLanguage
import calendar.JalaliDate
import content.ReceiverFlags
import dateformat.JalaliDateFormat
import locale.LocaleProvider
import strings.StringUtils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.Icon
import android.os.Build
import android.view.MenuItem
import android.view.ViewConfiguration

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.time.chrono.HijrahChronology
import java.time.chrono.HijrahDate
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale

object CompatHelpers {
    @JvmStatic
    fun formatLocalizedDate(dateString: String?): String {
        // The locale is read again on every call and nothing is cached, so a locale change applies
        // to the next string formatted.
        return when (LocaleProvider.currentLocale()) {
            SupportedLocale.PERSIAN -> {
                // The return here exits the whole function, so null or blank text yields an empty
                // string before any parsing or formatting object is built.
                if (dateString == null || StringUtils.isBlank(dateString)) return ""
                try {
                    val format = JalaliDateFormat("j F", CalendarLanguage.FARSI)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val ldt = LocalDateTime.parse(dateString, DateTimeFormatter.ISO_DATE_TIME)
                        // The parsed time is read in the system zone, as in the date-time variant
                        // below, so the two show the same day.
                        format.format(JalaliDate(Date(ldt.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())))
                    } else {
                        // Below Android O, only the text before "T" is parsed as yyyy-MM-dd, so
                        // the time and any offset in the input are ignored.
                        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        format.format(JalaliDate(sdf.parse(StringUtils.substringBefore(dateString, "T"))))
                    }
                } catch (e: Exception) {
                    // A Persian parse failure logs the stack trace and yields an empty string;
                    // there is no fallback to the plain formatter as in the Arabic branch.
                    e.printStackTrace()
                    ""
                }
            }
            SupportedLocale.ARABIC -> {
                if (dateString == null || StringUtils.isBlank(dateString)) return ""
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // LocalDate.parse with ISO_DATE_TIME needs a time part. A date-only string
                        // throws here, and the catch then calls formatDayMonth. On O and later
                        // that method uses the same formatter, so it also fails and returns an
                        // empty string.
                        val ld = LocalDate.parse(dateString, DateTimeFormatter.ISO_DATE_TIME)
                        // The ISO date is converted to the Hijrah chronology, so day, month and
                        // year are all Hijri values before formatting.
                        val hijri: HijrahDate = HijrahChronology.INSTANCE.date(ld)
                        DateTimeFormatter.ofPattern("dd MMM", Locale("ar")).format(hijri)
                    } else formatDayMonth(dateString)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // Any Arabic parsing or conversion failure falls back to the Gregorian day and
                    // month in the default locale.
                    formatDayMonth(dateString)
                }
            }
            else -> formatDayMonth(dateString)
        }
    }

    @JvmStatic
    fun formatLocalizedDateTime(dateTimeString: String): String {
        return when (LocaleProvider.currentLocale()) {
            SupportedLocale.PERSIAN -> {
                // The parameter is non-null, so only blankness is checked.
                if (StringUtils.isBlank(dateTimeString)) return ""
                try {
                    val format = JalaliDateFormat("j F Y - H:i", CalendarLanguage.FARSI)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val ldt = LocalDateTime.parse(dateTimeString, DateTimeFormatter.ISO_DATE_TIME)
                        format.format(JalaliDate(Date(ldt.atZone(ZoneId.systemDefault()).toInstant().toEpochMilli())))
                    } else {
                        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                        format.format(JalaliDate(sdf.parse(StringUtils.substringBefore(dateTimeString, "T"))))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    ""
                }
            }
            SupportedLocale.ARABIC -> {
                if (StringUtils.isBlank(dateTimeString)) return ""
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The full date-time is kept because the time part is formatted from it
                        // below. Only the date goes through the Hijrah conversion.
                        val ldt = LocalDateTime.parse(dateTimeString, DateTimeFormatter.ISO_DATE_TIME)
                        val ld = ldt.toLocalDate()
                        val hijri: HijrahDate = HijrahChronology.INSTANCE.date(ld)
                        val dtFormatter = DateTimeFormatter.ofPattern("dd MMM yyyy", Locale("ar"))
                        // The time uses the default locale rather than Arabic, so the digits of
                        // the time may differ from those of the Arabic date.
                        val tFormatter = DateTimeFormatter.ofPattern("HH:mm", Locale.getDefault())
                        "${dtFormatter.format(hijri)} - ${tFormatter.format(ldt)}"
                    } else formatDateTime(dateTimeString)
                } catch (e: Exception) {
                    e.printStackTrace()
                    // This falls back to the Gregorian date-time in the default locale.
                    formatDateTime(dateTimeString)
                }
            }
            else -> formatDateTime(dateTimeString)
        }
    }

    @JvmStatic
    fun formatDayMonth(dateString: String?): String {
        if (dateString == null || StringUtils.isBlank(dateString)) return ""
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // The local date-time is read in the system zone and turned into a Date, so
                // SimpleDateFormat gives month names for the default locale.
                val ldt = LocalDateTime.parse(dateString, DateTimeFormatter.ISO_DATE_TIME)
                val date = Date.from(ldt.atZone(ZoneId.systemDefault()).toInstant())
                SimpleDateFormat("dd MMM", Locale.getDefault()).format(date)
            } else {
                val sdf = SimpleDateFormat("dd MMM", Locale.getDefault())
                sdf.format(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(StringUtils.substringBefore(dateString, "T")))
            }
        } catch (e: Exception) {
            // Any parse failure gives an empty string instead of passing the exception on.
            e.printStackTrace()
            ""
        }
    }

    @JvmStatic
    fun formatDateTime(dateTimeString: String): String {
        if (StringUtils.isBlank(dateTimeString)) return ""
        return try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val ldt = LocalDateTime.parse(dateTimeString, DateTimeFormatter.ISO_DATE_TIME)
                // The system zone is applied here so that the hours shown match the wall-clock
                // time in the input.
                val date = Date.from(ldt.atZone(ZoneId.systemDefault()).toInstant())
                SimpleDateFormat("dd MMM yyyy - HH:mm", Locale.getDefault()).format(date)
            } else {
                val sdf = SimpleDateFormat("dd MMM yyyy - HH:mm", Locale.getDefault())
                sdf.format(SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).parse(StringUtils.substringBefore(dateTimeString, "T")))
            }
        } catch (e: Exception) {
            // As with formatDayMonth, a bad input yields an empty string after the stack trace is
            // logged.
            e.printStackTrace()
            ""
        }
    }

    /**
     * Each of these six helpers passes its arguments unchanged to the MenuItem setter of the same
     * name.
     */
    @JvmStatic
    fun setNumericShortcut(item: MenuItem, key: Char, number: Int) { item.setNumericShortcut(key, number) }
    @JvmStatic
    fun setAlphabeticShortcut(item: MenuItem, key: Char, meta: Int) { item.setAlphabeticShortcut(key, meta) }
    @JvmStatic
    fun setIconTintList(item: MenuItem, tint: ColorStateList?) { item.setIconTintList(tint) }
    @JvmStatic
    fun setIconTintMode(item: MenuItem, mode: PorterDuff.Mode?) { item.setIconTintMode(mode) }
    @JvmStatic
    fun setTooltipText(item: MenuItem, text: CharSequence?) { item.setTooltipText(text) }
    @JvmStatic
    fun setContentDescription(item: MenuItem, description: CharSequence?) { item.setContentDescription(description) }

    /**
     * The bitmap is wrapped as an adaptive icon, which the launcher masks to its own shape.
     */
    @JvmStatic
    fun createAdaptiveIcon(bitmap: Bitmap): Icon {
        return Icon.createWithAdaptiveBitmap(bitmap)
    }

    @JvmStatic
    fun registerReceiverCompat(
        context: Context,
        receiver: BroadcastReceiver,
        filter: IntentFilter,
        flags: Int
    ): Intent? {
        // A non-exported receiver is protected by the app's own permission instead of the flag.
        return if (flags and Context.RECEIVER_NOT_EXPORTED != 0) {
            // A null scheduler means onReceive runs on the main thread. On this path no flags
            // argument is passed.
            context.registerReceiver(receiver, filter, ReceiverFlags.receiverPermission(context), null)
        } else {
            context.registerReceiver(receiver, filter, null, null, flags and 1)
        }
    }

    /**
     * Unlike registerReceiverCompat, this method passes flags through unchanged with no
     * permission.
     */
    @JvmStatic
    fun registerReceiverWithFlags(context: Context, receiver: BroadcastReceiver, filter: IntentFilter, flags: Int): Intent? {
        return context.registerReceiver(receiver, filter, null, null, flags)
    }

    /**
     * The intent is handed to the framework as is; the started service is expected to call
     * startForeground itself.
     */
    @JvmStatic
    fun startForegroundService(context: Context, intent: Intent) {
        context.startForegroundService(intent)
    }

    @JvmStatic
    fun getHorizontalScrollFactor(config: ViewConfiguration): Float {
        // This returns the horizontal scroll factor from the given configuration, scaled for the
        // display density.
        return config.scaledHorizontalScrollFactor
    }

    @JvmStatic
    fun getVerticalScrollFactor(config: ViewConfiguration): Float {
        return config.scaledVerticalScrollFactor
    }
}
