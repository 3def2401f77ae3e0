/*
 * Reads a package name from the intent's data and closes at once when there is none. Otherwise it
 * sends the store one query for that package with its installed version code, and the LiveData
 * result goes through FunctionObserver to the TaskCallback that holds the dialog.
 */
package ir.zenvovel.store.presentation.view.install

import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.browse.TaskCallback
import app.channel.StoreViewModel
import app.details.InjectableActivity
import app.install.InstantInstallDialogFragment
import app.install.InstantInstallLambda
import app.login.FunctionObserver
import app.support.getVersionCode
import purchase.PurchaseQuery
import types.RequestSource

/**
 * Installs one app from a link that names it (query "store=<package>", or last path segment
 * "store=<package>"): asks the store for the package's update, then shows InstantInstallDialogFragment to confirm, download
 * and install it (TaskCallback kind 6).
 */
class InstantInstallActivity : InjectableActivity(2) {

    /**
     * The model is created on first access in onCreate, from the store, factory and extras that
     * InstantInstallLambda returns.
     */
    val storeViewModel by ViewModelLazy(
        StoreViewModel::class,
        { InstantInstallLambda(this, 1).invoke() as ViewModelStore },
        { InstantInstallLambda(this, 0).invoke() as ViewModelProvider.Factory },
        { InstantInstallLambda(this, 2).invoke() as CreationExtras }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.data
        // For example, a query store=com.example wins. Otherwise a last segment store=com.example
        // becomes com.example, and a last segment without that prefix is used whole.
        val packageName = uri?.getQueryParameter("store") ?: uri?.lastPathSegment?.replace("store=", "")
        if (packageName.isNullOrEmpty()) {
            finish()
            return
        }
        // The installed version (0 when absent) makes the store answer with the newer release.
        val query = PurchaseQuery(listOf(PurchaseQuery.InstalledApp(packageName, getVersionCode(packageName))))
        storeViewModel.getAppDetails(query, RequestSource.INSTANT_INSTALL.value)
            .observe(this, FunctionObserver(4, TaskCallback(6, InstantInstallDialogFragment(), this)))
    }
}
