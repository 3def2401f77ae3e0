package managers

// Hilt's fragment plumbing is app.di.HiltComponentManager; this package imports it under its own name.
typealias HiltComponentManager = app.di.HiltComponentManager
