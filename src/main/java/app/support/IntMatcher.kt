package app.support

import app.collections2.AppDetails
import app.functional.Pair

// Kind 0 matches an AppDetails by its app id; any other kind matches a pair by its second value.
class IntMatcher(val target: Int, val kind: Int) : (Any?) -> Any? {

    /**
     * Returns false when the entry is null or has no id; a non-Int second value throws a cast
     * error.
     */
    override fun invoke(entry: Any?): Any? {
        return when (kind) {
            0 -> {
                val details = entry as AppDetails?
                val id = details?.appId
                id != null && id == target
            }
            else -> {
                // A null entry throws here, unlike the AppDetails branch.
                val pair = entry as Pair<*, *>
                val id = pair.second as Int?
                id != null && id == target
            }
        }
    }
}
