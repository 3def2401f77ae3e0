/*
 * Binder stub that a client app calls to open a payment session and to start purchases.
 * startServiceCommunication checks that the store app is usable, then resolves and verifies the
 * caller's package and stores it as clientPackageName. The purchase methods pass whatever
 * clientPackageName currently holds to startPaymentActivity. Each purchase call resets the
 * service, launches the payment activity with a calling source that names its entry point, and
 * returns at once. shutdownService clears the bound flag and stops the service.
 */
package payment.service

import android.os.Binder
import android.os.Bundle
import android.os.RemoteException
import app.support.ServiceUnavailableException
import ir.zenvovel.payment.IPaymentService
import ir.zenvovel.store.payment.sdk.PaymentService
import ir.zenvovel.store.payment.sdk.PaymentServiceVerification
import kotlinx.coroutines.runBlocking
import app.purchase.PaymentCallingSource
import util.isPackageAvailable

internal class PaymentServiceStub(
    private val service: PaymentService,
) : IPaymentService.Stub() {

    // Stops the service when the store app is not usable; otherwise returns the status code for the client package.
    @Throws(RemoteException::class)
    override fun startServiceCommunication(): Int {
        val applicationContext = service.applicationContext
        // If either store check fails, the service marks itself unbound and stops before throwing.
        // The caller then gets the exception instead of a status code.
        if (android.support.v4.media.session.a_2.m(applicationContext, "ir.zenvovel.store") == null ||
            !isPackageAvailable(applicationContext, "ir.zenvovel.store")
        ) {
            service.bound = false
            service.stopSelf()
            throw ServiceUnavailableException(1)
        }
        // A non-empty expectedPackageName is used as it is. Only when it is empty is the package
        // name taken from the bind extras.
        var packageName = PaymentServiceVerification.expectedPackageName
        if (packageName.isEmpty()) {
            val requestedPackageName = service.bindExtras?.getString("package_name") ?: ""
            // The requested name is kept only if the calling uid owns that package. A missing
            // extra, a null package list or a package the caller does not own all leave
            // packageName empty.
            val callerPackages =
                applicationContext.packageManager.getPackagesForUid(Binder.getCallingUid())
            packageName =
                if (callerPackages?.contains(requestedPackageName) == true) requestedPackageName else ""
        }
        // The name is stored even when empty, so a failed lookup also replaces any name left from
        // an earlier call.
        service.clientPackageName = packageName
        if (packageName.isEmpty()) {
            return ConnectionResult.INVALID_PACKAGE_NAME.code
        }
        // status starts as UNKNOWN and is replaced by the verification result. runBlocking blocks
        // this binder thread until verifyClient returns.
        val clientPackageName = service.clientPackageName
        var status = ConnectionResult.UNKNOWN
        runBlocking {
            status = service.verifyClient(clientPackageName)
        }
        return status.code
    }

    @Throws(RemoteException::class)
    override fun purchaseProducts(
        products: List<Bundle>?,
        userId: String,
        purchaseToken: String?,
        identifier: String?,
        payload: String?,
        callbackUrl: String?
    ): Bundle {
        products.toString()
        service.reset()
        throw IllegalArgumentException("API not supported yet!")
    }

    @Throws(RemoteException::class)
    override fun purchaseProductByProductId(
        productId: String?,
        userId: String,
        purchaseToken: String?,
        identifier: String?,
        payload: String?,
        callbackUrl: String?
    ): Bundle {
        service.reset()
        throw IllegalArgumentException("API not supported yet!")
    }

    @Throws(RemoteException::class)
    override fun purchaseProduct(
        userId: String,
        purchaseToken: String?,
        identifier: String?,
        payload: String?,
        callbackUrl: String?
    ): Bundle {
        // Each purchase entry point calls reset before it launches the payment activity. Null
        // optional arguments are passed on as empty strings.
        service.reset()
        service.startPaymentActivity(
            userId = userId,
            callingSource = PaymentCallingSource.PAYMENT_PURCHASE_VIA_EVVERA,
            purchase_token = purchaseToken ?: "",
            identifier = identifier ?: "",
            payload = payload ?: "",
            fromPackageName = service.clientPackageName,
        )
        // The log tag is expectedPackageName, so it is empty whenever the client was resolved from
        // the bind extras.
        logging.Logger2.log(
            tag = PaymentServiceVerification.expectedPackageName,
            message = "purchaseProductViaEvvera"
        )
        return resultBundle(userId, purchaseToken, identifier, payload)
    }

    @Throws(RemoteException::class)
    override fun purchaseProductBySku(
        sourceSku: String,
        userId: String,
        purchaseToken: String?,
        identifier: String?,
        payload: String?,
        callbackUrl: String?
    ): Bundle {
        service.reset()
        // Follows the same path as purchaseProduct, but the SKU goes in as source_sku and the
        // calling source marks the by-SKU entry point.
        service.startPaymentActivity(
            userId = userId,
            callingSource = PaymentCallingSource.PAYMENT_PURCHASE_BY_SOURCE_SKU,
            purchase_token = purchaseToken ?: "",
            source_sku = sourceSku,
            identifier = identifier ?: "",
            payload = payload ?: "",
            fromPackageName = service.clientPackageName,
        )
        logging.Logger2.log(
            tag = PaymentServiceVerification.expectedPackageName,
            message = "purchaseProductBySku"
        )
        return resultBundle(userId, purchaseToken, identifier, payload)
    }

    @Throws(RemoteException::class)
    override fun purchaseProductWithPricing(
        sourceSku: String,
        userId: String,
        purchaseToken: String?,
        identifier: String?,
        payload: String?,
        callbackUrl: String?,
        priceInTomans: Int,
        pricingType: Int
    ): Bundle {
        service.reset()
        // priceInTomans is passed as price and pricingType as discount, on top of the SKU fields.
        service.startPaymentActivity(
            userId = userId,
            callingSource = PaymentCallingSource.PAYMENT_PURCHASE_WITH_PRICING,
            purchase_token = purchaseToken ?: "",
            source_sku = sourceSku,
            identifier = identifier ?: "",
            payload = payload ?: "",
            fromPackageName = service.clientPackageName,
            price = priceInTomans,
            discount = pricingType,
        )
        logging.Logger2.log(
            tag = PaymentServiceVerification.expectedPackageName,
            message = "purchaseProductWithPricing"
        )
        return resultBundle(userId, purchaseToken, identifier, payload)
    }

    @Throws(RemoteException::class)
    override fun purchaseProductWithPricingAndGateway(
        sourceSku: String,
        userId: String,
        purchaseToken: String?,
        identifier: String?,
        payload: String?,
        callbackUrl: String?,
        priceInTomans: Int,
        pricingType: Int,
        gatewayId: Int,
        email: String?,
        mobile: String?,
        description: String?,
        redirectUrl: String?
    ): Bundle {
        service.reset()
        // Same as the pricing call, with gatewayId passed in the productType argument.
        service.startPaymentActivity(
            userId = userId,
            callingSource = PaymentCallingSource.PAYMENT_PURCHASE_GATEWAY,
            purchase_token = purchaseToken ?: "",
            source_sku = sourceSku,
            identifier = identifier ?: "",
            payload = payload ?: "",
            fromPackageName = service.clientPackageName,
            price = priceInTomans,
            discount = pricingType,
            productType = gatewayId,
        )
        logging.Logger2.log(
            tag = PaymentServiceVerification.expectedPackageName,
            message = "purchaseProductWithPricing"
        )
        return resultBundle(userId, purchaseToken, identifier, payload)
    }

    override fun shutdownService() {
        service.run {
            // bound is cleared before stopping, and stopSelf runs whether or not the service was
            // bound.
            if (bound) {
                bound = false
            }
            stopSelf()
        }
    }

    // The result is delivered later by broadcast, so the returned bundle only echoes the request.
    private fun resultBundle(
        userId: String,
        purchaseToken: String?,
        identifier: String?,
        payload: String?
    ): Bundle {
        val bundle = Bundle()
        bundle.putString("user_id", userId)
        // A null purchase token, identifier or payload is stored here as null, unlike the empty
        // strings sent to startPaymentActivity.
        bundle.putString("purchase_token", purchaseToken)
        bundle.putString("identifier", identifier)
        bundle.putString("payload", payload)
        // The flag stays true for every purchase method, so the caller reads the outcome only from
        // the broadcast.
        bundle.putBoolean("broadcast", true)
        return bundle
    }
}
