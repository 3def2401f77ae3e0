package app.browse

/** Hilt's injector of CollectionBrowseFragment, implemented by the fragment's component. */
interface CollectionBrowseFragmentInjector
