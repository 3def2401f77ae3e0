/*
 * Wires the app's object graph through provider fields. Each field passes this component and an
 * index to ProviderFactory, which decides what gets built; a DoubleCheck wrapper decides whether
 * the result is kept. Hilt's view-model code calls savedStateHandle, viewModelLifecycle and build
 * in turn on this same object, and the ViewModels wrapper that build returns exposes the
 * class-name map that HiltViewModelFactory reads. Installer code gets the store repository through
 * paymentTransaction, which reads the memoized provider, so installer and app share one instance.
 */
package app.installer

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import dagger.hilt.android.ViewModelLifecycle
import dagger.hilt.android.flags.FragmentGetContextFix
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory
import dagger.hilt.internal.GeneratedComponent
import dagger.internal.DoubleCheck
import javax.inject.Provider
import repository.PaymentTransaction

/**
 * The app's dependency graph, as Hilt's generated singleton component holds it: one provider per
 * binding, each a ProviderFactory that builds its object by index. Backends, clients and
 * repositories are built once; use cases on every request. View models are built by class name
 * through the view-model component that this graph also builds.
 */
class SingletonComponent : ViewModelComponentBuilder, InstallerEntryPoint,
    FragmentGetContextFix.FragmentGetContextFixEntryPoint, GeneratedComponent {
    /**
     * DoubleCheck calls its factory only on the first get and returns that same object afterwards,
     * locking so that two threads racing on the first get still see one instance. Because of that,
     * a binding may rely on one declared further down.
     */
    val storeRepository: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 1, 0))
    /**
     * The index, not the field name, picks what ProviderFactory builds: the store service,
     * Retrofit and client sit at 2 to 4 and the install ones at 5 to 7, so indices must keep
     * matching the factory's cases.
     */
    val storeService: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 2, 0))
    val storeRetrofit: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 3, 0))
    val httpClient: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 4, 0))
    val installService: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 5, 0))
    val installRetrofit: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 6, 0))
    val installHttpClient: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 7, 0))
    val storeV2Service: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 9, 0))
    val apiRetrofit: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 10, 0))
    val authRepository: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 11, 0))
    val authService: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 12, 0))
    val authRetrofit: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 13, 0))
    val authHttpClient: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 14, 0))
    val orderObservable: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 15, 0))
    /**
     * Not wrapped in DoubleCheck: from here the login use cases are unscoped, and each get goes
     * back to ProviderFactory.
     */
    val loginWithPhoneNumber: Provider<Any?> = ProviderFactory<Any?>(this, 16, 0)
    val verifyLoginOtp: Provider<Any?> = ProviderFactory<Any?>(this, 17, 0)
    val requestLoginOtp: Provider<Any?> = ProviderFactory<Any?>(this, 18, 0)
    val logoutAccount: Provider<Any?> = ProviderFactory<Any?>(this, 19, 0)
    val channelDetails: Provider<Any?> = ProviderFactory<Any?>(this, 20, 0)
    /**
     * The channel repository, service and Retrofit are memoized, so every get in the app returns
     * the same three objects.
     */
    val channelRepository: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 21, 0))
    val channelsService: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 22, 0))
    val channelsRetrofit: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 23, 0))
    val channelRate: Provider<Any?> = ProviderFactory<Any?>(this, 24, 0)
    val rateChannel: Provider<Any?> = ProviderFactory<Any?>(this, 25, 0)
    val reportChannel: Provider<Any?> = ProviderFactory<Any?>(this, 26, 0)
    val channelReportReason: Provider<Any?> = ProviderFactory<Any?>(this, 27, 0)
    val channelSubCollections: Provider<Any?> = ProviderFactory<Any?>(this, 28, 0)
    /**
     * Unlike the use cases around it, flushStore is memoized, so every later caller gets the first
     * get's object.
     */
    val flushStore: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 29, 0))
    /**
     * The v2 channel service and Retrofit are memoized on their own, so they stay separate from
     * the ones at 22 and 23.
     */
    val channelsV2Service: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 30, 0))
    val channelsV2Retrofit: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 31, 0))
    val channelsBySubCollections: Provider<Any?> = ProviderFactory<Any?>(this, 32, 0)
    val createProductOrder: Provider<Any?> = ProviderFactory<Any?>(this, 33, 0)
    /**
     * One payment repository, service and Retrofit for the whole graph; any app.handlers use case
     * built with this binding shares that repository's state.
     */
    val paymentRepository: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 34, 0))
    val paymentService: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 35, 0))
    val paymentRetrofit: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 36, 0))
    val createProductOrderWithPricing: Provider<Any?> = ProviderFactory<Any?>(this, 37, 0)
    val createProductOrderGateway: Provider<Any?> = ProviderFactory<Any?>(this, 38, 0)
    val createOffSessionProductOrder: Provider<Any?> = ProviderFactory<Any?>(this, 39, 0)
    val sendProductPayLink: Provider<Any?> = ProviderFactory<Any?>(this, 40, 0)
    /**
     * Unscoped, and GetTransactionsListUseCase.invoke builds a new Pager on every call anyway, so
     * the graph keeps nothing of the transaction list.
     */
    val getTransactionsList: Provider<Any?> = ProviderFactory<Any?>(this, 41, 0)
    val getPurchasesList: Provider<Any?> = ProviderFactory<Any?>(this, 42, 0)
    val getProductsList: Provider<Any?> = ProviderFactory<Any?>(this, 43, 0)
    val getTerms: Provider<Any?> = ProviderFactory<Any?>(this, 44, 0)
    val acceptTerms: Provider<Any?> = ProviderFactory<Any?>(this, 45, 0)
    val verifyNationalCodeWithShahkar: Provider<Any?> = ProviderFactory<Any?>(this, 46, 0)
    val sendTermsViaSms: Provider<Any?> = ProviderFactory<Any?>(this, 47, 0)
    val requestOtp: Provider<Any?> = ProviderFactory<Any?>(this, 48, 0)
    val verifyOtp: Provider<Any?> = ProviderFactory<Any?>(this, 49, 0)
    val enableUserPassword: Provider<Any?> = ProviderFactory<Any?>(this, 50, 0)
    val payByCredit: Provider<Any?> = ProviderFactory<Any?>(this, 51, 0)
    val settleOrder: Provider<Any?> = ProviderFactory<Any?>(this, 52, 0)
    val setPaymentProfilePasscodeEnabled: Provider<Any?> = ProviderFactory<Any?>(this, 53, 0)
    val getPaymentGuide: Provider<Any?> = ProviderFactory<Any?>(this, 54, 0)
    val getUserCreditInfo: Provider<Any?> = ProviderFactory<Any?>(this, 55, 0)
    val getProductDetails: Provider<Any?> = ProviderFactory<Any?>(this, 56, 0)
    val validateVoucherCode: Provider<Any?> = ProviderFactory<Any?>(this, 57, 0)
    val revokeVoucherCode: Provider<Any?> = ProviderFactory<Any?>(this, 58, 0)
    val provideProductToSupplier: Provider<Any?> = ProviderFactory<Any?>(this, 59, 0)
    val getOffSessionProviderProductsList: Provider<Any?> = ProviderFactory<Any?>(this, 60, 0)
    val getSuppliersSubscriptions: Provider<Any?> = ProviderFactory<Any?>(this, 61, 0)
    val getUserInfo: Provider<Any?> = ProviderFactory<Any?>(this, 62, 0)
    val searchUseCase: Provider<Any?> = ProviderFactory<Any?>(this, 63, 0)
    /**
     * Memoized, while the public-store use cases from 66 on are built anew on each get.
     */
    val publicStoreService: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 64, 0))
    val publicStoreRepository: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 65, 0))
    val appDetailsUseCase: Provider<Any?> = ProviderFactory<Any?>(this, 66, 0)
    val updateUseCase: Provider<Any?> = ProviderFactory<Any?>(this, 67, 0)
    val subCollectionsUseCase: Provider<Any?> = ProviderFactory<Any?>(this, 68, 0)
    val collectionAppsUseCase: Provider<Any?> = ProviderFactory<Any?>(this, 69, 0)
    val collectionAdAppsUseCase: Provider<Any?> = ProviderFactory<Any?>(this, 70, 0)
    val paymentAppsUseCase: Provider<Any?> = ProviderFactory<Any?>(this, 71, 0)
    val searchAppUseCase: Provider<Any?> = ProviderFactory<Any?>(this, 72, 0)
    val searchChannelUseCase: Provider<Any?> = ProviderFactory<Any?>(this, 73, 0)
    val confirmSsoUseCase: Provider<Any?> = ProviderFactory<Any?>(this, 74, 0)
    val getAppDetailsUseCase: Provider<Any?> = ProviderFactory<Any?>(this, 75, 0)
    val addUserReviewUseCase: Provider<Any?> = ProviderFactory<Any?>(this, 76, 0)
    val fetchUpdateUseCase: Provider<Any?> = ProviderFactory<Any?>(this, 77, 0)
    val submitUserFeedbackUseCase: Provider<Any?> = ProviderFactory<Any?>(this, 78, 0)
    val submitUserReportUseCase: Provider<Any?> = ProviderFactory<Any?>(this, 79, 0)
    val reportAppInstallationFailureUseCase: Provider<Any?> = ProviderFactory<Any?>(this, 80, 0)
    val logUserDeviceInfoUseCase: Provider<Any?> = ProviderFactory<Any?>(this, 81, 0)
    val getStoreSubCollectionsUseCase: Provider<Any?> = ProviderFactory<Any?>(this, 82, 0)
    val getStoreCollectionAppsUseCase: Provider<Any?> = ProviderFactory<Any?>(this, 83, 0)
    val getStoreCollectionAdAppsUseCase: Provider<Any?> = ProviderFactory<Any?>(this, 84, 0)
    val getStoreCollectionPaymentAppsUseCase: Provider<Any?> = ProviderFactory<Any?>(this, 85, 0)
    val appUpdateUseCase: Provider<Any?> = ProviderFactory<Any?>(this, 86, 0)
    /**
     * The update repository, service and Retrofit are memoized; the update use cases at 86 and 90
     * are not.
     */
    val updateRepository: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 87, 0))
    val updateService: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 88, 0))
    val updateRetrofit: Provider<Any?> = DoubleCheck.provider(ProviderFactory<Any?>(this, 89, 0))
    val launcherUpdateUseCase: Provider<Any?> = ProviderFactory<Any?>(this, 90, 0)

    /**
     * HiltViewModelFactory looks a view model up here by its fully qualified class name, so a key
     * that differs from the class name leaves that view model without a provider. The providers
     * are not memoized; ViewModelProvider keeps each created view model in its store and calls the
     * factory only when none is held.
     */
    val viewModels: Map<String, Provider<ViewModel>> = mapOf(
        "app.channel.LoginViewModel" to ProviderFactory<ViewModel>(this, 0, 1),
        "app.channel.ChannelViewModel" to ProviderFactory<ViewModel>(this, 1, 1),
        "app.channel.ProductOrderViewModel" to ProviderFactory<ViewModel>(this, 2, 1),
        "app.channel.ProductViewModel" to ProviderFactory<ViewModel>(this, 3, 1),
        "app.channel.PublicStoreViewModel" to ProviderFactory<ViewModel>(this, 4, 1),
        "app.ads.sync.SearchViewModel" to ProviderFactory<ViewModel>(this, 5, 1),
        "sso.confirm.ConfirmSsoViewModel" to ProviderFactory<ViewModel>(this, 6, 1),
        "app.channel.StoreViewModel" to ProviderFactory<ViewModel>(this, 7, 1),
        "app.channel.UpdateViewModel" to ProviderFactory<ViewModel>(this, 8, 1),
    )

    /**
     * Returns the memoized store repository cast to PaymentTransaction: the same object as the
     * storeRepository field.
     */
    override fun paymentTransaction(): PaymentTransaction = storeRepository.get() as PaymentTransaction

    /** No flag is bound, as by Hilt's default: the fix for detached fragments' getContext stays off. */
    override fun getDisableFragmentGetContextFix(): Set<Boolean> = emptySet()

    /**
     * The handle is not stored; returning this lets Hilt chain on to viewModelLifecycle and build.
     */
    override fun savedStateHandle(handle: SavedStateHandle): ViewModelComponentBuilder = this

    /**
     * The lifecycle is not stored either; it only passes through the chain.
     */
    override fun viewModelLifecycle(lifecycle: ViewModelLifecycle): ViewModelComponentBuilder = this

    /**
     * Builds a new wrapper on each call, but all wrap the same map, so every view-model component
     * sees the same providers.
     */
    override fun build(): ViewModelComponent = ViewModels(viewModels)

    /**
     * The view-model component that Hilt asks for its factories; it holds only the map.
     */
    class ViewModels(private val map: Map<String, Provider<ViewModel>>) :
        ViewModelComponent, dagger.hilt.internal.GeneratedComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        // Returns the map itself, not a copy.
        override fun getHiltViewModelMap(): Map<String, Provider<ViewModel>> = map
    }
}
