/*
 * Fills a details screen from an app or a channel taken from the hosting activity's intent, with
 * the "type" fragment argument choosing which. For an app it shows the name, the description and
 * the stable release's change log, version, dates and size. It offers an alpha update button when
 * the installed package's version code is below the alpha release's version code. Report and
 * feedback buttons appear only when the report feature flag is on. All three buttons use
 * DetailsClickHandler with a kind number. For a channel the same views carry the member count,
 * link, creation date and category, and in both cases a background image is loaded through
 * loadBitmap.
 */
package app.details

import android.content.pm.PackageManager
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.browse.TaskCallback
import app.collections2.AppDetails
import app.collections2.DetailsType
import app.databinding.CheckoutActivityBinding
import analytics.Logger.logEvent
import app.preferences.FeatureFlags
import app.support.findAlphaRelease
import app.support.findStableRelease
import app.support.loadBitmap
import app.util2.applyFocusScale
import app.util2.applyFocusScaleToAll
import ir.zenvovel.store.model.channel.details.ChannelDetails
import locale.LocaleProvider
import app.support.SupportedLocale
import app.text.toLocalizedDigits
import ir.zenvovel.store.App
import ir.zenvovel.store.R
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Locale

class AppDetailsFragment : Fragment() {

    /**
     * Set by onCreateView; onViewCreated and the code it runs read it with !!, so they rely on
     * onCreateView having run first.
     */
    var binding: CheckoutActivityBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = CheckoutActivityBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The "type" argument chooses the branch; when it is missing, or is neither APP nor
        // CHANNEL, no view is filled and only the selection step at the end runs.
        val type = arguments?.getSerializable("type")
        if (type != null) {
            when {
                type == DetailsType.APP -> {
                    // The app comes from the activity's intent, not the fragment arguments; if it
                    // is absent the views are left alone, but the gray background and the image
                    // load below still run.
                    val app = requireActivity().intent.getParcelableExtra<AppDetails>("app")
                    if (app != null) {
                        with(binding!!) {
                            // The stable release drives the version, date, size and change log
                            // rows; with no stable release, release is null and each of those rows
                            // is hidden.
                            val release = app.findStableRelease()
                            itemCountText.text =
                                app.name ?: ""

                            // An empty or missing description gives empty parsed text, so the
                            // subtitle view is removed from the layout instead of showing blank.
                            val desc = Html.fromHtml(app.description ?: "", Html.FROM_HTML_MODE_COMPACT)
                            if (!desc.isNullOrEmpty()) subtitleText.text = desc
                            else subtitleText.visibility = View.GONE

                            // The change log view and its label share one check, so they appear or
                            // vanish together.
                            titleText.visibility = if (release?.changeLog.isNullOrEmpty()) View.GONE else View.VISIBLE
                            labelText.visibility = if (release?.changeLog.isNullOrEmpty()) View.GONE else View.VISIBLE
                            titleText.text = Html.fromHtml(release?.changeLog ?: "", Html.FROM_HTML_MODE_COMPACT)
                            // This runs only when an alpha release exists; the installed package
                            // is looked up under the app's package name with a trailing ".alpha"
                            // removed, so "com.example.alpha" is looked up as "com.example".
                            findAlphaRelease(app)?.let { _ ->
                                val packageManager =
                                    this@AppDetailsFragment.context?.packageManager!!
                                val packageName = app.packageName?.removeSuffix(".alpha") ?: ""
                                val packages = packageManager.getInstalledPackages(PackageManager.GET_META_DATA)
                                val versionCode =
                                    packages.find { it.packageName == packageName }?.versionCode
                                // If that package is not installed, versionCode is null and the
                                // update row keeps the visibility the layout gives it.
                                versionCode?.let { code ->
                                    val updateCode = findAlphaRelease(app)?.versionCode ?: 0
                                    val divider = this.divider
                                    val downloadExperimentalAppButton = this.cancelButton
                                    val addressText = this.addressText
                                    // For example, an installed code of 40 against an alpha code
                                    // of 42 shows the update row, while 42 against 42 hides it.
                                    if (code < updateCode) {
                                        addressText.text = getString(
                                            R.string.store_new_update,
                                            findAlphaRelease(app)?.versionName?.let { versionName ->
                                                if (LocaleProvider.currentLocale() == SupportedLocale.PERSIAN || LocaleProvider.currentLocale() == SupportedLocale.ARABIC)
                                                    // Every "-alpha" is dropped from the version name;
                                                    // for Persian and Arabic the digits are also
                                                    // localized, so "2.1-alpha" shows as "2.1" in local
                                                    // digits.
                                                    versionName.replace("-alpha", "")
                                                        .toLocalizedDigits()
                                                else
                                                    versionName.replace("-alpha", "")
                                            } ?: ""
                                        )
                                        // Kind 0 makes the handler queue the alpha release for
                                        // download and close the activity.
                                        downloadExperimentalAppButton.setOnClickListener(
                                            DetailsClickHandler(
                                                this@AppDetailsFragment,
                                                app,
                                                0
                                            )
                                        )
                                        applyFocusScale(downloadExperimentalAppButton)
                                        addressText.visibility = View.VISIBLE
                                        downloadExperimentalAppButton.visibility = View.VISIBLE
                                        divider.visibility = View.VISIBLE
                                    } else {
                                        addressText.visibility = View.GONE
                                        downloadExperimentalAppButton.visibility = View.GONE
                                        divider.visibility = View.GONE
                                    }
                                }
                            }
                            // The version label and its value share the versionName check, so they
                            // appear together.
                            statusText.visibility = if (release?.versionName.isNullOrEmpty()) View.GONE else View.VISIBLE
                            statusText.text = getString(R.string.store_version)
                            priceText.visibility =
                                if (release?.versionName.isNullOrEmpty()) View.GONE else View.VISIBLE
                            priceText.text =
                                if (LocaleProvider.currentLocale() == SupportedLocale.PERSIAN || LocaleProvider.currentLocale() == SupportedLocale.ARABIC)
                                    release?.versionName?.toLocalizedDigits() ?: ""
                                else
                                    release?.versionName ?: ""
                            // The createdAt value drives two label and value pairs: this one shows
                            // it formatted, the pair further down shows the raw string.
                            phoneText.visibility = if (release?.createdAt.isNullOrEmpty()) View.GONE else View.VISIBLE
                            phoneText.text = getString(R.string.store_last_update_3_85)
                            emailText.visibility = if (release?.createdAt.isNullOrEmpty()) View.GONE else View.VISIBLE
                            // Parses a timestamp with milliseconds and a literal Z, and prints
                            // day, full month name and year. Any string that does not match the
                            // pattern, including an empty one, makes the parse throw, and the
                            // result is empty text.
                            fun formatDate(date: String): String {
                                val parser = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault())
                                val formatter = SimpleDateFormat("d MMMM yyyy")
                                return try {
                                    formatter.format(parser.parse(date)!!)
                                } catch (e: Exception) {
                                    ""
                                }
                            }
                            emailText.text = formatDate(release?.createdAt ?: "")
                                .toString()
                            // The size label and its value are shown only when the release has a
                            // size label.
                            totalText.visibility = if (release?.sizeLabel.isNullOrEmpty()) View.GONE else View.VISIBLE
                            totalText.text = getString(R.string.store_file_size)
                            feeText.visibility = if (release?.sizeLabel.isNullOrEmpty()) View.GONE else View.VISIBLE
                            feeText.text = release?.sizeLabel ?: ""
                            // The same createdAt is shown here unformatted, under the second
                            // last-update label.
                            taxText.visibility = if (release?.createdAt.isNullOrEmpty()) View.GONE else View.VISIBLE
                            taxText.text = getString(R.string.store_last_update)
                            discountText.visibility = if (release?.createdAt.isNullOrEmpty()) View.GONE else View.VISIBLE
                            discountText.text = release?.createdAt ?: ""

                            // With the flag off, these buttons get no listeners and the flow keeps
                            // the layout's visibility; kind 1 opens the report screen and kind 2
                            // opens the feedback screen.
                            if (FeatureFlags.isReportEnabled()) {
                                applyFocusScaleToAll(arrayOf<View>(applyButton, payButton), 1.1f, 1.1f)
                                applyButton.setOnClickListener(
                                    DetailsClickHandler(
                                        this@AppDetailsFragment,
                                        app,
                                        1
                                    )
                                )
                                payButton.setOnClickListener(
                                    DetailsClickHandler(
                                        this@AppDetailsFragment,
                                        app,
                                        2
                                    )
                                )
                                flow.visibility = View.VISIBLE
                                // The Flow shows its buttons when it next lays out; the focus goes there after.
                                payButton.post { payButton.requestFocus() }
                            }
                        }
                    }

                    // Runs even when the app extra is missing.
                    view.setBackgroundColor(resources.getColor(R.color.gray10))

                    // The image URL is the first non-null of the banner, icon and background image
                    // URLs; with none, or with no app, an empty string is passed.
                    val backgroundUrl = run {
                        app?.bannerUrl ?: app?.iconUrl ?: app?.backgroundImageUrl ?: ""
                    }
                    // The callback is given the app's package name, or an empty string when there
                    // is no app.
                    loadBitmap(
                        requireContext(),
                        backgroundUrl,
                        TaskCallback(3, this, app?.packageName ?: "")
                    )
                }

                type == DetailsType.CHANNEL -> {
                    // The cast with "as" throws if the extra is missing or is not a
                    // ChannelDetails.
                    val channel = requireActivity().intent.getSerializableExtra("channel") as ChannelDetails
                    with(binding!!) {
                        // Only the channel branch shows this card.
                        paymentCard.visibility = View.VISIBLE
                        itemCountText.text =
                            channel.name ?: ""
                        // The summary stands in when the description is null or empty.
                        if (channel.description.isNullOrEmpty()) {
                            subtitleText.text = channel.summary ?: ""
                        } else {
                            subtitleText.text = channel.description
                        }
                        statusText.text = getString(R.string.store_status)
                        // The status label keeps its layout visibility when a count exists. The
                        // count string is parsed with toLong and grouped in the default locale, so
                        // "12500" shows as "12,500" in English; a non-numeric count throws.
                        if (channel.memberCount.isNullOrEmpty()) {
                            statusText.visibility = View.GONE
                            priceText.visibility = View.GONE
                        } else {
                            priceText.text =
                                NumberFormat.getNumberInstance(Locale.getDefault())
                                    .format(channel.memberCount.toLong())
                        }
                        phoneText.text = getString(R.string.store_phone)
                        // The link shows as plain text; an empty link hides both its label and
                        // value.
                        if (channel.link.isNullOrEmpty()) {
                            phoneText.visibility = View.GONE
                            emailText.visibility = View.GONE
                        } else {
                            emailText.text = channel.link
                        }
                        // Takes a date-only string; a string that does not match makes the parse
                        // throw, and the result is empty text.
                        fun formatDate(timestamp: String): String {
                            val parser = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                            val formatter = SimpleDateFormat("d MMMM yyyy")
                            return try {
                                formatter.format(parser.parse(timestamp)!!)
                            } catch (e: Exception) {
                                ""
                            }
                        }
                        totalText.text = getString(R.string.store_end)
                        if (channel.createdAt.isNullOrEmpty()) {
                            totalText.visibility = View.GONE
                            feeText.visibility = View.GONE
                        } else {
                            feeText.text = formatDate(channel.createdAt)
                                .toString()
                        }
                        taxText.text = getString(R.string.store_total_file_size)
                        // An empty category hides its label and value; otherwise the value is
                        // shown as given.
                        if (channel.category.isNullOrEmpty()) {
                            taxText.visibility = View.GONE
                            discountText.visibility = View.GONE
                        } else {
                            discountText.text = channel.category
                        }
                        applyFocusScale(closeButton)
                        closeButton.visibility = View.VISIBLE
                        closeButton.setOnClickListener(
                            ActionClickListener(0, this@AppDetailsFragment, channel)
                        )
                    }
                    view.setBackgroundColor(resources.getColor(R.color.gray10))
                    // The image URL is the first non-null of the cover URL, the avatar URL and the
                    // link, and the callback gets an empty package name.
                    loadBitmap(
                        requireContext(),
                        channel.coverUrl ?: channel.avatarUrl
                        ?: channel.link ?: "",
                        TaskCallback(3, this, "")
                    )
                }
            }
        }
        // This runs on every path, even when type is missing; selected state is what lets a
        // marquee-ellipsized TextView scroll its text.
        binding!!.itemCountText.isSelected = true
    }

    companion object {
        /**
         * Sends the same two keys both as a map and as a Bundle under one event name. It uses the
         * process-wide App.instance as the context, so it can be called without a fragment.
         */
        fun logButtonClick(
            buttonType: String,
            appName: String,
        ) {
            val parameters = hashMapOf(
                "title" to buttonType,
                "parent_title" to appName,
            )
            val bundle = Bundle()
            bundle.putString("title", buttonType)
            bundle.putString("parent_title", appName)
            logEvent(
                App.instance,
                "report_feedback_button_clicked",
                parameters,
                bundle
            )
        }
    }
}
