/*
 * Handles the details screen's buttons, with kind choosing the action. Kind 0 queues the app's
 * alpha release for download, processes the queue and closes the activity. Kind 1 opens
 * ReportFragment, and 2 or any other value opens FeedbackFragment. Each of these two is added to
 * details_container on top of the details fragment, which is hidden and kept on the back stack, so
 * Back brings it back.
 */
package app.details

import android.os.Bundle
import android.view.View
import androidx.fragment.app.commit
import app.collections2.AppDetails
import app.model.InstallSource
import app.support.findAlphaRelease
import app.work.QueueCache
import io.sentry.Sentry
import io.sentry.SentryLevel
import ir.zenvovel.store.R

class DetailsClickHandler(
    val fragment: AppDetailsFragment,
    val app: AppDetails,
    val kind: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                // The shared QueueCache instance is reused; if none exists, one is created and
                // stored, so later clicks use the same queue.
                val cache = QueueCache.instance ?: QueueCache(11).also {
                    QueueCache.instance = it
                }

                val latestAlpha = findAlphaRelease(app)
                latestAlpha?.let {
                    val fileUrl = it.fileUrl
                    if (fileUrl == null || cache == null)
                        // A missing file URL is only reported to Sentry at INFO level; the queue
                        // is still processed and the activity still finishes.
                        Sentry.captureMessage("Package $it has no fileUrl!", SentryLevel.INFO)
                    else
                        cache.enqueue(fileUrl, fragment.requireContext(), app, false, InstallSource.InstalledViaStoreDetailPage)
                }
                AppDetailsFragment2()
                AppDetailsFragment2.getDownloadState(app)
                cache?.processQueue(fragment.requireContext())
                fragment.requireActivity().finish()
            }

            1 -> {
                val fragment2 = ReportFragment()
                val bundle = Bundle().apply {
                    putParcelable("app", app)
                }
                fragment2.arguments = bundle

                // Adding, back-stacking and hiding happen in one transaction, so popping it
                // removes the new screen and shows the details fragment again.
                fragment.parentFragmentManager.commit {
                    add(R.id.details_container, fragment2)
                    addToBackStack("app_report_fragment")
                    hide(fragment)
                }
                // The click is logged only when the app has a name, because the name is the logged
                // parent name.
                app.name?.let {
                    AppDetailsFragment.logButtonClick("complaint_button", it)
                }
            }

            else -> {
                val fragment2 = FeedbackFragment()
                val bundle = Bundle().apply {
                    putParcelable("app", app)
                }
                fragment2.arguments = bundle

                fragment.parentFragmentManager.commit {
                    add(R.id.details_container, fragment2)
                    addToBackStack("app_feedback_fragment")
                    hide(fragment)
                }
                app.name?.let {
                    AppDetailsFragment.logButtonClick("feedback_button", it)
                }
            }
        }

    }
}
