// Stand-in for the Jalali calendar library (not served): the language of month names.
package calendar

enum class CalendarLanguage(val localeTag: String) {
    FARSI("fa_IR"),
    ENGLISH("en_US");
}
