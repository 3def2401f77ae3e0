package app.installer

import app.api.BaseUrl
import api.AuthApi
import api.ChannelsApi
import api.ChannelsV2Api
import api.InstallApi
import api.PageFetcher
import api.PagingApi
import api.PagingApi2
import api.PublicStoreApi
import api.StoreApi
import auth.LoginWithPhoneNumberUseCase
import auth.LogoutAccountUseCase
import auth.RequestLoginOtpUseCase
import auth.VerifyLoginOtpUseCase
import okhttp3.OkHttpClient
import app.usecase.GetChannelDetailsUseCase
import app.usecase.GetChannelRateUseCase
import app.usecase.GetChannelReportReasonUseCase
import app.usecase.GetChannelsSubCollectionsUseCase
import app.usecase.GetChannelsBySubCollectionsUseCase
import app.usecase.RateChannelUseCase
import app.usecase.ReportChannelUseCase
import app.usecase.SearchChannelUseCase
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import common.ReedSolomonDecoder
import sso.confirm.ConfirmSsoViewModel
import retrofit2.converter.gson.GsonConverterFactory
import inject.Provider
import interceptor.RequestInterceptor
import io.sentry.hints.i_2
import retrofit2.Retrofit
import order.OrderObservable
import app.handlers.AcceptTermsUseCase
import payment.CreateOffSessionProductOrderUseCase
import app.handlers.CreateProductOrderGatewayUseCase
import app.handlers.CreateProductOrderUseCase
import app.handlers.CreateProductOrderWithPricingUseCase
import app.handlers.EnableUserPasswordUseCase
import app.handlers.GetOffSessionProviderProductsListUseCase
import app.handlers.GetPaymentGuideUseCase
import app.handlers.GetProductDetailsUseCase
import app.handlers.GetProductsListUseCase
import app.handlers.GetPurchasesListUseCase
import app.handlers.GetSuppliersSubscriptionsUseCase
import app.handlers.GetTermsUseCase
import app.handlers.GetTransactionsListUseCase
import app.handlers.GetUserCreditInfoUseCase
import app.handlers.GetUserInfoUseCase
import app.handlers.PayByCreditUseCase
import app.handlers.ProvideProductToSupplierUseCase
import app.handlers.RequestOtpUseCase
import app.handlers.RevokeVoucherCodeUseCase
import app.handlers.SendProductPayLinkUseCase
import app.handlers.SendTermsViaSmsUseCase
import app.handlers.SetPaymentProfilePasscodeEnabledUseCase
import app.handlers.SettleOrderUseCase
import app.handlers.ValidateVoucherCodeUseCase
import app.handlers.VerifyNationalCodeWithShahkarUseCase
import app.handlers.VerifyOtpUseCase
import app.usecase.GetPublicStoreAppDetailsUseCase
import app.usecase.GetPublicStoreCollectionAdAppsUseCase
import app.usecase.GetPublicStoreCollectionAppsUseCase
import app.usecase.GetPublicStoreCollectionPaymentAppsUseCase
import app.usecase.SearchPublicStoreAppUseCase
import app.usecase.GetPublicStoreSubCollectionsUseCase
import app.usecase.FetchPublicStoreUpdateUseCase
import app.paging.FlushStore
import app.paging.ItemRepository
import app.paging.PageRepository
import app.paging.PaymentRepository
import app.paging.PublicStoreRepository
import data.StoreRepositoryImpl
import app.paging.UpdateRepository
import app.ads.sync.SearchViewModel
import sso.ConfirmSsoUseCase
import app.provider.AddUserReviewUseCase
import app.provider.FetchUpdateUseCase
import app.provider.GetAppDetailsUseCase
import app.provider.GetStoreCollectionAdAppsUseCase
import app.provider.GetStoreCollectionAppsUseCase
import app.provider.GetStoreCollectionPaymentAppsUseCase
import app.provider.GetStoreSubCollectionsUseCase
import app.provider.LogUserDeviceInfoUseCase
import app.provider.ReportAppInstallationFailureUseCase
import app.usecase.SearchAppUseCase
import app.provider.SubmitUserFeedbackUseCase
import app.provider.SubmitUserReportUseCase
import repository.PaymentTransaction
import app.usecase.GetAppUpdateUseCase
import app.usecase.GetLauncherUpdateUseCase
import app.channel.ChannelViewModel
import app.channel.LoginViewModel
import app.channel.ProductOrderViewModel
import app.channel.ProductViewModel
import app.channel.PublicStoreViewModel
import app.channel.StoreViewModel
import app.channel.UpdateViewModel

// Kind 0 builds the graph's bindings by index; any other kind builds the view models.
class ProviderFactory<T>(
    val container: ProviderContainer,
    val index: Int,
    val kind: Int
) : Provider<T> {
    /**
     * Each call builds a new object. Any sharing of instances depends on how the container caches
     * the providers it hands out, not on this method.
     */
    override fun get(): T {
        // The casts to T are unchecked. If an index is wired to a container slot that expects
        // another type, the error only surfaces where the caller uses the value. The error is a
        // ClassCastException at that point.
        when (kind) {
            // Index numbers here must match the container slots that create this factory with kind
            // 0. Renumbering a case without updating the container makes a slot build the wrong
            // object.
            0 -> {
                when (index) {
                    0 -> {
                        // The adapter wraps this factory, so it holds the same container, index
                        // and kind.
                        val instance = FactoryAdapter(this)
                        return instance as T
                    }

                    1 -> {
                        // Both dependencies are resolved through the container on every call, so
                        // they follow whatever scoping the container applies to those slots.
                        val instance = StoreRepositoryImpl(
                            container.storeService.get() as PagingApi2,
                            container.installService.get() as InstallApi
                        )
                        return instance as T
                    }

                    2 -> {
                        // The Retrofit instance is read from the container, which builds it
                        // through the storeRetrofit slot. The service interface is then bound to
                        // that instance's base URL and converter.
                        val retrofit = container.storeRetrofit.get() as Retrofit
                        val instance = retrofit.create(PagingApi2::class.java)
                        return instance as T
                    }

                    3 -> {
                        // This Retrofit uses the shared httpClient. Cases 6 and 13 use the same
                        // base URL but with installHttpClient and authHttpClient instead, so
                        // requests differ only by client.
                        val httpClient = container.httpClient.get() as OkHttpClient
                        val builder = Retrofit.Builder()
                        builder.client(httpClient)
                        builder.baseUrl(BaseUrl.resolve("https://store.example/api/v1/"))
                        // GsonBuilder().create() with no options gives the default Gson
                        // configuration. The converter therefore applies no custom naming or type
                        // adapters.
                        val gson = GsonBuilder().create()
                        builder.addConverterFactory(GsonConverterFactory.create(gson))
                        // The client and converter must be set before build(), because build()
                        // takes the builder state as it is at that moment.
                        val instance = builder.build()
                        return instance as T
                    }

                    4 -> {
                        // The builder starts from the client returned by i_2.j(). The new client
                        // keeps that client's settings and adds one interceptor. The base client
                        // returned in case 7 is not changed.
                        val builder = i_2.j().newBuilder()
                        // The interceptor argument here is 1, while case 14 uses 2. The two
                        // clients are otherwise built the same way.
                        builder.addInterceptor(RequestInterceptor(1))
                        val instance = builder.build()
                        return instance as T
                    }

                    5 -> {
                        val retrofit = container.installRetrofit.get() as Retrofit
                        val instance = retrofit.create(InstallApi::class.java)
                        return instance as T
                    }

                    6 -> {
                        // The install API gets its own client slot, so interceptors added for it
                        // do not reach the store or auth calls.
                        val httpClient = container.installHttpClient.get() as OkHttpClient
                        val builder = Retrofit.Builder()
                        builder.client(httpClient)
                        builder.baseUrl(BaseUrl.resolve("https://store.example/api/v1/"))
                        val gson = GsonBuilder().create()
                        builder.addConverterFactory(GsonConverterFactory.create(gson))
                        val instance = builder.build()
                        return instance as T
                    }

                    7 -> {
                        // This returns the base client itself, without the extra interceptor that
                        // cases 4 and 14 add to copies of it.
                        val instance = i_2.j()
                        return instance as T
                    }

                    8 -> {
                        // The decoder receives the v2 store service and the constant 17, both
                        // passed as given.
                        val instance = ReedSolomonDecoder(
                            container.storeV2Service.get() as StoreApi,
                            17
                        )
                        return instance as T
                    }

                    9 -> {
                        // StoreApi is created from apiRetrofit. In case 10, that Retrofit is built
                        // on the v2 base URL.
                        val retrofit = container.apiRetrofit.get() as Retrofit
                        val instance = retrofit.create(StoreApi::class.java)
                        return instance as T
                    }

                    10 -> {
                        val httpClient = container.httpClient.get() as OkHttpClient
                        val builder = Retrofit.Builder()
                        builder.client(httpClient)
                        // Only this Retrofit and the channel and payment ones below point at a v2
                        // or other path. A base URL that does not end in "/" is rejected by
                        // Retrofit's builder.
                        builder.baseUrl(BaseUrl.resolve("https://store.example/api/v2/"))
                        val gson = GsonBuilder().create()
                        builder.addConverterFactory(GsonConverterFactory.create(gson))
                        val instance = builder.build()
                        return instance as T
                    }

                    11 -> {
                        // PageRepository is built from the auth service alone. Cases 16 to 19 all
                        // use it through the authRepository slot.
                        val instance = PageRepository(
                            container.authService.get() as AuthApi
                        )
                        return instance as T
                    }

                    12 -> {
                        val retrofit = container.authRetrofit.get() as Retrofit
                        val instance = retrofit.create(AuthApi::class.java)
                        return instance as T
                    }

                    13 -> {
                        // The auth Retrofit has its own client, built in case 14 with
                        // RequestInterceptor(2).
                        val httpClient = container.authHttpClient.get() as OkHttpClient
                        val builder = Retrofit.Builder()
                        builder.client(httpClient)
                        builder.baseUrl(BaseUrl.resolve("https://store.example/api/v1/"))
                        val gson = GsonBuilder().create()
                        builder.addConverterFactory(GsonConverterFactory.create(gson))
                        val instance = builder.build()
                        return instance as T
                    }

                    14 -> {
                        val builder = i_2.j().newBuilder()
                        builder.addInterceptor(RequestInterceptor(2))
                        val instance = builder.build()
                        return instance as T
                    }

                    15 -> {
                        // OrderObservable takes no dependencies, so each call gives a fresh,
                        // independent instance unless the container caches it.
                        val instance = OrderObservable()
                        return instance as T
                    }

                    16 -> {
                        val instance = LoginWithPhoneNumberUseCase(
                            container.authRepository.get() as PageRepository
                        )
                        return instance as T
                    }

                    17 -> {
                        val instance = VerifyLoginOtpUseCase(
                            container.authRepository.get() as PageRepository
                        )
                        return instance as T
                    }

                    18 -> {
                        val instance = RequestLoginOtpUseCase(
                            container.authRepository.get() as PageRepository
                        )
                        return instance as T
                    }

                    19 -> {
                        val instance = LogoutAccountUseCase(
                            container.authRepository.get() as PageRepository
                        )
                        return instance as T
                    }

                    20 -> {
                        // Cases 20 and 24 to 27 read the channel repository through the container
                        // rather than building ItemRepository directly. They share it whenever the
                        // container scopes that slot.
                        val instance = GetChannelDetailsUseCase(
                            container.channelRepository.get() as ItemRepository
                        )
                        return instance as T
                    }

                    21 -> {
                        val instance = ItemRepository(
                            container.channelsService.get() as ChannelsApi
                        )
                        return instance as T
                    }

                    22 -> {
                        val retrofit = container.channelsRetrofit.get() as Retrofit
                        val instance = retrofit.create(ChannelsApi::class.java)
                        return instance as T
                    }

                    23 -> {
                        val httpClient = container.httpClient.get() as OkHttpClient
                        val builder = Retrofit.Builder()
                        builder.client(httpClient)
                        builder.baseUrl(BaseUrl.resolve("https://channels.example/api/v1/atv/"))
                        // Gson() and GsonBuilder().create() both give default settings. Swapping
                        // one for the other here does not change parsing.
                        val gson = Gson()
                        builder.addConverterFactory(GsonConverterFactory.create(gson))
                        val instance = builder.build()
                        return instance as T
                    }

                    24 -> {
                        val instance = GetChannelRateUseCase(
                            container.channelRepository.get() as ItemRepository
                        )
                        return instance as T
                    }

                    25 -> {
                        val instance = RateChannelUseCase(
                            container.channelRepository.get() as ItemRepository
                        )
                        return instance as T
                    }

                    26 -> {
                        val instance = ReportChannelUseCase(
                            container.channelRepository.get() as ItemRepository
                        )
                        return instance as T
                    }

                    27 -> {
                        val instance = GetChannelReportReasonUseCase(
                            container.channelRepository.get() as ItemRepository
                        )
                        return instance as T
                    }

                    28 -> {
                        // This use case goes through FlushStore. Case 32 talks to ChannelsV2Api
                        // directly, so the two read the same service by different paths.
                        val instance = GetChannelsSubCollectionsUseCase(
                            container.flushStore.get() as FlushStore
                        )
                        return instance as T
                    }

                    29 -> {
                        val instance = FlushStore(
                            container.channelsV2Service.get() as ChannelsV2Api
                        )
                        return instance as T
                    }

                    30 -> {
                        val retrofit = container.channelsV2Retrofit.get() as Retrofit
                        val instance = retrofit.create(ChannelsV2Api::class.java)
                        return instance as T
                    }

                    31 -> {
                        val httpClient = container.httpClient.get() as OkHttpClient
                        val builder = Retrofit.Builder()
                        builder.client(httpClient)
                        // The v2 channel base URL differs from case 23 only in its version
                        // segment. Both use the shared httpClient.
                        builder.baseUrl(BaseUrl.resolve("https://channels.example/api/v2/atv/"))
                        val gson = Gson()
                        builder.addConverterFactory(GsonConverterFactory.create(gson))
                        val instance = builder.build()
                        return instance as T
                    }

                    32 -> {
                        val instance = GetChannelsBySubCollectionsUseCase(
                            container.channelsV2Service.get() as ChannelsV2Api
                        )
                        return instance as T
                    }

                    33 -> {
                        val instance = CreateProductOrderUseCase(
                            container.paymentRepository.get() as PaymentRepository
                        )
                        return instance as T
                    }

                    34 -> {
                        // PaymentRepository depends only on the payment service. Every payment use
                        // case from 33 to 62 reads it through the paymentRepository slot.
                        val instance = PaymentRepository(
                            container.paymentService.get() as PagingApi
                        )
                        return instance as T
                    }

                    35 -> {
                        val retrofit = container.paymentRetrofit.get() as Retrofit
                        val instance = retrofit.create(PagingApi::class.java)
                        return instance as T
                    }

                    36 -> {
                        val httpClient = container.httpClient.get() as OkHttpClient
                        val builder = Retrofit.Builder()
                        // newBuilder copies the shared client's settings into a new builder.
                        // Wrapping it yields a separate client for payments, so later changes to
                        // clientBuilder do not touch httpClient.
                        val clientBuilder = httpClient.newBuilder()
                        builder.client(clientBuilder.build())
                        // The payment base URL places the version after the atv segment, unlike
                        // the other services.
                        builder.baseUrl(BaseUrl.resolve("https://pay.example/api/atv/v1/"))
                        val gson = GsonBuilder().create()
                        builder.addConverterFactory(GsonConverterFactory.create(gson))
                        val instance = builder.build()
                        return instance as T
                    }

                    37 -> {
                        val instance = CreateProductOrderWithPricingUseCase(
                            container.paymentRepository.get() as PaymentRepository
                        )
                        return instance as T
                    }

                    38 -> {
                        val instance = CreateProductOrderGatewayUseCase(
                            container.paymentRepository.get() as PaymentRepository
                        )
                        return instance as T
                    }

                    39 -> {
                        val instance = CreateOffSessionProductOrderUseCase(
                            container.paymentRepository.get() as PaymentRepository
                        )
                        return instance as T
                    }

                    40 -> {
                        val instance = SendProductPayLinkUseCase(
                            container.paymentRepository.get() as PaymentRepository
                        )
                        return instance as T
                    }

                    41 -> {
                        // The repository is resolved before the service. If either slot fails to
                        // build, the use case is never constructed.
                        val paymentRepository = container.paymentRepository.get() as PaymentRepository
                        val paymentService = container.paymentService.get() as PagingApi
                        // The constructor order here is service first, then repository, which is
                        // the reverse of the resolution order above. Cases 42, 43, 60 and 61
                        // follow the same pattern.
                        val instance = GetTransactionsListUseCase(paymentService, paymentRepository)
                        return instance as T
                    }

                    42 -> {
                        val paymentRepository = container.paymentRepository.get() as PaymentRepository
                        val paymentService = container.paymentService.get() as PagingApi
                        val instance = GetPurchasesListUseCase(paymentService, paymentRepository)
                        return instance as T
                    }

                    43 -> {
                        val paymentRepository = container.paymentRepository.get() as PaymentRepository
                        val paymentService = container.paymentService.get() as PagingApi
                        val instance = GetProductsListUseCase(paymentService, paymentRepository)
                        return instance as T
                    }

                    44 -> {
                        val instance = GetTermsUseCase(
                            container.paymentRepository.get() as PaymentRepository
                        )
                        return instance as T
                    }

                    45 -> {
                        val instance = AcceptTermsUseCase(
                            container.paymentRepository.get() as PaymentRepository
                        )
                        return instance as T
                    }

                    46 -> {
                        val instance = VerifyNationalCodeWithShahkarUseCase(
                            container.paymentRepository.get() as PaymentRepository
                        )
                        return instance as T
                    }

                    47 -> {
                        val instance = SendTermsViaSmsUseCase(
                            container.paymentRepository.get() as PaymentRepository
                        )
                        return instance as T
                    }

                    48 -> {
                        val instance = RequestOtpUseCase(
                            container.paymentRepository.get() as PaymentRepository
                        )
                        return instance as T
                    }

                    49 -> {
                        val instance = VerifyOtpUseCase(
                            container.paymentRepository.get() as PaymentRepository
                        )
                        return instance as T
                    }

                    50 -> {
                        val instance = EnableUserPasswordUseCase(
                            container.paymentRepository.get() as PaymentRepository
                        )
                        return instance as T
                    }

                    51 -> {
                        val instance = PayByCreditUseCase(
                            container.paymentRepository.get() as PaymentRepository
                        )
                        return instance as T
                    }

                    52 -> {
                        val instance = SettleOrderUseCase(
                            container.paymentRepository.get() as PaymentRepository
                        )
                        return instance as T
                    }

                    53 -> {
                        val instance = SetPaymentProfilePasscodeEnabledUseCase(
                            container.paymentRepository.get() as PaymentRepository
                        )
                        return instance as T
                    }

                    54 -> {
                        val instance = GetPaymentGuideUseCase(
                            container.paymentRepository.get() as PaymentRepository
                        )
                        return instance as T
                    }

                    55 -> {
                        val instance = GetUserCreditInfoUseCase(
                            container.paymentRepository.get() as PaymentRepository
                        )
                        return instance as T
                    }

                    56 -> {
                        // The repository is resolved but the use case takes no arguments.
                        container.paymentRepository.get()
                        val instance = GetProductDetailsUseCase()
                        return instance as T
                    }

                    57 -> {
                        val instance = ValidateVoucherCodeUseCase(
                            container.paymentRepository.get() as PaymentRepository
                        )
                        return instance as T
                    }

                    58 -> {
                        val instance = RevokeVoucherCodeUseCase(
                            container.paymentRepository.get() as PaymentRepository
                        )
                        return instance as T
                    }

                    59 -> {
                        val instance = ProvideProductToSupplierUseCase(
                            container.paymentRepository.get() as PaymentRepository
                        )
                        return instance as T
                    }

                    60 -> {
                        val paymentRepository = container.paymentRepository.get() as PaymentRepository
                        val paymentService = container.paymentService.get() as PagingApi
                        val instance = GetOffSessionProviderProductsListUseCase(paymentService, paymentRepository)
                        return instance as T
                    }

                    61 -> {
                        val paymentRepository = container.paymentRepository.get() as PaymentRepository
                        val paymentService = container.paymentService.get() as PagingApi
                        val instance = GetSuppliersSubscriptionsUseCase(paymentService, paymentRepository)
                        return instance as T
                    }

                    62 -> {
                        val instance = GetUserInfoUseCase(
                            container.paymentRepository.get() as PaymentRepository
                        )
                        return instance as T
                    }

                    63 -> {
                        // SearchPublicStoreAppUseCase takes the service first and the repository second, in the
                        // order they are resolved here.
                        val instance = SearchPublicStoreAppUseCase(
                            container.publicStoreService.get() as PublicStoreApi,
                            container.publicStoreRepository.get() as PublicStoreRepository
                        )
                        return instance as T
                    }

                    64 -> {
                        // PublicStoreApi is created from authRetrofit, so it shares that
                        // Retrofit's base URL, client and converter.
                        val retrofit = container.authRetrofit.get() as Retrofit
                        val instance = retrofit.create(PublicStoreApi::class.java)
                        return instance as T
                    }

                    65 -> {
                        // The public-store repository wraps the service from case 64. Cases 66 to
                        // 71 reach it through the publicStoreRepository slot.
                        val instance = PublicStoreRepository(
                            container.publicStoreService.get() as PublicStoreApi
                        )
                        return instance as T
                    }

                    66 -> {
                        val instance = GetPublicStoreAppDetailsUseCase(
                            container.publicStoreRepository.get() as PublicStoreRepository
                        )
                        return instance as T
                    }

                    67 -> {
                        val instance = FetchPublicStoreUpdateUseCase(
                            container.publicStoreRepository.get() as PublicStoreRepository
                        )
                        return instance as T
                    }

                    68 -> {
                        val instance = GetPublicStoreSubCollectionsUseCase(
                            container.publicStoreRepository.get() as PublicStoreRepository
                        )
                        return instance as T
                    }

                    69 -> {
                        // Here the repository is resolved first but passed second. Cases 70 and 71
                        // do the same.
                        val publicStoreRepository = container.publicStoreRepository.get() as PublicStoreRepository
                        val publicStoreService = container.publicStoreService.get() as PublicStoreApi
                        val instance = GetPublicStoreCollectionAppsUseCase(publicStoreService, publicStoreRepository)
                        return instance as T
                    }

                    70 -> {
                        val publicStoreRepository = container.publicStoreRepository.get() as PublicStoreRepository
                        val publicStoreService = container.publicStoreService.get() as PublicStoreApi
                        val instance = GetPublicStoreCollectionAdAppsUseCase(publicStoreService, publicStoreRepository)
                        return instance as T
                    }

                    71 -> {
                        val publicStoreRepository = container.publicStoreRepository.get() as PublicStoreRepository
                        val publicStoreService = container.publicStoreService.get() as PublicStoreApi
                        val instance = GetPublicStoreCollectionPaymentAppsUseCase(publicStoreService, publicStoreRepository)
                        return instance as T
                    }

                    72 -> {
                        // This search use case reads the v2 store service directly, without going
                        // through a repository.
                        val instance = SearchAppUseCase(
                            container.storeV2Service.get() as StoreApi
                        )
                        return instance as T
                    }

                    73 -> {
                        val instance = SearchChannelUseCase(
                            container.channelsV2Service.get() as ChannelsV2Api
                        )
                        return instance as T
                    }

                    74 -> {
                        // The storeRepository slot is cast to PaymentTransaction, not
                        // StoreRepositoryImpl. The slot must yield an object of that type, or the cast
                        // fails when the use case is built.
                        val instance = ConfirmSsoUseCase(
                            container.storeRepository.get() as PaymentTransaction
                        )
                        return instance as T
                    }

                    75 -> {
                        val instance = GetAppDetailsUseCase(
                            container.storeRepository.get() as PaymentTransaction
                        )
                        return instance as T
                    }

                    76 -> {
                        val instance = AddUserReviewUseCase(
                            container.storeRepository.get() as PaymentTransaction
                        )
                        return instance as T
                    }

                    77 -> {
                        val instance = FetchUpdateUseCase(
                            container.storeRepository.get() as PaymentTransaction
                        )
                        return instance as T
                    }

                    78 -> {
                        val instance = SubmitUserFeedbackUseCase(
                            container.storeRepository.get() as PaymentTransaction
                        )
                        return instance as T
                    }

                    79 -> {
                        val instance = SubmitUserReportUseCase(
                            container.storeRepository.get() as PaymentTransaction
                        )
                        return instance as T
                    }

                    80 -> {
                        val instance = ReportAppInstallationFailureUseCase(
                            container.storeRepository.get() as PaymentTransaction
                        )
                        return instance as T
                    }

                    81 -> {
                        val instance = LogUserDeviceInfoUseCase(
                            container.storeRepository.get() as PaymentTransaction
                        )
                        return instance as T
                    }

                    82 -> {
                        val instance = GetStoreSubCollectionsUseCase(
                            container.storeRepository.get() as PaymentTransaction
                        )
                        return instance as T
                    }

                    83 -> {
                        // The collection use cases in 83 to 85 take the repository and also the
                        // raw store service, in that order.
                        val instance = GetStoreCollectionAppsUseCase(
                            container.storeRepository.get() as PaymentTransaction,
                            container.storeService.get() as PagingApi2
                        )
                        return instance as T
                    }

                    84 -> {
                        val instance = GetStoreCollectionAdAppsUseCase(
                            container.storeRepository.get() as PaymentTransaction,
                            container.storeService.get() as PagingApi2
                        )
                        return instance as T
                    }

                    85 -> {
                        val instance = GetStoreCollectionPaymentAppsUseCase(
                            container.storeRepository.get() as PaymentTransaction,
                            container.storeService.get() as PagingApi2
                        )
                        return instance as T
                    }

                    86 -> {
                        // GetAppUpdateUseCase and GetLauncherUpdateUseCase (case 90) both read the same
                        // updateRepository slot.
                        val instance = GetAppUpdateUseCase(
                            container.updateRepository.get() as UpdateRepository
                        )
                        return instance as T
                    }

                    87 -> {
                        // UpdateRepository is built on the PageFetcher service from case 88.
                        val instance = UpdateRepository(
                            container.updateService.get() as PageFetcher
                        )
                        return instance as T
                    }

                    88 -> {
                        val retrofit = container.updateRetrofit.get() as Retrofit
                        // PageFetcher is bound to the Retrofit built in case 89, which points at
                        // the accounting app path.
                        val instance = retrofit.create(PageFetcher::class.java)
                        return instance as T
                    }

                    89 -> {
                        val httpClient = container.httpClient.get() as OkHttpClient
                        val builder = Retrofit.Builder()
                        builder.client(httpClient)
                        // This Retrofit uses the shared httpClient with the accounting base URL
                        // and default Gson.
                        builder.baseUrl(BaseUrl.resolve("https://api.example/accounting/api/v1/atv/app/"))
                        val gson = GsonBuilder().create()
                        builder.addConverterFactory(GsonConverterFactory.create(gson))
                        val instance = builder.build()
                        return instance as T
                    }

                    90 -> {
                        val instance = GetLauncherUpdateUseCase(
                            container.updateRepository.get() as UpdateRepository
                        )
                        return instance as T
                    }

                    else -> throw AssertionError(index)
                }
            }

            else -> {
                // For any kind other than 0, the index selects a view model. Index numbers here
                // must match the container slots created with that kind.
                when (index) {
                    0 -> {
                        // The arguments are positional. Their order must match the LoginViewModel
                        // constructor, because all four are distinct use case types resolved from
                        // the auth repository.
                        val instance = LoginViewModel(
                            container.loginWithPhoneNumber.get() as LoginWithPhoneNumberUseCase,
                            container.verifyLoginOtp.get() as VerifyLoginOtpUseCase,
                            container.requestLoginOtp.get() as RequestLoginOtpUseCase,
                            container.logoutAccount.get() as LogoutAccountUseCase
                        )
                        return instance as T
                    }

                    1 -> {
                        // Each use case here is resolved separately from the container. Channel
                        // use cases share the repository only if the container scopes it.
                        val instance = ChannelViewModel(
                            container.channelDetails.get() as GetChannelDetailsUseCase,
                            container.channelRate.get() as GetChannelRateUseCase,
                            container.rateChannel.get() as RateChannelUseCase,
                            container.reportChannel.get() as ReportChannelUseCase,
                            container.channelReportReason.get() as GetChannelReportReasonUseCase,
                            container.channelSubCollections.get() as GetChannelsSubCollectionsUseCase,
                            container.channelsBySubCollections.get() as GetChannelsBySubCollectionsUseCase
                        )
                        return instance as T
                    }

                    2 -> {
                        // This view model and ProductViewModel both take the order-creation use
                        // cases. They share those instances only when the container caches them.
                        val instance = ProductOrderViewModel(
                            container.createProductOrder.get() as CreateProductOrderUseCase,
                            container.createProductOrderWithPricing.get() as CreateProductOrderWithPricingUseCase,
                            container.createProductOrderGateway.get() as CreateProductOrderGatewayUseCase,
                            container.createOffSessionProductOrder.get() as CreateOffSessionProductOrderUseCase
                        )
                        return instance as T
                    }

                    3 -> {
                        // This constructor takes many arguments and is matched by position. Adding
                        // or reordering a parameter means updating this list in the same order.
                        val instance = ProductViewModel(
                            container.createProductOrder.get() as CreateProductOrderUseCase,
                            container.createProductOrderWithPricing.get() as CreateProductOrderWithPricingUseCase,
                            container.sendProductPayLink.get() as SendProductPayLinkUseCase,
                            container.getTransactionsList.get() as GetTransactionsListUseCase,
                            container.getPurchasesList.get() as GetPurchasesListUseCase,
                            container.getProductsList.get() as GetProductsListUseCase,
                            container.getTerms.get() as GetTermsUseCase,
                            container.acceptTerms.get() as AcceptTermsUseCase,
                            container.verifyNationalCodeWithShahkar.get() as VerifyNationalCodeWithShahkarUseCase,
                            container.sendTermsViaSms.get() as SendTermsViaSmsUseCase,
                            container.requestOtp.get() as RequestOtpUseCase,
                            container.verifyOtp.get() as VerifyOtpUseCase,
                            container.enableUserPassword.get() as EnableUserPasswordUseCase,
                            container.payByCredit.get() as PayByCreditUseCase,
                            container.settleOrder.get() as SettleOrderUseCase,
                            container.setPaymentProfilePasscodeEnabled.get() as SetPaymentProfilePasscodeEnabledUseCase,
                            container.getPaymentGuide.get() as GetPaymentGuideUseCase,
                            container.getUserCreditInfo.get() as GetUserCreditInfoUseCase,
                            container.getProductDetails.get() as GetProductDetailsUseCase,
                            container.validateVoucherCode.get() as ValidateVoucherCodeUseCase,
                            container.revokeVoucherCode.get() as RevokeVoucherCodeUseCase,
                            container.provideProductToSupplier.get() as ProvideProductToSupplierUseCase,
                            container.createProductOrderGateway.get() as CreateProductOrderGatewayUseCase,
                            container.getOffSessionProviderProductsList.get() as GetOffSessionProviderProductsListUseCase,
                            container.getSuppliersSubscriptions.get() as GetSuppliersSubscriptionsUseCase,
                            container.getUserInfo.get() as GetUserInfoUseCase,
                        );
                        return instance as T
                    }

                    4 -> {
                        // The arguments are given in the constructor's own order, one per
                        // public-store use case from cases 63 to 71.
                        val instance = PublicStoreViewModel(
                            container.searchUseCase.get() as SearchPublicStoreAppUseCase,
                            container.appDetailsUseCase.get() as GetPublicStoreAppDetailsUseCase,
                            container.updateUseCase.get() as FetchPublicStoreUpdateUseCase,
                            container.subCollectionsUseCase.get() as GetPublicStoreSubCollectionsUseCase,
                            container.collectionAppsUseCase.get() as GetPublicStoreCollectionAppsUseCase,
                            container.collectionAdAppsUseCase.get() as GetPublicStoreCollectionAdAppsUseCase,
                            container.paymentAppsUseCase.get() as GetPublicStoreCollectionPaymentAppsUseCase,
                        )
                        return instance as T
                    }

                    5 -> {
                        // App search and channel search are resolved independently, so either one
                        // can be rebuilt without the other.
                        val instance = SearchViewModel(
                            container.searchAppUseCase.get() as SearchAppUseCase,
                            container.searchChannelUseCase.get() as SearchChannelUseCase,
                        )
                        return instance as T
                    }

                    6 -> {
                        // ConfirmSsoUseCase depends on the storeRepository slot, so this view
                        // model fails to build if that slot does not yield a PaymentTransaction.
                        val instance = ConfirmSsoViewModel(
                            container.confirmSsoUseCase.get() as ConfirmSsoUseCase
                        )
                        return instance as T
                    }

                    7 -> {
                        // These eleven use cases come from cases 75 to 85 and are passed in that
                        // same order.
                        val instance = StoreViewModel(
                            container.getAppDetailsUseCase.get() as GetAppDetailsUseCase,
                            container.addUserReviewUseCase.get() as AddUserReviewUseCase,
                            container.fetchUpdateUseCase.get() as FetchUpdateUseCase,
                            container.submitUserFeedbackUseCase.get() as SubmitUserFeedbackUseCase,
                            container.submitUserReportUseCase.get() as SubmitUserReportUseCase,
                            container.reportAppInstallationFailureUseCase.get() as ReportAppInstallationFailureUseCase,
                            container.logUserDeviceInfoUseCase.get() as LogUserDeviceInfoUseCase,
                            container.getStoreSubCollectionsUseCase.get() as GetStoreSubCollectionsUseCase,
                            container.getStoreCollectionAppsUseCase.get() as GetStoreCollectionAppsUseCase,
                            container.getStoreCollectionAdAppsUseCase.get() as GetStoreCollectionAdAppsUseCase,
                            container.getStoreCollectionPaymentAppsUseCase.get() as GetStoreCollectionPaymentAppsUseCase,
                        )
                        return instance as T
                    }

                    8 -> {
                        // Both update use cases rely on the updateRepository slot. A failure in
                        // case 87 or 88 stops this view model from being built.
                        val instance = UpdateViewModel(
                            container.appUpdateUseCase.get() as GetAppUpdateUseCase,
                            container.launcherUpdateUseCase.get() as GetLauncherUpdateUseCase
                        )
                        return instance as T
                    }

                    else -> throw AssertionError(index)
                }
            }
        }
    }
}
