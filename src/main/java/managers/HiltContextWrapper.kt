package managers

// Hilt's fragment plumbing is app.di.HiltContextWrapper; this package imports it under its own name.
typealias HiltContextWrapper = app.di.HiltContextWrapper
