/*
 * Fills the billing service's repositories once from the Hilt singleton component, and holds the
 * bind intent's extras while a client stays bound. verifyClient clears the bound flag, then asks
 * the transaction repository on the IO dispatcher about the package, passing what d_2.h returns
 * for it or an empty string when that is null. It maps the answer to a ConnectionResult, and only
 * an accepted status stores the client's package, name and icon and sets bound back to true.
 */
package payment

import android.content.Intent
import android.os.Bundle
import android.os.IBinder
import androidx.lifecycle.LifecycleService
import app.installer.SingletonComponent
import app.paging.PageRepository
import app.payment.SsoResult
import app.state.FailureState
import app.state.NetworkErrorState
import app.state.SuccessState
import app.state.TimeoutState
import com.bumptech.glide.d_2
import dagger.hilt.internal.GeneratedComponentManager
import ir.zenvovel.store.payment.sdk.PaymentService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import payment.service.ConnectionResult
import repository.PaymentTransaction
import sso.result.PackageVerification

/**
 * The billing service's base, as Hilt generates it for PaymentService: it fills the service's
 * repositories from the application's graph on creation, keeps the bind intent's extras, and
 * verifies a client app with the store backend.
 */
abstract class PaymentServiceBase : LifecycleService() {
    /** The extras of the intent that bound the service, until it is unbound. */
    var bindExtras: Bundle? = null

    /**
     * Guards against injecting a second time if onCreate runs again on the same instance.
     */
    private var injected = false

    override fun onCreate() {
        if (!injected) {
            injected = true
            // These casts require the application to hold Hilt's generated component and this
            // instance to be a PaymentService; anything else fails here with a ClassCastException.
            val graph = (application as GeneratedComponentManager<*>).generatedComponent() as SingletonComponent
            val service = this as PaymentService
            service.transaction = graph.storeRepository.get() as PaymentTransaction
            service.connection = graph.authRepository.get() as PageRepository
        }
        // The repositories are set before super.onCreate, so they exist once the service lifecycle
        // starts.
        super.onCreate()
    }

    override fun onBind(intent: Intent): IBinder? {
        // super.onBind is called first so LifecycleService records the bind in its lifecycle; this
        // base returns no binder.
        super.onBind(intent)
        bindExtras = intent.extras
        return null
    }

    override fun onUnbind(intent: Intent?): Boolean {
        // Clearing the extras keeps a later binding from seeing the previous client's extras.
        bindExtras = null
        return super.onUnbind(intent)
    }

    /**
     * Asks the store backend whether the package, signed as it is installed, may pay through the
     * store. An accepted client becomes the service's bound client, with its store name and icon.
     */
    suspend fun verifyClient(packageName: String): ConnectionResult {
        val service = this as PaymentService
        val result = withContext(Dispatchers.IO) {
            service.transaction.getAppDetailsByPackageName(packageName, d_2.h(service, packageName) ?: "").first()
        }
        // Cleared before the answer is examined, so every outcome except an accepted status leaves
        // the service unbound.
        service.bound = false
        return when (result) {
            is SuccessState -> {
                val details = result.data as? PackageVerification
                when (details?.ssoResult) {
                    // An unknown package or an invalid public key rejects the client itself
                    // instead of reporting a server fault.
                    SsoResult.PACKAGE_NAME_NOT_FOUND.status, SsoResult.PUBLIC_KEY_INVALID.status ->
                        ConnectionResult.INVALID_PACKAGE_NAME
                    // All three statuses accept the client, including a profile without a phone
                    // number and a kid profile without access; appName prefers nameFa, then name,
                    // then an empty string.
                    SsoResult.OK.status, SsoResult.REGULAR_PROFILE_WITH_OUT_PHONE_NUMBER.status,
                    SsoResult.KID_PROFILE_NOT_ACCESS.status -> {
                        service.clientPackageName = packageName
                        service.appName = details.nameFa ?: details.name ?: ""
                        service.appIcon = details.icon ?: ""
                        service.bound = true
                        ConnectionResult.NO_ERROR
                    }
                    else -> ConnectionResult.SERVER_ERROR
                }
            }
            is NetworkErrorState, is TimeoutState -> ConnectionResult.INTERNET_ERROR
            is FailureState -> if (result.code == 400) ConnectionResult.INVALID_PACKAGE_NAME else ConnectionResult.SERVER_ERROR
            else -> ConnectionResult.SERVER_ERROR
        }
    }
}
