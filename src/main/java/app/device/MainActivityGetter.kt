/*
 * Returns one view-model piece of the activity, chosen by index: 0 gives the factory, 1 the store,
 * and any other index the creation extras.
 */
package app.device

import ir.zenvovel.store.ui.activities.MainActivity

class MainActivityGetter(private val ctx: MainActivity, private val index: Int) : () -> Any? {

    override fun invoke(): Any? {
        return when (index) {
            0 -> ctx.defaultViewModelProviderFactory

            1 -> ctx.viewModelStore

            else -> ctx.defaultViewModelCreationExtras
        }
    }

}
