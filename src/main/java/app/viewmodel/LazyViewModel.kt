package app.viewmodel

// androidx ViewModelLazy under the name this package imports it by.
typealias LazyViewModel<VM> = androidx.lifecycle.ViewModelLazy<VM>
