package app.util

// Kotlin's LazyThreadSafetyMode under the name this package imports it by.
typealias LazyMode = LazyThreadSafetyMode
