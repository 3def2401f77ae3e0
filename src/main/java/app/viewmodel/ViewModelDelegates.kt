package app.viewmodel

// The view-model helpers are app.util.ViewModelDelegates; this package imports them under its own name.
typealias ViewModelDelegates = app.util.ViewModelDelegates
