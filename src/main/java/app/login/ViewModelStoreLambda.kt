/*
 * Produces the default ViewModel factory for the fragment selected by id, for use as a
 * factoryProducer in createViewModelLazy; PhoneLoginFragment passes id 0. Every branch resolves
 * the lazily held store owner first. If that owner implements HasDefaultViewModelProviderFactory,
 * its factory is returned; otherwise the factory of the fragment passed as owner is used. Ids 0 to
 * 22 are handled, and any other id throws, so the id, the owner's class and the lazy holder must
 * be chosen together at construction.
 */
package app.login

import app.callback.Callback
import app.channel.details.ChannelDetailsFragment2
import app.channel.details.HomeFragment
import app.details.FeedbackFragment
import app.details.ReportFragment
import app.payment.CreditFragment
import app.payment.CreditPaymentFragment
import app.payment.PaymentFragment
import app.payment.PaymentInvoiceFragment
import app.payment.PaymentMainFragment
import app.payment.PurchasesFragment
import app.payment.SettingsFragment
import app.payment.SupportFragment
import app.payment.SuppliersSubscriptionsFragment
import app.payment.TransactionsFragment
import app.payment.VoucherFragment
import app.payment.ChoicePageFragment
import app.payment.activation.CreditActivationFragment
import app.payment.activation.OtpVerificationFragment
import app.payment.activation.TermsPageFragment
import app.install.InstantInstallDialogFragment
import app.util.LazyHolder
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import ir.zenvovel.store.presentation.view.detail.channel.ChannelDetailsFragment
import kotlin.jvm.internal.Lambda

// Supplies the default ViewModel factory for the fragment selected by id,
// preferring the lazily resolved store owner's own factory.
class ViewModelStoreLambda(
    val id: Int,
    val owner: Any,
    val lazyViewModel: Any,
) : Lambda<Any?>(0), Callback {
    /**
     * Arity 0, matching the Lambda(0) superclass, so this can serve wherever a no-argument factory
     * producer is expected. The result is always a factory from one of the two sources, never
     * null, because the elvis fallback covers a missing interface.
     */
    override fun invoke(): Any = when (id) {
        // Example: PhoneLoginFragment builds this with id 0, itself as owner and its owner lazy.
        // If the resolved owner implements the interface, that owner's factory wins; otherwise the
        // PhoneLoginFragment cast below supplies its own factory.
        0 -> {
            // Reading value forces the lazy to resolve, so calling invoke can create the store
            // owner. This cast runs on every call and throws ClassCastException if lazyViewModel
            // is not a LazyHolder.
            val storeOwner = (lazyViewModel as LazyHolder).value as ViewModelStoreOwner
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (owner as PhoneLoginFragment).defaultViewModelProviderFactory
        }
        // The owner cast sits on the right of the elvis operator, so it runs only when the store
        // owner lacks a default factory. A mismatched owner therefore fails only in that case. Id
        // 1 writes app.login.OtpVerificationFragment in full because the imported
        // OtpVerificationFragment, used by id 21, comes from app.payment.activation.
        1 -> {
            val storeOwner = (lazyViewModel as LazyHolder).value as ViewModelStoreOwner
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (owner as app.login.OtpVerificationFragment).defaultViewModelProviderFactory
        }
        // Id 2 casts to ChannelDetailsFragment2, while id 6 uses the ChannelDetailsFragment
        // imported from a different package. These are distinct types, so the two ids cannot be
        // swapped.
        2 -> {
            val storeOwner = (lazyViewModel as LazyHolder).value as ViewModelStoreOwner
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (owner as ChannelDetailsFragment2).defaultViewModelProviderFactory
        }
        3 -> {
            val storeOwner = (lazyViewModel as LazyHolder).value as ViewModelStoreOwner
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (owner as HomeFragment).defaultViewModelProviderFactory
        }
        4 -> {
            val storeOwner = (lazyViewModel as LazyHolder).value as ViewModelStoreOwner
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (owner as FeedbackFragment).defaultViewModelProviderFactory
        }
        5 -> {
            val storeOwner = (lazyViewModel as LazyHolder).value as ViewModelStoreOwner
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (owner as ReportFragment).defaultViewModelProviderFactory
        }
        6 -> {
            val storeOwner = (lazyViewModel as LazyHolder).value as ViewModelStoreOwner
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (owner as ChannelDetailsFragment).defaultViewModelProviderFactory
        }
        // Id 7 is the only branch whose fallback is a dialog fragment; it still relies on the
        // fragment's defaultViewModelProviderFactory.
        7 -> {
            val storeOwner = (lazyViewModel as LazyHolder).value as ViewModelStoreOwner
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (owner as InstantInstallDialogFragment).defaultViewModelProviderFactory
        }
        // Ids 8 through 19 all fall back to fragments from app.payment. A new fragment gets its
        // own id and branch, and its constructor call must pass the same id.
        8 -> {
            val storeOwner = (lazyViewModel as LazyHolder).value as ViewModelStoreOwner
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (owner as PaymentFragment).defaultViewModelProviderFactory
        }
        9 -> {
            val storeOwner = (lazyViewModel as LazyHolder).value as ViewModelStoreOwner
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (owner as ChoicePageFragment).defaultViewModelProviderFactory
        }
        10 -> {
            val storeOwner = (lazyViewModel as LazyHolder).value as ViewModelStoreOwner
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (owner as SupportFragment).defaultViewModelProviderFactory
        }
        11 -> {
            val storeOwner = (lazyViewModel as LazyHolder).value as ViewModelStoreOwner
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (owner as PaymentInvoiceFragment).defaultViewModelProviderFactory
        }
        12 -> {
            val storeOwner = (lazyViewModel as LazyHolder).value as ViewModelStoreOwner
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (owner as PaymentMainFragment).defaultViewModelProviderFactory
        }
        13 -> {
            val storeOwner = (lazyViewModel as LazyHolder).value as ViewModelStoreOwner
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (owner as CreditPaymentFragment).defaultViewModelProviderFactory
        }
        14 -> {
            val storeOwner = (lazyViewModel as LazyHolder).value as ViewModelStoreOwner
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (owner as SuppliersSubscriptionsFragment).defaultViewModelProviderFactory
        }
        15 -> {
            val storeOwner = (lazyViewModel as LazyHolder).value as ViewModelStoreOwner
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (owner as PurchasesFragment).defaultViewModelProviderFactory
        }
        16 -> {
            val storeOwner = (lazyViewModel as LazyHolder).value as ViewModelStoreOwner
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (owner as SettingsFragment).defaultViewModelProviderFactory
        }
        17 -> {
            val storeOwner = (lazyViewModel as LazyHolder).value as ViewModelStoreOwner
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (owner as TransactionsFragment).defaultViewModelProviderFactory
        }
        18 -> {
            val storeOwner = (lazyViewModel as LazyHolder).value as ViewModelStoreOwner
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (owner as CreditFragment).defaultViewModelProviderFactory
        }
        19 -> {
            val storeOwner = (lazyViewModel as LazyHolder).value as ViewModelStoreOwner
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (owner as VoucherFragment).defaultViewModelProviderFactory
        }
        // Ids 20 and 22 fall back to fragments from app.payment.activation, as does id 21.
        20 -> {
            val storeOwner = (lazyViewModel as LazyHolder).value as ViewModelStoreOwner
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (owner as CreditActivationFragment).defaultViewModelProviderFactory
        }
        21 -> {
            val storeOwner = (lazyViewModel as LazyHolder).value as ViewModelStoreOwner
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (owner as OtpVerificationFragment).defaultViewModelProviderFactory
        }
        // Id 22 is the highest id handled. Invoking with 23 or with a negative id reaches the else
        // branch, which throws IllegalArgumentException naming the id.
        22 -> {
            val storeOwner = (lazyViewModel as LazyHolder).value as ViewModelStoreOwner
            (storeOwner as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                ?: (owner as TermsPageFragment).defaultViewModelProviderFactory
        }
        // Ids 23 and up were the SQL lambdas of Sentry's SQLite wrapper, merged in here by the
        // shrinker; they reach its private delegate and are left out.
        else -> throw IllegalArgumentException("No view-model factory lambda of id $id")
    }
}
