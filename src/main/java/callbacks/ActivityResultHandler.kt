package callbacks

/** The activity result callback of the payment pages (app.dispatch.MultiTypeCallback, kind 11: the PIN page). */
typealias ActivityResultHandler = app.dispatch.MultiTypeCallback
