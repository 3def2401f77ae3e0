/*
 * Handles focus and click events from a Leanback grid of PaymentItem entries on the payment
 * screen. When an item gains focus, it highlights that view and clears the previous one. It then
 * picks a panel from three inputs: fragment.callingFromStoreProfile, the stored user status and
 * the grid container's selectedCode. The chosen panel sets the pane texts and visibility through
 * the fragment's binding and swaps the content through replaceFragment. Every selection, whichever
 * branch runs, ends by logging a payment_page_view event to two analytics sinks. Clicks do
 * something only for the login-layout entry in store-profile mode, where they open a result dialog
 * whose callbacks pop it again.
 */
package app.payment

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.leanback.widget.OnItemViewClickedListener
import androidx.leanback.widget.OnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import app.login.LoginFragment
import app.login.LoginLayoutFragment
import app.model.PaymentItem
import app.payment2.PurchaseStatus as PaymentState
import app.prefs.AppPreferences
import app.prefs.FeatureFlags
import app.support.ProfileType
import app.util.ImageLoader
import io.appmetrica.analytics.AppMetrica
import ir.zenvovel.store.App
import ir.zenvovel.store.R

/**
 * Holds no state of its own: the last highlighted view, the binding, the grid container and the
 * child fragment manager all belong to the fragment. One instance can therefore serve as both the
 * selection listener and the click listener.
 */
class PaymentMainPresenter(private val fragment: PaymentMainFragment) :
    OnItemViewSelectedListener, OnItemViewClickedListener {

    /**
     * Runs on every focus change. The branch is chosen by the container's selectedCode, not by the
     * item argument. The item only has to be a PaymentItem, and it supplies titleRes for the
     * left-pane title.
     */
    override fun onItemSelected(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // Highlight the selected item and clear the highlight of the previous one
        itemViewHolder?.view?.setBackgroundResource(R.drawable.item_click_shape)

        // The old view is cleared only when it differs from the newly focused one. If focus comes
        // back to the same view, clearing it would erase the highlight just applied above.
        if (fragment.rootView != null && fragment.rootView != itemViewHolder?.view) {
            fragment.rootView?.setBackgroundResource(android.R.color.transparent)
        }
        // rootView carries the highlighted view from one call to the next. A null view holder
        // stores null, so the next call has nothing to clear.
        fragment.rootView = itemViewHolder?.view

        // The status is read again on each selection, so a status change takes effect at the next
        // focus change without rebuilding the presenter.
        val userStatus = AppPreferences.userStatus()

        // If selectedCode matches none of the codes tested below, no pane or fragment changes. The
        // analytics event at the end is still sent.
        val selectedCode = fragment.mGridContainer.selectedCode

        // Any item that is not a PaymentItem skips all UI work but still reaches the logging step.
        if ((item is PaymentItem)) {
            val loginItem = PaymentItem.LOGIN
            val purchaseItem = PaymentItem.PURCHASES
            val transactionsItem = PaymentItem.TRANSACTIONS

            // Store-profile mode ignores the user status entirely and offers purchases,
            // transactions, login and the login layout.
            if (fragment.callingFromStoreProfile) {
                if (selectedCode == purchaseItem.code) {
                    fragment.paymentMainBinding.apply {
                        leftPaneTitle.visibility = View.VISIBLE
                        leftPaneDesc.visibility = View.VISIBLE
                        rightPaneTitle.visibility = View.GONE
                        publicProfileContainer.visibility = View.VISIBLE
                        // This reads app.session.AppPreferences, a different object from the
                        // imported app.prefs.AppPreferences used for the status. A missing
                        // public_phone_number key gives an empty footer.
                        footerText.text = app.session.AppPreferences.preferences.value
                            .getString("public_phone_number", "")
                        leftPaneTitle.text = fragment.getString(item.titleRes)
                        leftPaneBottomGradiant.visibility = View.VISIBLE
                    }

                    // Each PurchasesFragment is created with an empty Bundle as its arguments.
                    // That happens in every branch that shows it.
                    fragment.replaceFragment(PurchasesFragment()
                        .apply {
                            arguments = Bundle()
                        }, true)
                } else if (selectedCode == transactionsItem.code) {
                    fragment.paymentMainBinding.apply {
                        leftPaneTitle.visibility = View.VISIBLE
                        leftPaneDesc.visibility = View.VISIBLE
                        leftPaneTitle.text = fragment.getString(item.titleRes)
                        leftPaneBottomGradiant.visibility = View.VISIBLE
                    }
                    fragment.replaceFragment(TransactionsFragment(), true)
                } else if (selectedCode == loginItem.code) {
                    fragment.paymentMainBinding.apply {
                        leftPaneTitle.visibility = View.VISIBLE
                        leftPaneDesc.visibility = View.VISIBLE
                        leftPaneTitle.text = fragment.getString(item.titleRes)
                        leftPaneDesc.text = fragment.getString(R.string.title_support)
                        leftPaneBottomGradiant.visibility = View.GONE
                        // The replacement is made from inside the binding's apply block, after the
                        // pane fields are set, so the order of effects matches the other cases.
                        fragment.replaceFragment(LoginFragment(), true)
                    }
                } else if (selectedCode == PaymentItem.LOGIN_LAYOUT.code) {
                    fragment.paymentMainBinding.apply {
                        leftPaneDesc.visibility = View.GONE
                        leftPaneTitle.visibility = View.GONE
                        leftPaneBottomGradiant.visibility = View.GONE
                    }
                    fragment.replaceFragment(LoginLayoutFragment(), true)
                }
            } else {
                // Statuses are tested in order: free or expired, then active, then trial, then the
                // fallback. A status that meets several predicates takes the first branch that
                // matches.
                if (ImageLoader.isFreeStatus(userStatus) || ImageLoader.isExpiredStatus(
                        userStatus
                    )
                ) {
                    fragment.paymentMainBinding.apply {
                        // The same right-pane title is set in the free/expired, active and
                        // default-trial branches. The fallback branch leaves it unchanged.
                        rightPaneTitle.text = fragment.getString(R.string.action_pay_credit)
                    }

                    val paymentPaneItem = PaymentItem.PAYMENT_PANE

                    // The payment pane calls issueTheLicense with the current status and 0. The
                    // trial branch below passes 1 for the same pane.
                    if (selectedCode == paymentPaneItem.code) {
                        com.bumptech.glide.e_2.z(0L) {
                            fragment.issueTheLicense(userStatus, 0)
                        }
                    } else if (selectedCode == purchaseItem.code) {
                        fragment.paymentMainBinding.apply {
                            leftPaneDesc.visibility = View.VISIBLE
                            leftPaneTitle.text = fragment.getString(item.titleRes)
                            leftPaneBottomGradiant.visibility = View.VISIBLE
                        }

                        fragment.replaceFragment(PurchasesFragment().apply {
                            arguments = Bundle()
                        }, true)
                    } else if (selectedCode == transactionsItem.code) {
                        fragment.paymentMainBinding.apply {
                            leftPaneDesc.visibility = View.VISIBLE
                            leftPaneTitle.text = fragment.getString(item.titleRes)
                            leftPaneBottomGradiant.visibility = View.VISIBLE
                        }
                        fragment.replaceFragment(TransactionsFragment(), true)
                    } else if (selectedCode == PaymentItem.INACTIVE_USER.code) {
                        fragment.paymentMainBinding.apply {
                            leftPaneDesc.visibility = View.GONE
                            leftPaneTitle.text = fragment.getString(item.titleRes)
                        }
                        fragment.replaceFragment(InactiveUserFragment().apply {
                            arguments = Bundle()
                        }, true)
                    } else if (selectedCode == loginItem.code) {
                        fragment.paymentMainBinding.apply {
                            leftPaneDesc.visibility = View.VISIBLE
                            leftPaneTitle.text = fragment.getString(item.titleRes)
                            leftPaneDesc.text = fragment.getString(R.string.title_support)
                            leftPaneBottomGradiant.visibility = View.GONE
                        }
                        fragment.replaceFragment(SupportFragment(), true)
                    }
                } else if (ImageLoader.isActiveStatus(userStatus)) {
                    fragment.paymentMainBinding.apply {
                        rightPaneTitle.text = fragment.getString(R.string.action_pay_credit)
                    }
                    // Active users get DELAYED instead of the payment pane. Selecting it shows
                    // PaymentResultFragment with a result built from empty id and timestamp, the
                    // FAILED state name and the background-payment title and message.
                    if (selectedCode == PaymentItem.DELAYED.code) {
                        com.bumptech.glide.e_2.z(0L) {
                            // PaymentState is PurchaseStatus under an import alias, so state holds
                            // the name of its FAILED constant.
                            val result = PaymentResult(
                                paymentId = "",
                                created_timestamp = "",
                                state = PaymentState.FAILED.name
                            )
                            fragment.replaceFragment(
                                PaymentResultFragment.newInstance(
                                    data = result,
                                    message = fragment.getString(R.string.message_payment_background),
                                    title = fragment.getString(R.string.payment_background_title)
                                ), true
                            )
                        }

                    } else if (selectedCode == purchaseItem.code) {
                        fragment.paymentMainBinding.apply {
                            leftPaneDesc.visibility = View.VISIBLE
                            leftPaneTitle.text = fragment.getString(item.titleRes)
                            leftPaneBottomGradiant.visibility = View.VISIBLE
                        }
                        fragment.replaceFragment(PurchasesFragment().apply {
                            arguments = Bundle()
                        }, true)
                    } else if (selectedCode == transactionsItem.code) {
                        fragment.paymentMainBinding.apply {
                            leftPaneDesc.visibility = View.VISIBLE
                            leftPaneTitle.text = fragment.getString(item.titleRes)
                            leftPaneBottomGradiant.visibility = View.VISIBLE
                        }
                        fragment.replaceFragment(TransactionsFragment(), true)
                    } else if (selectedCode == loginItem.code) {
                        fragment.paymentMainBinding.apply {
                            leftPaneDesc.visibility = View.VISIBLE
                            leftPaneTitle.text = fragment.getString(item.titleRes)
                            leftPaneDesc.text = fragment.getString(R.string.title_support)
                            leftPaneBottomGradiant.visibility = View.GONE
                            // Only the active-user login case resets the left pane's horizontal
                            // padding to payment_fragment_padding, keeping its top and bottom
                            // padding. No branch undoes this, so the padding stays after focus
                            // moves to another item.
                            leftPane.setPadding(
                                fragment.resources.getDimensionPixelSize(
                                    R.dimen.payment_fragment_padding
                                ), leftPane.paddingTop,
                                fragment.resources.getDimensionPixelSize(
                                    R.dimen.payment_fragment_padding
                                ),
                                leftPane.paddingBottom
                            )
                        }
                        fragment.replaceFragment(SupportFragment(), true)
                    }
                } else if (ImageLoader.isTrialStatus(userStatus)) {
                    // A trial user whose profile type override equals the default type gets the
                    // same menu as a free user, including the payment pane. Any other override
                    // leaves only purchases and transactions active.
                    val profileTypeOverride = FeatureFlags.profileTypeOverride
                    if (profileTypeOverride == ProfileType.PROFILE_TYPE_DEFAULT.type) {
                        fragment.paymentMainBinding.apply {
                            rightPaneTitle.text = fragment.getString(R.string.action_pay_credit)
                        }
                        if (selectedCode == PaymentItem.PAYMENT_PANE.code) {
                            com.bumptech.glide.e_2.z(0L) {
                                // This differs from the free/expired call only in its second
                                // argument, 1 instead of 0.
                                fragment.issueTheLicense(userStatus, 1)
                            }
                        } else if (selectedCode == purchaseItem.code) {
                            fragment.paymentMainBinding.apply {
                                leftPaneDesc.visibility = View.VISIBLE
                                leftPaneTitle.text = fragment.getString(item.titleRes)
                                leftPaneBottomGradiant.visibility = View.VISIBLE
                            }
                            fragment.replaceFragment(PurchasesFragment().apply {
                                arguments = Bundle()
                            }, true)
                        } else if (selectedCode == transactionsItem.code) {
                            fragment.paymentMainBinding.apply {
                                leftPaneDesc.visibility = View.VISIBLE
                                leftPaneTitle.text = fragment.getString(item.titleRes)
                                leftPaneBottomGradiant.visibility = View.VISIBLE
                            }
                            fragment.replaceFragment(TransactionsFragment(), true)
                        } else if (selectedCode == loginItem.code) {
                            fragment.paymentMainBinding.apply {
                                leftPaneDesc.visibility = View.VISIBLE
                                leftPaneTitle.text = fragment.getString(item.titleRes)
                                leftPaneDesc.text = fragment.getString(R.string.title_support)
                                leftPaneBottomGradiant.visibility = View.GONE
                            }
                            fragment.replaceFragment(SupportFragment(), true)
                        }
                    } else if (selectedCode == purchaseItem.code) {
                        fragment.paymentMainBinding.apply {
                            leftPaneDesc.visibility = View.VISIBLE
                            leftPaneTitle.text = fragment.getString(item.titleRes)
                            leftPaneBottomGradiant.visibility = View.VISIBLE
                        }

                        fragment.replaceFragment(PurchasesFragment().apply {
                            arguments = Bundle()
                        }, true)
                    } else if (selectedCode == transactionsItem.code) {
                        fragment.paymentMainBinding.apply {
                            leftPaneDesc.visibility = View.VISIBLE
                            leftPaneTitle.text = fragment.getString(item.titleRes)
                            leftPaneBottomGradiant.visibility = View.VISIBLE
                        }
                        fragment.replaceFragment(TransactionsFragment(), true)
                    }
                } else {
                    // The fallback covers statuses that match none of the predicates. It handles
                    // only purchases and transactions, and it is the one place that passes false
                    // to replaceFragment.
                    if (selectedCode == purchaseItem.code) {
                        fragment.paymentMainBinding.apply {
                            leftPaneDesc.visibility = View.VISIBLE
                            leftPaneTitle.text = fragment.getString(item.titleRes)
                            leftPaneBottomGradiant.visibility = View.VISIBLE
                        }

                        fragment.replaceFragment(PurchasesFragment().apply {
                            arguments = Bundle()
                        }, false)
                    } else if (selectedCode == transactionsItem.code) {
                        fragment.paymentMainBinding.apply {
                            leftPaneDesc.visibility = View.VISIBLE
                            leftPaneTitle.text = fragment.getString(item.titleRes)
                            leftPaneBottomGradiant.visibility = View.VISIBLE
                        }

                        fragment.replaceFragment(TransactionsFragment(), false)
                    }
                }
            }
        }

        // Logging runs after the branch, so the title is whatever text the left pane holds at that
        // point. When no branch set the title, for example on DELAYED, the login layout or a
        // non-PaymentItem, the previous selection's title is logged again.
        val appName = fragment.appName
        val title =
            fragment.paymentMainBinding.leftPaneTitle.text.toString()
        // The app's analytics object gets a Bundle and AppMetrica gets a Map, both with the same
        // event name and the same two keys. A null appName is sent as an empty string.
        App.instance.analytics.logEvent(
            "payment_page_view",
            bundleOf(
                "app_name" to (appName ?: ""),
                "title" to (title ?: ""),
            )
        )
        AppMetrica.reportEvent(
            "payment_page_view",
            mapOf(
                "app_name" to (appName ?: ""),
                "title" to (title ?: ""),
            )
        )
    }

    /**
     * Most codes do nothing on click, because selection alone already swaps the panel. Only the
     * login layout in store-profile mode reacts.
     */
    override fun onItemClicked(
        itemViewHolder: Presenter.ViewHolder?,
        item: Any?,
        rowViewHolder: RowPresenter.ViewHolder?,
        row: Row?
    ) {
        // As in onItemSelected, the grid container's selectedCode decides the action, and the item
        // argument only supplies titleRes.
        val selectedCode = fragment.mGridContainer.selectedCode
        if (item is PaymentItem) {
            val loginLayoutItem = PaymentItem.LOGIN_LAYOUT

            if (fragment.callingFromStoreProfile && selectedCode == loginLayoutItem.code) {
                // The dialog gets the item's title, the invoice title and the back and dismiss
                // labels. Every other argument is null.
                val dialog = ShowResultFragment.newInstance(
                    null,
                    null,
                    fragment.getString(item.titleRes),
                    fragment.getString(R.string.title_invoice),
                    fragment.getString(R.string.back_button),
                    fragment.getString(R.string.dismiss_button),
                    null,
                    null,
                    null
                )
                // The dialog is added on top of main_browse_grid in the child manager, not in
                // place of its content. Recording the transaction under the name
                // PaymentMainFragment lets the callbacks below pop it by name.
                fragment.childFragmentManager.beginTransaction()
                    .add(
                        R.id.main_browse_grid,
                        dialog
                    )
                    .addToBackStack("PaymentMainFragment").commit()

                // The listeners are set after commit, which only schedules the transaction, so
                // they are in place before the user can act on the dialog. The back and retry
                // listeners run the same pop and differ only in their last argument, 1 versus 0.
                dialog.backListener = BackListener({
                    fragment.childFragmentManager.apply {
                        // The count check skips the pop when the child back stack is empty.
                        if (backStackEntryCount > 0)
                            // Popping by name with POP_BACK_STACK_INCLUSIVE removes the named
                            // entry itself, which is the dialog's transaction. Any entries added
                            // after it are removed too.
                            popBackStack("PaymentMainFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    }
                }, false, dialog, 1)
                dialog.retryListener = BackListener({
                    fragment.childFragmentManager.apply {
                        if (backStackEntryCount > 0)
                            popBackStack("PaymentMainFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    }
                }, false, dialog, 0)

                // Dismissing the dialog runs the same guarded inclusive pop, so all three exits
                // from the dialog leave the child back stack in the same state.
                dialog.dismissCallback = {
                    fragment.childFragmentManager.apply {
                        if (backStackEntryCount > 0)
                            popBackStack("PaymentMainFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE)
                    }
                }
            }
        }
    }
}
