/*
 * Presents two kinds of Leanback rows from one class, and the constructor fixes which through
 * mode: mode 0 builds focusable HeaderView tabs for the channel header, and mode 1 builds app
 * detail cards. onCreateViewHolder and onBindViewHolder both branch on mode, so a presenter binds
 * only the holder type it created itself. Tab binds route focus to the listener field, which must
 * hold a TabFocusListener or null in mode 0. Detail binds fill a DetailViewHolder either as a
 * download in progress or as an app description. Because holders are recycled, every detail bind
 * sets the visibility of each optional view again rather than relying on layout defaults.
 */
package app.ui.rows

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.support.v4.media.session.a_2
import android.text.Html
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.leanback.widget.Presenter
import app.channel.details.HomeTab
import app.collections2.AppDetails
import app.collections2.DownloadInfo
import app.collections2.DownloadingApp
import app.itemdetails.UnitCallback
import app.fonts.FontUtils
import app.ui.items.IconItem
import app.ui.items.TabTitleItem
import app.itemdetails.DetailClickListener
import app.itemdetails.DetailViewHolder
import app.locale.LocaleProvider
import app.preview.HeaderView
import app.support.SupportedLocale
import app.support.findStableRelease as stableRelease
import app.tabs.TabFocusListener
import app.update.ReleaseType
import app.update.UpdatePackage
import app.ui.ActionItem
import ir.zenvovel.common.tab.CustomSearchBar
import ir.zenvovel.store.R
import ir.zenvovel.store.presentation.view.channel.HeaderFragment
import ir.zenvovel.store.utils.ui.DescriptionTextView

// mode 0: header tab items, mode 1: app detail rows
class MultiTypePresenter : Presenter {
    /**
     * Set once by the chosen constructor: 0 means header tabs, 1 means detail rows, and both
     * overridden bind and create methods branch on it.
     */
    val mode: Int
    /**
     * Holds the HeaderFragment in mode 0 and the focus-change callback in mode 1, which is why it
     * is typed Any?.
     */
    val source: Any?
    var listener: Any? = null

    /**
     * Detail-row constructor: the focus callback goes to source and the action-click callback to
     * listener, so in mode 1 listener holds a UnitCallback, not a TabFocusListener.
     */
    constructor(
        focusChangeListener: UnitCallback<Boolean?>?,
        actionClickListener: UnitCallback<ActionItem?>?
    ) : super() {
        this.mode = 1
        this.source = focusChangeListener
        this.listener = actionClickListener
    }

    /**
     * Header-tab constructor. listener stays null until it is assigned from outside, and tabs
     * created before then get a null focus listener.
     */
    constructor(source: HeaderFragment?) : super() {
        this.mode = 0
        this.source = source
    }

    override fun onCreateViewHolder(parent: ViewGroup): Presenter.ViewHolder {
        if (mode == 0) {
            // The tab layout is inflated into the HeaderView itself, and tab_title is then wired
            // as its titleView so that setTitleText in the bind can reach it.
            val headerView: HeaderView = HeaderView(parent.context)
            LayoutInflater.from(headerView.context)
                .inflate(R.layout.item_header_tab, headerView)
            headerView.titleView = headerView.findViewById<View>(R.id.tab_title) as TextView?
            headerView.setFocusable(true)
            headerView.setFocusable(true)
            // Clearing the foreground and setting a transparent background leaves the tab with no
            // built-in highlight.
            headerView.foreground = null
            headerView.isFocusableInTouchMode = true
            headerView.setBackgroundColor(Color.TRANSPARENT)
            // The cast requires listener to be a TabFocusListener or null in mode 0. Any other
            // type throws ClassCastException here.
            headerView.onFocusChangeListener = listener as TabFocusListener?
            return PosterViewHolder(headerView)
        }
        // Detail rows inflate item_user_tab without attaching it; the row's parent adds the
        // returned view itself.
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_user_tab, parent, false)
        return DetailViewHolder(view)
    }

    override fun onUnbindViewHolder(viewHolder: Presenter.ViewHolder) {
    }

    override fun onBindViewHolder(viewHolder: Presenter.ViewHolder, item: Any?) {
        if (mode == 0) {
            val posterViewHolder: PosterViewHolder = viewHolder as PosterViewHolder
            val headerView: HeaderView = posterViewHolder.content
            val searchBar = headerView.findViewById<CustomSearchBar>(R.id.search_bar)
            // index stays 0 unless the item is a TabTitleItem.
            var index: Int = 0
            if (item is TabTitleItem) {
                val tabsHeader: TabTitleItem = item
                headerView.setTitleText(tabsHeader.getTitle())
                index = tabsHeader.getIndex()
                headerView.setIndex(index)
                // Only the updates tab uses the spark. Its layout must contain R.id.spark or the
                // !! throws, and the item's visible flag picks VISIBLE or GONE.
                if (index == HomeTab.UPDATES.getIndex()) {
                    val spark: ImageView? = headerView.findViewById(R.id.spark)
                    spark!!.visibility = if (tabsHeader.visible) VISIBLE else GONE
                }
            } else if (item is IconItem) {
                val action: IconItem = item
                val iconType: Int = action.kind
                val iconId: Int = action.resource
                val imageView: ImageView = posterViewHolder.imageView
                // kind 1 is the search icon and kind 2 the account icon. Any other kind leaves the
                // holder as the previous bind left it.
                if (iconType == 1) {
                    headerView.setIndex(index)
                    val drawable: Drawable? = imageView.resources.getDrawable(iconId)
                    imageView.setImageDrawable(drawable)
                    val padding: Int =
                        imageView.resources.getDimensionPixelSize(R.dimen.icon_padding)
                    imageView.setPadding(padding, padding, padding, padding)
                    imageView.visibility = VISIBLE
                    val searchDrawable: Drawable? =
                        searchBar!!.resources.getDrawable(R.drawable.lb_ic_in_app_search)
                    searchBar.setBadgeDrawable(searchDrawable)
                    // This replaces the focus listener set in onCreateViewHolder. The handler
                    // therefore forwards to TabFocusListener itself and then, on focus gain, moves
                    // focus into the search bar.
                    headerView.setOnFocusChangeListener { view, hasFocus ->
                        // The search tab opens as the other tabs do (TabFocusListener.switchTab).
                        (listener as TabFocusListener?)?.onFocusChange(view, hasFocus)
                        if (searchBar != null) {
                            if (hasFocus) searchBar.requestFocus()
                        }
                    }
                } else if (iconType == 2) {
                    // Zero elevation and a null tint leave the account image without the tab's
                    // shadow or tint.
                    headerView.setIndex(0)
                    headerView.setElevation(0f)
                    imageView.setImageResource(iconId)
                    imageView.imageTintList = null
                    imageView.visibility = VISIBLE
                    headerView.setOnClickListener { view ->
                        ActionClickListener(this, 1).onClick(view) // the account icon
                    }
                }
            }
        } else {
            // A null item returns before any view is touched, so the holder keeps whatever the
            // previous bind showed.
            if (item == null) return
            val itemView = viewHolder.view
            val context = itemView.context
            val holder: DetailViewHolder = viewHolder as DetailViewHolder
            val item2: Boolean = item is DownloadingApp
            // Both branches share these views. A download shows the progress bar and status and
            // hides the description; an app detail does the reverse. Each branch resets the views
            // the other one uses.
            val progressBar: ProgressBar = holder.progressBar
            val root: View = holder.root
            val description: DescriptionTextView = holder.description
            val statusText: TextView = holder.statusText
            if (item2) {
                root.isFocusable = true
                val item: DownloadingApp = item as DownloadingApp
                val progress: DownloadInfo = item.appData!!
                // A null progress is drawn as an empty bar.
                progressBar.setProgress(progress.progress ?: 0)
                progressBar.visibility = VISIBLE
                description.visibility = GONE
                // Example status choices: progress 0 shows download_pending and 100 shows
                // download_done. Progress 37 ends as "37%", unless the first non-null release type
                // among the packages equals ALPHA, in which case downloading_beta is shown.
                if(progress.progress == 0) statusText.setText(R.string.download_pending)
                else if(progress.progress == 100) statusText.setText(R.string.download_done)
                else {
                    if(progress.hasData == true) statusText.setText(R.string.partial_download_available)

                    // Packages with a null release type are skipped. A null list, or one with no
                    // non-null type, gives null, which counts as not alpha.
                    val list: List<Int?>? = item.packages?.map { it.releaseType }
                    val releaseType: Int? = list?.firstNotNullOfOrNull { it }
                    if(releaseType != null && releaseType == ReleaseType.ALPHA.releaseType)
                        statusText.setText(context.getString(R.string.downloading_beta))
                    else statusText.text = progress.progress.toString() + "%"
                }
                statusText.visibility = VISIBLE
            } else {
                if (item !is AppDetails) return
                val item: AppDetails = item
                val desStr: String? = item.description
                // The description is HTML. Compact mode turns it into a Spanned, and trim drops
                // surrounding whitespace, so markup with no text counts as empty and the
                // description is hidden below.
                val htmlSpan: Spanned = Html.fromHtml(desStr ?: "", Html.FROM_HTML_MODE_COMPACT)
                val description_span: CharSequence = htmlSpan.trim()
                val genres = item.categories
                val genres_str: List<String?>? = genres?.let { it.map { genre -> genre.name } }
                val parental_guide: String? = item.parentalGuide
                val rate: Float? = item.ratingScore
                // stableRelease is findStableRelease from app.support. Despite its name, version
                // holds that release's sizeLabel, which feeds the size text.
                val versionObj: UpdatePackage? = item.stableRelease()
                val version: String? = versionObj?.sizeLabel
                // Falls back to nameEn only when name is null. An empty name is shown as it is.
                val name: String? = item.name ?: item.nameEn
                val titleView: TextView = holder.titleView
                titleView.setText(name)
                titleView.setSelected(true)
                val iransansMediumFont: Typeface? =
                    FontUtils.loadFont(viewHolder.view.getContext(), R.font.iransans_medium)
                titleView.setTypeface(iransansMediumFont)
                // Only an explicit true shows the no_ads badge; null counts as false.
                val noAds = item.hasEvveraPayment == true
                val badgeContainer: View = holder.badgeContainer
                if (noAds) {
                    badgeContainer.setVisibility(VISIBLE)
                    val badgeText: String? = context.getString(R.string.no_ads)
                    holder.badgeText.setText(badgeText)
                } else {
                    badgeContainer.setVisibility(GONE)
                }

                if (description_span.length > 0) {
                    description.isClickable = true
                    description.isFocusable = true
                    description.setFocusableInTouchMode(true)
                    description.setVisibility(VISIBLE)
                    // Both direction calls apply the same a_2.p check to the description text.
                    // True gives RTL text and layout direction, false gives LTR.
                    description.setTextDirection(
                        if (a_2.p(
                                description_span.toString()
                            )
                        ) View.TEXT_DIRECTION_RTL else View.TEXT_DIRECTION_LTR
                    )
                    description.setLayoutDirection(
                        if (a_2.p(
                                description_span.toString()
                            )
                        ) View.LAYOUT_DIRECTION_RTL else View.LAYOUT_DIRECTION_LTR
                    )
                    description.setDescription(description_span.toString())
                } else {
                    description.visibility = GONE
                }

                // With no rating the rating views are hidden, so an earlier bind's rating does not
                // remain.
                if (rate != null) {
                    holder.ratingContainer.setVisibility(VISIBLE)
                    val locale: SupportedLocale? = LocaleProvider.getSupportedLocale()
                    // Only in the Persian and Arabic locales is the rating string passed through
                    // a_2.I before display. Other locales show rate.toString(), for example "4.5".
                    if (locale == SupportedLocale.PERSIAN || locale == SupportedLocale.ARABIC) {
                        holder.ratingText.setText(a_2.I(rate.toString()))
                    } else {
                        holder.ratingText.setText(rate.toString())
                    }
                    val ratingDivider: View = holder.ratingDivider
                    ratingDivider.setVisibility(VISIBLE)
                    // The divider's end margin is set to item_right_divider on every bind that has
                    // a rating.
                    val layoutParams: LinearLayoutCompat.LayoutParams =
                        ratingDivider.getLayoutParams() as LinearLayoutCompat.LayoutParams
                    layoutParams.setMarginEnd(
                        context.getResources().getDimension(R.dimen.item_right_divider).toInt()
                    )
                    ratingDivider.layoutParams = layoutParams
                } else {
                    holder.ratingContainer.setVisibility(GONE)
                    holder.ratingDivider.setVisibility(GONE)
                }

                // The info row shows when either a parental guide or a category exists. The size
                // check below can hide it again.
                val infoVisibility =
                    if ((parental_guide != null && parental_guide.isNotEmpty()) || (genres_str != null && genres_str.isNotEmpty())) VISIBLE else GONE
                val infoContainer: View = holder.infoContainer
                infoContainer.setVisibility(infoVisibility)
                holder.categoryText.setVisibility(if (genres_str != null && genres_str.isNotEmpty()) VISIBLE else GONE)
                // Only the first category name is shown. With no categories the text is cleared
                // and hidden.
                holder.categoryText.setText(genres_str?.firstOrNull() ?: "")
                val hasSummary = parental_guide != null && parental_guide.isNotEmpty()
                val hasSummaryEmpty = !hasSummary

                val summaryText = holder.summaryText
                val summarySeparator = holder.summarySeparator
                // Without a parental guide both the summary and its separator are hidden; in the
                // other branch the summary is shown and the separator is decided below.
                if (hasSummaryEmpty) {
                    summaryText.visibility = GONE
                    summarySeparator.visibility = GONE
                } else {
                    summaryText.visibility = VISIBLE
                    summaryText.text = parental_guide
                }

                // A size that is null or empty hides both the info container and the size text,
                // and sets the summary's start margin to 0. When there is also no summary, the
                // category's start margin becomes 0 too.
                val hasSizeEmpty = !(version != null && version.isNotEmpty())

                val sizeText = holder.sizeText
                if (hasSizeEmpty) {
                    infoContainer.visibility = GONE
                    sizeText.visibility = GONE
                    val summaryParams = summaryText.layoutParams as LinearLayoutCompat.LayoutParams
                    summaryParams.marginStart = 0
                    summaryText.layoutParams = summaryParams
                    if(hasSummaryEmpty){
                        val categoryParams = holder.categoryText.layoutParams as LinearLayoutCompat.LayoutParams
                        categoryParams.marginStart = 0
                        holder.categoryText.layoutParams = categoryParams
                    }
                } else {
                    sizeText.visibility = VISIBLE
                    val summaryParams = summaryText.layoutParams as LinearLayoutCompat.LayoutParams
                    summaryText.layoutParams = summaryParams
                    val categoryParams = holder.categoryText.layoutParams as LinearLayoutCompat.LayoutParams
                    // The category's start margin is set to item_right_divider only in this
                    // branch. The summary's layout params are reassigned unchanged.
                    categoryParams.marginStart= context.resources.getDimension(R.dimen.item_right_divider).toInt()
                    holder.categoryText.layoutParams = categoryParams
                    sizeText.text = version?.let { a_2.A(context, it) }
                }

                // Set last: the separator is visible only when both a category and a parental
                // guide exist.
                summarySeparator.visibility = if((genres_str != null && genres_str.isNotEmpty()) && (parental_guide != null && parental_guide.isNotEmpty())) VISIBLE else GONE

                // Undoes any earlier download bind on this recycled holder: the progress bar and
                // status are hidden, and the root is not focusable.
                progressBar.visibility = GONE
                root.isFocusable = false
                statusText.visibility = GONE

                // The description and the root each get their own DetailClickListener holding this
                // presenter, tagged 0 and 1.
                description.setOnClickListener(DetailClickListener(this, 0))
                root.visibility = VISIBLE
                root.setOnClickListener(DetailClickListener(this, 1))
            }
        }
    }


}
