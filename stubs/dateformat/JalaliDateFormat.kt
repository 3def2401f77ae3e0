// Stand-in for the Jalali calendar library's formatter (not served), over ICU's Persian calendar.
// Pattern letters as the app uses them: j day of month, F month name, Y year, H hour (00-23),
// i minutes (00-59); anything else is copied as is. Digits are Latin.
package dateformat

import android.icu.text.SimpleDateFormat
import android.icu.util.ULocale
import calendar.CalendarLanguage
import calendar.JalaliDate

class JalaliDateFormat(private val pattern: String, private val language: CalendarLanguage) {
    fun format(date: JalaliDate): String {
        val icuPattern = StringBuilder()
        for (c in pattern) {
            when (c) {
                'j' -> icuPattern.append("d")
                'F' -> icuPattern.append("MMMM")
                'Y' -> icuPattern.append("y")
                'H' -> icuPattern.append("HH")
                'i' -> icuPattern.append("mm")
                '\'' -> icuPattern.append("''")
                else -> if (c.isLetter()) icuPattern.append('\'').append(c).append('\'') else icuPattern.append(c)
            }
        }
        val locale = ULocale(language.localeTag + "@calendar=persian;numbers=latn")
        return SimpleDateFormat(icuPattern.toString(), locale).format(date.date)
    }
}
