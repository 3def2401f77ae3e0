package state

// The activity state holder is app.state.StateHolder; this package imports it under its own name.
typealias StateHolder = app.state.StateHolder
