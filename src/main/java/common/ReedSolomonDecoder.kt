package common

import api.StoreApi

/**
 * A class of the shrunk build's graph that it builds over the v2 store service (its case 8) and
 * that no binding of the graph reads.
 */
class ReedSolomonDecoder(val store: StoreApi, val kind: Int)
