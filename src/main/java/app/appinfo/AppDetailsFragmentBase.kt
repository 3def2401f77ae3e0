package app.appinfo

/** The app details screen whose background takes the icon's palette colour. */
typealias AppDetailsFragmentBase = app.details.AppDetailsFragment2
