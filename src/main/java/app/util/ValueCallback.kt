package app.util

// A one-argument Kotlin function under the name this package imports it by.
typealias ValueCallback = Function1<Any?, Any?>
