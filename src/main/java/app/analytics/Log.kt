package app.analytics

import app.util.Logger2

/** activation_button_clicked with its source. */
fun log(source: String?) = Logger2.track(source)
