package app.dates

import app.compat.CompatHelpers

/** A backend date-time in the user's calendar. */
fun formatDateTime(dateTimeString: String) = CompatHelpers.formatDateTime(dateTimeString)
