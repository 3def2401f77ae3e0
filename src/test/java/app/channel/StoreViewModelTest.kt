package app.channel

import api.InstallApi
import api.PagingApi2
import app.collections2.FetchUpdateAppCollection
import app.provider.AddUserReviewUseCase
import app.provider.FetchUpdateUseCase
import app.provider.GetAppDetailsUseCase
import app.provider.GetStoreCollectionAdAppsUseCase
import app.provider.GetStoreCollectionAppsUseCase
import app.provider.GetStoreCollectionPaymentAppsUseCase
import app.provider.GetStoreSubCollectionsUseCase
import app.provider.LogUserDeviceInfoUseCase
import app.provider.ReportAppInstallationFailureUseCase
import app.provider.SubmitUserFeedbackUseCase
import app.provider.SubmitUserReportUseCase
import app.state.SuccessState
import data.StoreRepositoryImpl
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import purchase.PurchaseQuery

/** StoreViewModel as ProviderFactory case 7 builds it, against the stand-in server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class StoreViewModelTest {
    @get:Rule
    val server = StandInServer()

    @Test
    fun appDetailsAreTheAppTheServerHolds() {
        val retrofit = server.retrofit("https://store.example/api/v1/")
        val api = retrofit.create(PagingApi2::class.java)
        val store = StoreRepositoryImpl(api, retrofit.create(InstallApi::class.java))
        val vm = StoreViewModel(
            GetAppDetailsUseCase(store), AddUserReviewUseCase(store), FetchUpdateUseCase(store),
            SubmitUserFeedbackUseCase(store), SubmitUserReportUseCase(store), ReportAppInstallationFailureUseCase(store),
            LogUserDeviceInfoUseCase(store), GetStoreSubCollectionsUseCase(store), GetStoreCollectionAppsUseCase(store, api),
            GetStoreCollectionAdAppsUseCase(store, api), GetStoreCollectionPaymentAppsUseCase(store, api),
        )

        val state = vm.getAppDetails(PurchaseQuery(listOf(PurchaseQuery.InstalledApp("ir.example.paint", 0))), "app_detail").await()

        val app = ((state as SuccessState).data as FetchUpdateAppCollection).appsList!!.single()
        val paint = server.data.getAsJsonArray("apps").map { it.asJsonObject }
            .single { it["packageName"].asString == "ir.example.paint" }
        assertEquals(paint["id"].asInt, app.appId)
        assertEquals(paint["name"].asString, app.name)
    }
}
