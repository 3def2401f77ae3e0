// Stand-in for the Jalali (Persian) calendar library that the app's date helpers use (not served):
// a date to be shown in the Jalali calendar.
package calendar

import java.util.Date

class JalaliDate(val date: Date)
