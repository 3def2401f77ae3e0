/*
 * Hosts an AppDetailsFragment for the DetailsType passed in the launching intent under "type",
 * copying it into the fragment's arguments under the same key. onCreate must begin with
 * initInjection, which runs super.onCreate. When the application is a GeneratedComponentManager,
 * initInjection also takes a saved-state holder from the lazily built component manager, and
 * onDestroy clears that holder's owner.
 */
package ir.zenvovel.store.presentation.view.detail.app

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import androidx.fragment.app.FragmentActivity
import app.collections2.DetailsType
import app.common.CommonHelpers
import app.component.ActivityComponentManager
import app.details.AppDetailsFragment
import app.login.ActivityInjector
import app.wrapper.ObjectBridge
import dagger.hilt.internal.GeneratedComponentManager

class AppExtraDetailsActivity : FragmentActivity(), GeneratedComponentManager<Any> {

    var savedStateHandleHolder: ObjectBridge? = null

    /**
     * Volatile so the unlocked null check in componentManager sees a manager written under the
     * lock.
     */
    @Volatile
    var cachedComponentManager: ActivityComponentManager? = null

    val componentLock = Any()

    @JvmField var injected: Boolean = false

    init {
       // Registered at construction so the injector is in place before the context first becomes
       // available.
       this.addOnContextAvailableListener(ActivityInjector(this, 2)
       )
    }

    override fun generatedComponent(): Any {
        return componentManager().generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.activityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        initInjection(savedInstanceState)

        setContentView(2131558429)
        // The hard cast throws if the extra is missing or is not a DetailsType, so callers must
        // supply it.
        val type = intent.getSerializableExtra("type") as DetailsType

        val final = supportFragmentManager
        val transaction = final.beginTransaction()
        val fragment = AppDetailsFragment()
        val args = Bundle()
        args.putSerializable("type", type)
        fragment.arguments = args

        transaction.replace(2131362181, fragment, null)
        transaction.commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        val holder = savedStateHandleHolder
        if (holder != null) {
            holder.owner = null
        }
    }

    /**
     * The field is checked without the lock, then re-read inside it so only one manager is
     * created; nothing in this class clears it, so the final !! cannot fail.
     */
    fun componentManager() : ActivityComponentManager {
        if (cachedComponentManager == null) {
            synchronized(componentLock) {
                var manager = cachedComponentManager
                    if (manager == null) {
                        manager = ActivityComponentManager(this)
                        cachedComponentManager = manager
                    }
            }
        }
        return cachedComponentManager!!
    }

    fun initInjection(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (this.application is GeneratedComponentManager<*>) {
            savedStateHandleHolder = componentManager().savedStateHandleHolder

            // Sets the owner to this activity's default creation extras only when isInvalid
            // reports true; onDestroy sets it back to null.
            if (savedStateHandleHolder!!.isInvalid()) {
                savedStateHandleHolder?.owner = (defaultViewModelCreationExtras)
            }
        }
    }
}
