package core

/** AppGlobals is App under the name its callers import. */
typealias AppGlobals = ir.zenvovel.store.App
