/*
 * Bottom-sheet dialog that offers to install one app and, on confirmation, runs the whole flow. It
 * refetches the app's details through StoreViewModel and compares the stable release's version
 * code with the installed one. When the release is newer, it enqueues an OkDownload task whose
 * InstallDownloadListener either installs the APK or dismisses the sheet. While the fetch or
 * download runs, the progress bar replaces both buttons, and failure states bring the buttons
 * back. Any dismissal also finishes the host activity.
 */
package app.install

import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.DialogInterface
import android.content.IntentFilter
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import app.common.CommonHelpers
import analytics.AnalyticsProvider
import analytics.Logger2 as AnalyticsLogger
import app.channel.StoreViewModel
import app.collections2.AppDetails
import app.databinding.InstantInstallBinding
import com.liulishuo.okdownload.DownloadTask
import androidx.core.content.res.ResourcesCompat
import app.receiver.InstallCompleteReceiver
import app.state.FailureState
import app.state.NetworkErrorState
import app.state.OfflineState
import app.state.SuccessState
import app.state.TimeoutState
import app.state.UiState
import app.support.findStableRelease
import app.support.getVersionCode
import com.bumptech.glide.c_2
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ir.zenvovel.store.App
import ir.zenvovel.store.R
import java.io.File
import java.util.HashMap

class InstantInstallDialogFragment : BottomSheetDialogFragment() {

    /**
     * Set in onCreateView; binding throws through !! if it is read before then.
     */
    private var _binding: InstantInstallBinding? = null

    private val binding get() = _binding!!

    private var appDetails: AppDetails? = null

    private val storeViewModel: StoreViewModel by viewModels()

    private var appId: Int? = null

    /**
     * Created on the first successful newer-version check and unregistered in onDestroyView.
     */
    private var downloadReceiver: BroadcastReceiver? = null

    /**
     * Assigned by InstallDownloadListener.taskStart and cancelled from the back-key handler.
     */
    internal var downloadTask: DownloadTask? = null

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.fragmentFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            BottomSheetDialog(requireContext(), R.style.OT_Widget_Store_BottomSheetDialog)
        // A true return from onBackPressedHandled consumes the key event, so the dialog's own back
        // handling does not run.
        dialog.setOnKeyListener { dialog, keyCode, event ->
            onBackPressedHandled(keyCode)
        }
        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both appDetails and appId come from the "appName" parcelable. Without arguments, appId
        // takes a fixed value and appDetails stays null.
        arguments?.let { bundle ->
            val actualAppName = bundle.getParcelable<AppDetails>("appName")
            appDetails = actualAppName
            appId = actualAppName?.appId
        } ?: run {
            appId = 18
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = InstantInstallBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; the catch keeps that from crashing teardown.
        try {
            val downloadReceiver = downloadReceiver
            if (downloadReceiver != null) {
                context?.unregisterReceiver(downloadReceiver)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Safely dismisses the fragment, or finishes the host activity when the fragment
     * cannot be dismissed.
     */
    fun dismissSafely() {
        // dismiss() after onSaveInstanceState throws IllegalStateException. So when the state is
        // saved, or the fragment is not added, the host activity is finished instead.
        if (isAdded && !parentFragmentManager.isStateSaved) {
            dismiss()
        } else {
            activity?.finish()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val binding = binding
        // API 28 is Android P; below it, the font resource is applied in code to the title, the
        // description and both buttons.
        @Suppress("KotlinConstantConditions") val sdkLessP = Build.VERSION.SDK_INT < 28
        // buttons
        val cancelButton = binding.cancelButton
        val installButton = binding.installButton
        // texts
        val titleView = binding.titleView
        val descriptionView = binding.descriptionView
        if (sdkLessP) {
            // setup standalone font
            val context = view.context
            val standalone = ResourcesCompat.getFont(
                context,
                R.font.standalone_font_regular_number_light
            )
            titleView.typeface = standalone
            descriptionView.typeface = standalone
            installButton.typeface = standalone
            cancelButton.typeface = standalone
        }
        titleView.text = appDetails?.name ?: ""
        // A true channels_launcher extra gives the fixed update message. Otherwise a description
        // extra replaces the text, and failing both, the layout's text stays.
        activity?.intent?.let {
            if (it.getBooleanExtra("channels_launcher", false)) {
                descriptionView.setText(R.string.dialog_message_install_update)
            } else if (it.hasExtra("install_package_description_extra")) {
                descriptionView.text = it.getStringExtra("install_package_description_extra")
            }
        }
        Glide.with(view.context)
            .load(appDetails?.bannerUrl)
            .placeholder(R.drawable.placeholder_banner)
            .into(binding.imageView)

        installButton.requestFocus()
        installButton.setOnClickListener {
            // Each click adds another observer, and results arrive in handleInstallState. With a
            // null appId nothing is requested, yet the buttons are still swapped for the progress
            // bar.
            appId?.let { id ->
                storeViewModel.getAppDetailsById(id)
                    .observe(viewLifecycleOwner) { result ->
                        handleInstallState(result)
                    }
            }
            binding.progressBar.visibility = View.VISIBLE
            binding.installButton.visibility = View.GONE
            binding.cancelButton.visibility = View.GONE
            appDetails?.let {
                logInstallAction(it, "ConfirmClicked")
            }
        }
        cancelButton.setOnClickListener { onRejectClicked() }
    }

    /**
     * Both branches of dismissSafely end with the host activity finishing, either through
     * onDismiss or directly.
     */
    private fun onRejectClicked() {
        dismissSafely()
        appDetails?.let { logInstallAction(it, "RejectClicked") }
    }

    companion object {
        /** The reject action, for the sheet's click listeners outside this class. */
        fun onRejectClicked(fragment: InstantInstallDialogFragment) = fragment.onRejectClicked()

        /** The install action (the install button's click), for the sheet's click listeners outside this class. */
        @JvmStatic
        fun onInstallClicked(fragment: InstantInstallDialogFragment, binding: InstantInstallBinding) {
            // callOnClick runs the listener set in onViewCreated, so this follows the same path as
            // a tap.
            binding.installButton.callOnClick()
        }
    }

    /**
     * Handles only the back key. While the progress bar shows, it tries to cancel downloadTask,
     * with runCatching swallowing any exception, and shows a message instead of closing; otherwise
     * it dismisses. It reads binding, so the view must exist.
     */
    private fun onBackPressedHandled(keyCode: Int): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (binding.progressBar.visibility == View.VISIBLE) {
                // tries to cancel download
                runCatching {
                    downloadTask?.cancel()
                }
                context?.let { cnx ->
                    c_2.s(
                        cnx,
                        R.string.message_failed_cancelling_download
                    )
                }
            } else {
                dismissSafely()
            }
            return true
        }
        return false
    }

    /**
     * Any dismissal, including one from dismissSafely or the back key, also finishes the host
     * activity.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        activity?.finish()
    }

    /**
     * A stable versionCode of 120 against an installed 115 starts the download, while 120 against
     * 120 shows the latest-version message and dismisses. A missing stable release counts as 0.
     * Success with null data does nothing. Error states restore the buttons for a retry, and other
     * states leave the progress bar showing.
     */
    fun handleInstallState(uiState: UiState) {
        when (uiState) {
            is SuccessState -> {
                (uiState.data as AppDetails?)?.let { ad ->

                    if (
                        (ad.findStableRelease()?.versionCode ?: 0) > getVersionCode(ad.packageName)
                    ) {
                        if (downloadReceiver == null) {
                            downloadReceiver = InstallCompleteReceiver(this, 2)
                        }
                        // RECEIVER_NOT_EXPORTED keeps broadcasts from other apps out of this
                        // install-complete receiver.
                        ContextCompat.registerReceiver(
                            requireContext(),
                            downloadReceiver,
                            IntentFilter("ir.zenvovel.store.INSTALL_COMPLETE"),
                            ContextCompat.RECEIVER_NOT_EXPORTED
                        )
                        val fileUrl = ad.findStableRelease()?.fileUrl!!
                        val context = requireContext()
                        // externalCacheDir is null when external storage is unavailable, and then
                        // the internal cache is used.
                        val cacheDir = context.externalCacheDir ?: context.cacheDir
                        val downloadDir = File(cacheDir, "queue")
                        downloadDir.mkdirs() // else OkDownload writes the APK as the file "queue"
                        val downloadLocation = Uri.fromFile(downloadDir)
                        val request = DownloadTask.Builder(fileUrl, downloadLocation).apply {
                            // With false, OkDownload fetches the file again instead of reporting
                            // completion at once for a file it already finished.
                            setPassIfAlreadyCompleted(false)
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                setPriority(1)
                            }
                        }
                        val rdt = request.build()
                        // enqueue downloads asynchronously; the outcome reaches
                        // InstallDownloadListener.taskEnd.
                        rdt.enqueue(InstallDownloadListener(this, ad))
                    } else {
                        context?.let { c ->
                            c_2.t(
                                c,
                                getString(R.string.message_failed_installing_updated_is_latest, ad.name)
                            )
                        }
                        dismissSafely()
                    }
                }
            }
            is NetworkErrorState, is TimeoutState, is OfflineState, is FailureState -> {
                binding.progressBar.visibility = View.GONE
                binding.installButton.visibility = View.VISIBLE
                binding.cancelButton.visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    private fun logInstallAction(details: AppDetails, action: String) {
        // The same action and title go into both a map and a Bundle, and both are passed to the
        // logger together with the Firebase Analytics instance.
        val map = HashMap<String, Any?>()
        val bundle = Bundle()
        map["action"] = action
        bundle.putString("action", action)
        val parentTitle = details.name
        map["parent_title"] = parentTitle
        bundle.putString("parent_title", parentTitle)
        AnalyticsLogger.logEvent(AnalyticsProvider.firebaseAnalytics(), "store_instant_install_clicked", map, bundle)
    }
}
