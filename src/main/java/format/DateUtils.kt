package format

/** The localized date formatting (Jalali, Hijri or Gregorian by the app's locale) is app.compat.CompatHelpers. */
typealias DateUtils = app.compat.CompatHelpers
