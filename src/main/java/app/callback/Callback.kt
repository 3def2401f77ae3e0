package app.callback

// A no-argument Kotlin function under the name this package imports it by.
typealias Callback = Function0<Any?>
