package app.details

import androidx.lifecycle.t_2
import androidx.lifecycle.v0_2
import androidx.lifecycle.z0_2

class StoreOwnerProvider(
    private val owner: AppDetailsFragment2,
    private val install: Lazy<z0_2>
) {
    /**
     * Prefers the install store's own owner when it supplies one, else the fragment's.
     */
    operator fun invoke(): v0_2 {
        val store = install.value
        if (store is t_2) {
            val nav = store.h()
            if (nav != null) return nav
        }
        return owner.h()
    }
}

class FreeStoreOwnerProvider(
    private val owner: AppDetailsFragment2,
    private val install: Lazy<z0_2>
) {
    operator fun invoke(): v0_2 {
        val store = install.value
        if (store is t_2) {
            val nav = store.h()
            if (nav != null) return nav
        }
        return owner.h()
    }
}
