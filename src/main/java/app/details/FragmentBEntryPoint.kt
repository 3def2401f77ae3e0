package app.details

/** Hilt's injector of InjectedFragmentB, implemented by the fragment's component. */
interface FragmentBEntryPoint
