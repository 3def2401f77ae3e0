package app.base

// The activities' common base (app.browse.BaseFragment) under the name this package imports it by.
typealias BaseActivity = app.browse.BaseFragment
