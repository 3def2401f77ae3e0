/*
 * Shows an app's details in one of two ways. For a VIEW intent it takes an app id from the data
 * URI, wraps it in a PurchaseQuery and observes the StoreViewModel result through a ResultHandler,
 * without setting any layout here. For any other action it loads the details layout and places an
 * AppDetailsFragment2 in its container.
 */
package ir.zenvovel.store.presentation.view.detail.app

import android.os.Bundle
import app.analytics.ScreenName
import app.browse.ResultHandler
import app.channel.StoreViewModel
import app.details.AppDetailsFragment2
import app.details.DetailsLazyProvider
import app.details.InjectableActivity
import app.login.FunctionObserver
import androidx.lifecycle.ViewModelLazy
import app.preferences.FeatureFlags
import purchase.PurchaseQuery
import ir.zenvovel.store.R

class AppDetailsActivity : InjectableActivity(0) {

    /**
     * Following ViewModelLazy's parameter order, the providers supply the store, the factory and
     * the creation extras; the view model is created on the first access to value.
     */
    val viewModel: ViewModelLazy<StoreViewModel> =
        ViewModelLazy((
            StoreViewModel::class.java).kotlin,
            DetailsLazyProvider(this, 1),
            DetailsLazyProvider(this, 0),
            DetailsLazyProvider(this, 2)
        )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = getIntent()

        if (intent.getAction() == "android.intent.action.VIEW") {
            val flagsResolver = FeatureFlags.getSessionKey()
            val uri = getIntent().getData()
            if (uri != null) {
                // Example: host details with ?id=com.example.app gives com.example.app; a path
                // ending in store=com.example gives com.example; with no last path segment the !!
                // throws and the store query parameter is used instead.
                val appId: String? =
                    if ((uri.getHost() == "details")
                        || (uri.getPath() == "play.google.com")
                    ) {
                        uri.getQueryParameter("id")
                    } else {
                            try {
                                uri.getLastPathSegment()!!
                                    .replace("store=", "")
                            } catch (e: NullPointerException) {
                                uri.getQueryParameter("store")
                            }
                    }

                // appId must be non-null here, since !! throws when the chosen source had no
                // value.
                val purchaseQuery = PurchaseQuery(
                    listOf(PurchaseQuery.InstalledApp(appId!!, DEFAULT_FLAGS))
                )
                // The observer is tied to this activity's lifecycle.
                viewModel.value.getAppDetails(purchaseQuery, ScreenName.APP_DETAIL.getValue()).observe(
                this, FunctionObserver(1, ResultHandler(this, 5)))
            }
        } else {
            setContentView(R.layout.activity_mobile_details)

            val final = getSupportFragmentManager()
            val transaction = final.beginTransaction()
            val fragment = AppDetailsFragment2()

            transaction.replace(R.id.details_fragment_container, fragment, null)
            transaction.commit()
        }
    }

    private companion object {
        private const val DEFAULT_FLAGS = 0
    }
}
