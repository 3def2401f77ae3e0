package app.channel.details

import androidx.fragment.app.viewModels
import androidx.leanback.app.K_2
import androidx.leanback.widget.X_2
import androidx.leanback.widget.d_2
import androidx.lifecycle.o0_2
import app.account.LoginStatus
import app.browse.ContentAction
import app.browse.ObserverAdapter
import app.browse.ResultHandler
import app.channel.ChannelViewModel
import app.channel.FetchSubCollections
import app.compat2.CompatHelper
import app.login.NavigationAction
import app.ui.cards.TabType
import app.ui.presenter.ChannelTabRow
import app.ui.rows.TabHeaderItem
import ui.dialog.InternetProblemDialogFragment

/**
 * Home screen with a main tab row and a large row; item clicks go through ContentAction and
 * loading starts through observeHomeState.
 */
class HomeFragment : BaseHiltDialogFragment() {

    companion object {
        const val INITIAL_INDEX = 0
    }

    val viewModel: ChannelViewModel by viewModels()
    var firstLoad = true

    override fun setupRows() {
        val tabRows =
            d_2(
                ChannelTabRow(
                    TabType.MAIN,
                    true,
                    4
                )
            )
        val largeRows =
            d_2(
                ChannelTabRow(
                    TabType.LARGE,
                    false,
                    6
                )
            )
        val rowsAdapter = d_2(TabHeaderItem(2))
        // Both rows start with placeholder items at INITIAL_INDEX: four in the main tab row and
        // three in the large row.
        tabRows.n(INITIAL_INDEX, CompatHelper.createItemList(4))
        largeRows.n(INITIAL_INDEX, CompatHelper.createItemList(3))
        // The order of adding sets the row order, so the main tab row sits above the large row.
        rowsAdapter.m(X_2(tabRows))
        rowsAdapter.m(X_2(largeRows))
        S0(rowsAdapter)
    }

    override fun onStartLoad() {
        observeHomeState()
    }

    override fun getLoginStatus(): Int = LoginStatus.LOGGED_IN.status

    override fun setItemClickListener() {
        val onClick = ContentAction(this, 1)
        d0_3 = onClick
        // Hand the listener to the rows fragment too when it is already attached.
        val mainAdapter = D
        if (mainAdapter != null) {
            val rowsFragment = mainAdapter.a as K_2
            rowsFragment.s = onClick
            // The listener is already assigned when this throws, which happens once the rows
            // fragment has created its views.
            if (rowsFragment.n) {
                throw IllegalStateException("Item clicked listener must be set before views are created")
            }
        }
        c0 = ChannelRowPresenter(this, 5)
    }

    fun showInternetProblemDialog() {
        InternetProblemDialogFragment(NavigationAction(this, 1))
            .Q0(x(), "InternetProblemDialogFragment")
    }

    fun observeHomeState() {
        val vm = viewModel
        // Results of FetchSubCollections for this view model are passed to ResultHandler, which is
        // bound to this fragment.
        o0_2.h(FetchSubCollections(vm, null)).d(D(), ObserverAdapter(3, ResultHandler(this, 3)))
    }
}
