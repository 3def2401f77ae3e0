package app.details

/** Hilt's injector of AppDetailsFragment2, implemented by the fragment's component. */
interface FragmentAEntryPoint
