/*
 * Shows every FeedbackType value as a card in a grid, above which the app's banner and name appear
 * when the app came in the "app" argument. The app's id, banner URL and name are copied into
 * fields before the grid is set up. Card clicks go to MultiTypeCallback.
 */
package app.details

import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.leanback.widget.ArrayObjectAdapter
import app.channel.StoreViewModel
import app.collections2.AppDetails
import app.collections2.FeedbackType
import app.dispatch.MultiTypeCallback
import app.ui.rows.CardPresenter
import app.util.load
import ir.zenvovel.store.R

class FeedbackFragment : ReportGridFragment() {
    val viewModel: StoreViewModel by viewModels<StoreViewModel>()
    var appId: Int? = null
    var bannerUrl: String? = null
    var title: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing argument leaves all three fields null, so only the grid shows.
        val appZero: AppDetails? = arguments?.getParcelable("app")

        appZero?.let { nonNullApp ->
            appId = nonNullApp.appId
            bannerUrl = nonNullApp.bannerUrl
            title = nonNullApp.name
        }

        setupGrid()

        val feedbackType = FeedbackType.values()
        val itemList = feedbackType.toList()
        val adapter = ArrayObjectAdapter(CardPresenter(1))
        // The adapter holds every FeedbackType value in declaration order.
        adapter.addAll(0, itemList)
        gridContainer().setAdapter(adapter)


        with(binding!!) {
            // The banner and title show only when an app id exists, and each one also needs its
            // own value.
            appId?.let {
                bannerUrl?.let {
                    bannerCardBaseVerticalGrid.visibility = View.VISIBLE
                    bannerImageBaseVerticalGrid.load(
                        it,
                        R.drawable.screenshot_placeholder,
                        R.drawable.screenshot_placeholder
                    )
                }
                title?.let {
                    bodyText.apply {
                        visibility = View.VISIBLE
                        text = it
                    }
                }
            }
        }

        // Card clicks go to MultiTypeCallback with 6, which sets this screen apart from the report
        // screen's 7.
        gridContainer().setOnItemViewClickedListener(MultiTypeCallback(this, 6))
    }
}
