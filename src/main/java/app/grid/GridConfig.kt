package app.grid

/** A payment grid's configuration (columns, focus zoom, dimmer, shadow). */
typealias GridConfig = app.browse.GridContainer.Config
