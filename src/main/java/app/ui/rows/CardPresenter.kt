/*
 * Renders one of many card styles for a Leanback row, chosen by the integer kind given to the
 * constructor. onCreateViewHolder either inflates a layout or builds a preview view in code for
 * that kind, and onBindViewHolder fills that holder from an item of the class the same kind
 * expects. The two methods share no state besides kind, so each number must create the exact
 * holder class its bind branch casts to. A mismatch throws ClassCastException on the hard casts,
 * or leaves the card empty where the branch first checks with is. Unbinding does nothing, so
 * anything a branch does not write keeps the value from the item last bound to a recycled view.
 */
package app.ui.rows

import app.R
import app.details.InstallState
import app.databinding.CardTitleBinding
import app.databinding.ProfileHeaderBinding
import app.databinding.TwoTextBinding
import app.databinding.TextItemBinding
import app.databinding.CardTitleBinding as TextRowBinding
import app.databinding.RatingBinding
import app.databinding.ImageTextBindingImpl
import app.databinding.ImageTextBinding
import app.databinding.SwitchRowBinding
import app.databinding.SwitchRowBindingImpl
import app.databinding.CardGridBinding
import app.compat.CompatHelpers
import app.effects.ViewEffects
import app.image.ImageLoader
import app.model.App2
import app.collections2.AppDetails
import app.collections2.AppType
import app.collections2.FeedbackType
import app.collections2.ReportType
import app.labels.LabelItem
import app.banners.AppBanner
import app.slides.AppSlide
import app.rating.UserRate
import app.rating.AverageRate
import account.ProductInfo as PurchaseDetail
import app.purchases.TitleItem
import app.settings.ImageTextItem
import app.settings.SwitchItem
import app.subscription.SupplierSubscription
import app.transactions.Transaction
import app.transactions.PurchaseStatus
import app.orders.PurchaseRecord
import app.orders.PurchaseType
import app.payment2.PaymentStatus
import app.payment2.VoucherCodeInfo
import app.actions.ActionItem
import app.actions.ActionType
import app.preview.PreviewHolder
import app.preview.PreviewHolderView
import app.preview.PreviewHolderImage
import app.preview.PreviewHolderSubtitle
import app.preview.PreviewHolderIcon
import app.ui.preview.PreviewViewHolder
import app.ui.preview.PreviewSubtitleViewHolder
import app.ui.preview.PreviewCardViewHolder
import app.ui.preview.PreviewCardViewHolder as PaymentCallbackHandler
import app.ui.details.TitleViewHolder
import app.ui.details.TitleFocusListener
import app.ui.details.RateBindingHolder
import app.ui.holders.TwoTextViewHolder
import app.ui.holders.TextItemViewHolder
import app.ui.holders.ImageTextViewHolder
import app.ui.holders.SwitchRowViewHolder
import app.ui.holders.ProfileViewHolder
import app.ui.holders.ProfileFocusListener
import app.ui.holders.CardTitleViewHolder
import app.ui.holders.CardGridViewHolder
import app.ui.status.PreviewStatusHolder
import app.ui.status.ActionViewHolder
import app.support.LocaleProvider
import app.support.SupportedLocale
import app.databinding.CardDetailsBinding
import app.ui.holders.CardDetailsViewHolder
import app.ui.holders.CardTitleViewHolder as BindingHolder
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil

import android.content.pm.PackageManager
import android.graphics.Paint
import android.os.Build
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.core.view.updateMargins
import androidx.leanback.widget.Presenter

/**
 * The kind fixed here selects both the holder that is built and the bind logic for every card this
 * presenter handles. Numbers without a branch of their own fall to the action-button case in both
 * methods. Leanback calls onCreateViewHolder for each new view, then calls onBindViewHolder each
 * time an item is shown in it.
 */
open class CardPresenter(val kind: Int) : Presenter() {

    companion object {
        @JvmStatic
        fun iconForKind(kind: Int): Int = when {
            kind == AppType.APPLICATION.type -> R.drawable.ic_apps_icon

            kind == AppType.GAME.type -> R.drawable.ic_game_icon

            else -> 0
        }

        @JvmStatic
        fun iconForType(type: Int): Int = when {
            type == AppType.APPLICATION.type -> R.drawable.ic_apps_icon

            type == AppType.GAME.type -> R.drawable.ic_game_icon

            else -> 0
        }
    }


    private fun bindPlaceholder(viewHolder: ViewHolder, item: Any?) = Unit

    private fun releasePlaceholder(viewHolder: ViewHolder) = Unit

    /**
     * Dispatches on kind, not on the item's class. Inside a branch the item is then narrowed with
     * is checks, and a null or unexpected item usually leaves the holder untouched. Each branch
     * returns after its own work, so no branch runs into another.
     */
    override fun onBindViewHolder(viewHolder: ViewHolder, item: Any?) {
        when (kind) {
            // Kind 1 pairs with the CardTitleViewHolder, imported here as BindingHolder, that
            // onCreateViewHolder creates for it. All three accepted item classes write only the
            // title text, and any other item class is ignored.
            1 -> {
                if (item != null) {
                    // LabelItem carries its text directly, while FeedbackType and ReportType carry a
                    // string resource id that must be resolved through the view's context.
                    if (item is LabelItem) {
                        val binding = (viewHolder as BindingHolder).binding
                        binding.cardTitleText.text = item.text
                        // executePendingBindings flushes the binding at once instead of on the
                        // next frame. requestFocus is then called on every bind, so each newly
                        // bound title card asks for focus.
                        binding.executePendingBindings()
                        binding.cardView.requestFocus()
                    } else if (item is FeedbackType) {
                        val holder = viewHolder as BindingHolder
                        val binding = holder.binding
                        binding.cardTitleText.text = holder.view.context.getString(item.text)
                        binding.executePendingBindings()
                        binding.cardView.requestFocus()
                    } else if (item is ReportType) {
                        val holder = viewHolder as BindingHolder
                        val binding = holder.binding
                        binding.cardTitleText.text = holder.view.context.getString(item.text)
                        binding.executePendingBindings()
                        binding.cardView.requestFocus()
                    }
                }
                return
            }
            // Kind 2 binds a Leanback Action into the TitleViewHolder. Only label1 is shown, and
            // the same ViewEffects.applyScale call with fixed arguments runs on every bind. A null
            // item leaves the holder as it was.
            2 -> {
                if (item != null) {
                    val action = item as androidx.leanback.widget.Action
                    val textItemViewHolder = viewHolder as TitleViewHolder
                    textItemViewHolder.titleView.text = action.label1
                    ViewEffects.applyScale(textItemViewHolder.view, 0.0f, 0.0f, 14)
                }
                return
            }
            // Kind 3 shows two rating styles in the same RateBindingHolder. UserRate gives a
            // captioned score with a visible subtitle; AverageRate uses the number itself as the
            // title and hides the subtitle. Both share one layout, so each path sets the title
            // size and subtitle visibility itself.
            3 -> {
                if (item != null) {
                    if (item is UserRate) {
                        val textItemViewHolder = viewHolder as RateBindingHolder
                        val context = textItemViewHolder.view.context

                        val score = context.resources.getString(R.string.score)
                        val binding = textItemViewHolder.binding
                        binding.setTitle(score)
                        val value = item.value
                        // A null user value is forwarded as a null rating, not converted to 0f.
                        binding.setRating(if (value != null) value.toFloat() else null)
                        // getDimension already returns pixels, which is why the size is applied
                        // with COMPLEX_UNIT_PX. The two rate styles read different dimension
                        // resources.
                        val dimension = context.resources.getDimension(2131101041)
                        binding.rateCardTitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, dimension)
                        binding.rateCardSubtitle.visibility = View.VISIBLE
                    } else if (item is AverageRate) {
                        val textItemViewHolder = viewHolder as RateBindingHolder
                        val binding = textItemViewHolder.binding
                        val value = item.value
                        // With a null average, neither title nor rating is written; only the text
                        // size and subtitle visibility below are updated. Example: 3.96 gives the
                        // title "4.0" through %.1f (with a dot in locales that use one) and the
                        // rating 3.96f.
                        if (value != null) {
                            val average = value.toFloat()
                            binding.setTitle(String.format("%.1f", average))
                            binding.setRating(average)
                        }
                        binding.rateCardTitle.setTextSize(
                            TypedValue.COMPLEX_UNIT_PX,
                            textItemViewHolder.view.context.resources.getDimension(2131100805)
                        )
                        binding.rateCardSubtitle.visibility = View.GONE
                    }
                }
                return
            }
            // Kind 5 binds only when the holder really is a PreviewSubtitleViewHolder and the item
            // is an AppBanner. In every other case nothing happens and no exception is thrown.
            5 -> {
                val activityViewHolder: PreviewSubtitleViewHolder? =
                    if (viewHolder is PreviewSubtitleViewHolder) {
                        viewHolder
                    } else {
                        null
                    }
                if (activityViewHolder != null && item is AppBanner) {
                    val binding = activityViewHolder.cardView
                    val binding2 = binding.titleText
                    // Each child of the card is null-checked on its own, so a card without one of
                    // these views still gets the others filled.
                    if (binding2 != null) {
                        binding2.visibility = View.VISIBLE
                        // A banner without an app shows an empty title.
                        binding2.text = item.getApp()?.name ?: ""
                    }
                    val binding3 = binding.mainImageView
                    if (binding3 != null) {
                        // The banner image and the app icon both pass the apps icon drawable as
                        // their two fallbacks.
                        ImageLoader.load(
                            binding3,
                            item.getBannerUrl(),
                            R.drawable.ic_apps_icon,
                            R.drawable.ic_apps_icon
                        )
                    }
                    val appIcon = binding.appIcon
                    if (appIcon != null) {
                        ImageLoader.load(
                            appIcon,
                            item.getIconUrl(),
                            R.drawable.ic_apps_icon,
                            R.drawable.ic_apps_icon
                        )
                    }
                    val subTitle = binding.subtitleText
                    if (subTitle != null) {
                        val subtitle = item.getDescription()
                        // A non-empty description wins. Only an absent or empty description makes
                        // the subtitle show an action word derived from the installed package.
                        val string = if (!subtitle.isNullOrEmpty()) {
                            item.getDescription()
                        } else {
                            val packageName = item.getApp()?.packageName ?: ""
                            val context = subTitle.context
                            // A missing max version code counts as 0, so an installed package
                            // whose own code is 0 or more compares as LATEST_INSTALLED.
                            val versionCode = item.getMaxVersionCode() ?: 0
                            // Compare the installed version with the offered one
                            val installState = try {
                                // getPackageInfo throws NameNotFoundException for a package that
                                // is not installed, and the catch turns that into NOT_INSTALLED.
                                val packageInfo = context.packageManager
                                    .getPackageInfo(packageName, 0)
                                // Example: installed code 10 with offered code 12 gives
                                // NEEDS_UPDATE and the "update" string. Installed 12 with offered
                                // 12 gives LATEST_INSTALLED and the "open" string.
                                if ((packageInfo?.versionCode ?: 0) < versionCode) {
                                    InstallState.NEEDS_UPDATE
                                } else {
                                    InstallState.LATEST_INSTALLED
                                }
                            } catch (e: PackageManager.NameNotFoundException) {
                                InstallState.NOT_INSTALLED
                            }

                            val stateContext = subTitle.context
                            // The when is used as a value, so it must cover every InstallState.
                            // The try above never produces INSTALLING, so only the update, open or
                            // install text can appear here.
                            when (installState) {
                                InstallState.NEEDS_UPDATE -> {
                                    stateContext.getString(R.string.update)
                                }
                                InstallState.LATEST_INSTALLED -> {
                                    stateContext.getString(R.string.open)
                                }
                                InstallState.NOT_INSTALLED -> {
                                    stateContext.getString(R.string.install)
                                }
                                InstallState.INSTALLING -> {
                                    stateContext.getString(R.string.installing)
                                }
                            }
                        }
                        subTitle.text = string
                    }
                }
                return
            }
            // Kind 4 is the image-only slide card. With a PreviewViewHolder and an AppSlide it
            // sets the app name and loads the app's banner URL; any other holder or item leaves
            // the card as it was.
            4 -> {
                val activityViewHolder: PreviewViewHolder?
                if (viewHolder is PreviewViewHolder) {
                    activityViewHolder = viewHolder
                } else {
                    activityViewHolder = null
                }
                if (activityViewHolder != null && item is AppSlide) {
                    val binding = activityViewHolder.cardView
                    val binding2 = binding.titleText
                    if (binding2 != null) {
                        binding2.visibility = View.VISIBLE
                        binding2.text = item.app?.name
                    }
                    val binding3 = binding.mainImageView
                    if (binding3 != null) {
                        ImageLoader.load(
                            binding3,
                            item.app?.bannerUrl,
                            R.drawable.ic_apps_icon,
                            R.drawable.ic_apps_icon
                        )
                    }
                }

                return
            }
            // Kind 7 renders a product offer on the CardGridViewHolder: title, struck-through
            // original price, discount badge, second badge, description and final price. Any item
            // that is not a PurchaseDetail leaves the card untouched.
            7 -> {
                if (item is PurchaseDetail) {
                    val binding = (viewHolder as CardGridViewHolder).binding
                    val product = item.product

                    binding.extraText.text = product.title ?: ""

                    val originalPrice = binding.metaText
                    // The original price row is hidden when price equals finalPrice, including
                    // when both are null. It is also hidden when price alone is null. Only a
                    // non-null price that differs from finalPrice is shown.
                    if (product.price == product.finalPrice) {
                        originalPrice.visibility = View.GONE
                    } else if (product.price != null) {
                        // The price is passed through a_2.D twice: once inside the rating_score
                        // string and once on its own. Both results go to a_2.c together with a
                        // pixel size read from a dimension resource.
                        val string = originalPrice.context.getString(
                            R.string.rating_score,
                            android.support.v4.media.session.a_2.D(product.price!!).toString()
                        )
                        val value = android.support.v4.media.session.a_2.D(product.price!!).toString()
                        originalPrice.text = android.support.v4.media.session.a_2.c(
                            originalPrice.context.resources.getDimensionPixelSize(2131100826),
                            string,
                            value
                        )
                        // Strike-through is added but never cleared, so a recycled view keeps it.
                        originalPrice.paintFlags =
                            originalPrice.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                        originalPrice.visibility = View.VISIBLE
                    } else {
                        originalPrice.visibility = View.GONE
                    }

                    // The discount percent is rounded up. Example: basePrice 300 and
                    // discountedPrice 200 give (300 - 200) / 300 * 100 = 33.3, which becomes 34. A
                    // missing base price or discounted price gives 0.
                    val basePrice = product.basePrice
                    val discountPercentage = if (basePrice != null) {
                        val price = basePrice.toDouble()
                        val salePrice = product.discountedPrice

                        if (salePrice != null) {
                            val discount = (price - salePrice) / price * 100
                            kotlin.math.ceil(discount).toInt()
                        } else {
                            0
                        }
                    } else {
                        0
                    }

                    // The discount badge needs hasDiscount to be true and the percentage to be
                    // above zero. A null hasDiscount counts as false.
                    binding.card1Layout.visibility =
                        if (product.hasDiscount == true && discountPercentage > 0) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }

                    // The off_discount text is written even while its badge is hidden, so the
                    // hidden text may read 0.
                    binding.actionText.text =
                        binding.card1Layout.context.getString(R.string.off_discount, discountPercentage)

                    // The second badge depends only on showBadge. It must be set after
                    // card1Layout's visibility, because the margin below reads
                    // card1Layout.isVisible.
                    binding.card2Layout.visibility = if (product.showBadge) {
                        View.VISIBLE
                    } else {
                        View.GONE
                    }
                    // Margin only when the discount badge is shown before it
                    (binding.card2Layout.layoutParams as ViewGroup.MarginLayoutParams).marginStart =
                        if (binding.card1Layout.isVisible) {
                            binding.card2Layout.context.resources.getDimensionPixelSize(R.dimen.text_margin)
                        } else {
                            0
                        }


                    binding.subtitleText.text = (product.description ?: "")
                    // The final price is shown only when it is non-null and above zero. A free or
                    // missing final price leaves statsText empty.
                    binding.statsText.text = if (product.finalPrice != null &&
                        product.finalPrice!! > 0
                    ) {
                        val string = binding.statsText.context.getString(
                            R.string.rating_score,
                            android.support.v4.media.session.a_2.D(product.finalPrice!!).toString()
                        )
                        val value = android.support.v4.media.session.a_2.D(product.finalPrice!!).toString()
                        android.support.v4.media.session.a_2.c(
                            binding.statsText.context.resources.getDimensionPixelSize(2131100827),
                            string,
                            value
                        )
                    } else {
                        ""
                    }

                    // Flushes every text, visibility and margin change of this product card in one
                    // pass.
                    binding.executePendingBindings()
                }
                return
            }
            // Kind 15 shows install or download progress for an AppDetails on a
            // PreviewStatusHolder. Any other item, or null, only hides the status area.
            15 -> {
                val previewStatusHolder = viewHolder as PreviewStatusHolder

                val previewHolder = previewStatusHolder.cardView

                if (item is AppDetails) {
                    val context = previewStatusHolder.view.context

                    val backgroundImageUrl = item.backgroundImageUrl

                    val view = previewHolder.mainImageView
                    // A missing type is treated as 1. Both drawable arguments then follow the same
                    // application/game/0 rule as the companion lookups.
                    val resourceId =
                        when (item.type ?: 1) {
                            AppType.APPLICATION.type -> R.drawable.ic_apps_icon

                            AppType.GAME.type -> R.drawable.ic_game_icon

                            else -> 0
                        }

                    val defaultId =
                        when (item.type ?: 1) {
                            AppType.APPLICATION.type -> R.drawable.ic_apps_icon

                            AppType.GAME.type -> R.drawable.ic_game_icon

                            else -> 0
                        }

                    ImageLoader.load(view, backgroundImageUrl, resourceId, defaultId)

                    previewHolder.setTitle(
                        item.name ?: item.nameEn ?: ""
                    )
                    // Progress picks the title. A progress of 0 shows one of two fixed strings,
                    // chosen by appData.pending. A progress of 100 shows "installing". Any other
                    // value, a null progress included, shows new_version formatted with the
                    // progress text and a version name. Example: progress 40 gives
                    // new_version("40", name).
                    val progress = item.appData?.progress
                    if (progress == null || progress != 0) {
                        if (progress == null || progress != 100) {
                            var versionName = ""
                            val versions = item.apks
                            if (versions != null) {
                                // The version name comes from the first entry of apks (the
                                // packages); when any step yields null the name stays
                                // empty.
                                val lastVersion = versions.firstOrNull()
                                if (lastVersion != null) {
                                    val name = lastVersion.versionName
                                    if (name != null) {
                                        // a_2.A receives the context and the raw version name.
                                        // Only a non-null result replaces the empty default.
                                        val localized =
                                            android.support.v4.media.session.a_2.A(context, name)
                                        if (localized != null) {
                                            versionName = localized
                                        }
                                    }
                                }
                            }
                            previewHolder.setTitle(
                                context.resources.getString(
                                    R.string.new_version,
                                    (item.appData?.progress).toString(),
                                    versionName
                                )
                            )
                        } else {
                            previewHolder.setTitle(context.resources.getString(R.string.installing))
                        }
                    } else {
                        if (item.appData?.pending == true) {
                            // At zero progress, pending true and pending false or unknown use two
                            // different string resources.
                            previewHolder.setTitle(context.resources.getString(2131820763))
                        } else {
                            previewHolder.setTitle(context.resources.getString(2131820764))
                        }
                    }

                    // The status area becomes visible for every AppDetails, whichever branch set
                    // the title.
                    previewHolder.setStatusVisible(true)
                    return
                }

                previewHolder.setStatusVisible(false)
                return

            }
            // Kind 9 is a settings row with an icon. The title is resolved from titleResourceId
            // and assigned to the target field of ImageTextBindingImpl, so the holder's binding
            // must be that implementation or the cast fails. u() and R() are then called on it
            // before the icon is set.
            9 -> {
                if (item is ImageTextItem) {
                    val binding = (viewHolder as ImageTextViewHolder).binding

                    val context = viewHolder.view.context

                    val title = context.getString(item.titleResourceId)

                    val bindingImpl = binding as ImageTextBindingImpl
                    bindingImpl.target = title
                    // mark the title variable dirty so the rebind picks it up
                    synchronized(bindingImpl) {
                        bindingImpl.mDirtyFlags = bindingImpl.mDirtyFlags or 1L
                    }
                    bindingImpl.u()
                    bindingImpl.R()
                    // iconResourceId is converted with toInt because setImageResource takes an Int
                    // resource id.
                    val iconResourceId = item.iconResourceId.toInt()

                    binding.iconView.visibility = View.VISIBLE

                    binding.iconView.setImageResource(iconResourceId)

                    // Flushes the binding after the icon change and the title rebind.
                    binding.executePendingBindings()
                }
                return
            }
            // Kind 0 fills a PreviewCardViewHolder, imported as PaymentCallbackHandler, from
            // either an App2 or an AppDetails. Both set the title from name, then nameEn, then an
            // empty string. Both load an image only when the item has a type.
            0 -> {
                if (item is App2) {
                    val cardView = (viewHolder as PaymentCallbackHandler).cardView
                    if (cardView != null) {
                        val titleText = cardView.titleText
                        if (titleText != null) {
                            titleText.text = item.name ?: item.nameEn ?: ""
                        }
                    }
                    if (cardView != null) {
                        val type = item.type
                        if (type != null) {
                            val entityType = type.toInt()
                            val mainImageView = cardView.mainImageView
                            if (mainImageView != null) {
                                // App2 loads imageUrl while AppDetails loads backgroundImageUrl.
                                // The fallback comes from iconForKind of the item's type, so an
                                // unknown type passes 0.
                                ImageLoader.load(
                                    mainImageView,
                                    item.imageUrl,
                                    iconForKind(entityType),
                                    iconForKind(entityType)
                                )
                            }
                        }
                    }
                } else if (item is AppDetails) {
                    val cardView = (viewHolder as PaymentCallbackHandler).cardView
                    if (cardView != null) {
                        val titleText = cardView.titleText
                        if (titleText != null) {
                            titleText.text = item.name ?: item.nameEn ?: ""
                        }
                    }
                    if (cardView != null) {
                        val type = item.type
                        if (type != null) {
                            val entityType = type.toInt()
                            val mainImageView = cardView.mainImageView
                            if (mainImageView != null) {
                                ImageLoader.load(
                                    mainImageView,
                                    item.backgroundImageUrl,
                                    iconForKind(entityType),
                                    iconForKind(entityType)
                                )
                            }
                        }
                        // Only the AppDetails path shows a rating here. A non-null ratingScore
                        // makes the container visible and writes the number; a null score leaves
                        // both as they were.
                        val rating = item.ratingScore
                        if (rating != null) {
                            val ratingValue = rating.toFloat()
                            val appRateContainer = cardView.appRateContainer
                            if (appRateContainer != null) {
                                appRateContainer.visibility =
                                    if (ratingValue.toString().isNotEmpty()) View.VISIBLE else View.GONE
                            }
                            // Persian and Arabic locales send the rating text through a_2.I. Every
                            // other locale shows the plain Float.toString output, for example 4.5
                            // as "4.5".
                            val resolvedLocale = LocaleProvider.current()
                            val appRate = cardView.appRate
                            if (appRate != null) {
                                appRate.text = if (resolvedLocale != SupportedLocale.PERSIAN &&
                                    resolvedLocale != SupportedLocale.ARABIC
                                ) {
                                    ratingValue.toString()
                                } else {
                                    android.support.v4.media.session.a_2.I(ratingValue.toString())
                                }
                            }
                        }
                    }
                }
                return
            }
            // Kind 14 binds nothing; its card_view layout is shown exactly as inflated.
            14 -> {
                return
            }
            // Kind 6 mirrors kind 0 but uses iconForType. For an App2 it also uses the banner URL
            // and a rating text. Its holder comes from the overridable createTitleHolder.
            6 -> {
                var displayTitle = ""
                // displayTitle is filled only in the AppDetails path, and stays empty for an App2.
                if (item is AppDetails) {
                    val name = item.name ?: item.nameEn
                    if (name != null) {
                        displayTitle = name
                    }
                    val binding2 = (viewHolder as PreviewCardViewHolder).cardView
                    if (binding2 != null) {
                        val binding3 = binding2.titleText
                        binding3?.text = displayTitle
                    }
                    if (binding2 != null) {
                        val entityType = item.type
                        if (entityType != null) {
                            val type = entityType.toInt()
                            val binding3 = binding2.mainImageView
                            if (binding3 != null) {
                                ImageLoader.load(
                                    binding3,
                                    item.backgroundImageUrl,
                                    iconForType(type),
                                    iconForType(type)
                                )
                            }
                        }
                    }
                } else if (item is App2) {
                    val title = item.name ?: item.nameEn ?: ""
                    val binding2 = (viewHolder as PreviewCardViewHolder).cardView
                    if (binding2 != null) {
                        val binding3 = binding2.titleText
                        binding3?.text = title
                    }
                    if (binding2 != null) {
                        val entityType = item.type
                        if (entityType != null) {
                            val type = entityType.toInt()
                            val binding3 = binding2.mainImageView
                            if (binding3 != null) {
                                ImageLoader.load(
                                    binding3,
                                    item.bannerUrl,
                                    iconForType(type),
                                    iconForType(type)
                                )
                            }
                        }

                        val binding3 = binding2.appRateContainer
                        if (binding3 != null) {
                            // The rating container is visible only when the ratingScore string is
                            // non-null and non-empty.
                            binding3.visibility =
                                if (!item.ratingScore.isNullOrEmpty()) {
                                    View.VISIBLE
                                } else {
                                    View.GONE
                                }
                        }

                        val resolvedLocale = LocaleProvider.current()
                        val textView = binding2.appRate
                        if (textView != null) {
                            // When ratingScore is null the text falls back to displayTitle, which
                            // is still empty in this App2 path. So an App2 without a score shows
                            // an empty rating text inside a hidden container.
                            val text = when {
                                resolvedLocale != SupportedLocale.PERSIAN
                                        && resolvedLocale != SupportedLocale.ARABIC -> {
                                    item.ratingScore ?: displayTitle
                                }

                                else -> {
                                    item.ratingScore?.let {
                                        android.support.v4.media.session.a_2.I(it)
                                    } ?: displayTitle
                                }
                            }
                            textView.text = text
                        }
                    }
                }
                return
            }
            // Kind 13 shows a voucher's code and description in the two text views. Any other item
            // leaves them unchanged.
            13 -> {
                if (item is VoucherCodeInfo) {
                    val binding = (viewHolder as TwoTextViewHolder).binding

                    binding.textView.text = item.voucherCode
                    binding.textView2.text = item.voucherCodeDescription
                }
                return
            }
            // Kind 10 is a toggle row. It uses the same direct target and dirty-flag update as
            // kind 9, this time on SwitchRowBindingImpl, with a fixed seeking-screen icon.
            10 -> {
                if (item is SwitchItem) {
                    val binding = (viewHolder as SwitchRowViewHolder).binding

                    val bindingImpl = binding as SwitchRowBindingImpl
                    bindingImpl.target = item.titleText
                    // mark the title variable dirty so the rebind picks it up
                    synchronized(bindingImpl) {
                        bindingImpl.mDirtyFlags = bindingImpl.mDirtyFlags or 1L
                    }
                    bindingImpl.u()
                    bindingImpl.R()
                    binding.iconView.visibility = View.VISIBLE
                    binding.iconView.setImageResource(R.drawable.ic_seeking_screen)
                    // isChecked is set on every bind, so a recycled row never keeps the previous
                    // item's switch state.
                    binding.toggleSwitch.isChecked = item.checked
                    binding.executePendingBindings()
                }
                return
            }
            // Kind 11 is a supplier profile card. Any item that is not a SupplierSubscription
            // returns before the view is touched.
            11 -> {
                if (item !is SupplierSubscription) return

                val binding = (viewHolder as ProfileViewHolder).binding
                val root = binding.root
                val context = root.context
                // Two colors are read on each bind. The first is applied now as the resting text
                // color; the second only reaches ProfileFocusListener, which receives both.
                val textColor = context.getColor(2131034885)
                val focusedTextColor = context.getColor(2131034267)

                // The root is made focusable here at bind time, including in touch mode, rather
                // than when the holder is created.
                root.isFocusable = true
                root.isFocusableInTouchMode = true

                // The logo loads as a circular image. The thumbnail falls back to the user
                // background drawable.
                ImageLoader.loadCircular(binding.avatarImage, item.logo)
                ImageLoader.load(
                    binding.badgeImage,
                    item.thumbnail,
                    R.drawable.ic_user_background,
                    R.drawable.ic_user_background
                )
                // The chevron reflects the subscription. It is hidden without subscriptionStatus,
                // shows shield_off when hasSubscription is true, and shows shield_on when it is
                // false or null.
                val membership = item.subscriptionStatus
                binding.chevronImage.visibility =
                    if (membership != null) View.VISIBLE else View.GONE
                if (membership != null) {
                    binding.chevronImage.setImageResource(
                        if (membership.hasSubscription == true) R.drawable.ic_shield_off else R.drawable.ic_shield_on
                    )
                }
                val statusText = binding.nameText
                // Without a subscription the name text loses its left and right padding, while the
                // top and bottom padding stay as they were.
                if (membership == null) {
                    statusText.setPadding(
                        0,
                        statusText.paddingTop,
                        0,
                        statusText.paddingBottom
                    )
                }
                // The text is the subscription description. With no subscription, or a null
                // description, it is hello_user formatted with the item's title.
                val membershipText =
                    membership?.description ?: context.getString(
                        R.string.hello_user,
                        item.title
                    )
                statusText.text = membershipText
                statusText.setTextColor(textColor)

                // A new listener replaces the old one on each bind, so it always holds the current
                // item and both colors.
                root.onFocusChangeListener =
                    ProfileFocusListener(binding, item, focusedTextColor, textColor)
                return
            }
            // Kind 12 lists transactions and purchase records on a CardDetailsViewHolder. label
            // starts empty and is only filled in the Transaction path, from a payment method name.
            12 -> {

                if (item == null) return
                var label = ""
                if (item is Transaction) {
                    val binding = (viewHolder as CardDetailsViewHolder).binding
                    val titleView = binding.textView6
                    // The title combines title and subtitle through package_date; each null part
                    // becomes an empty string.
                    titleView.text = titleView.context.getString(
                        R.string.package_date,
                        (item.title ?: ""),
                        (item.subtitle ?: "")
                    )
                    val amountView = binding.textView
                    // The amount goes through rating_score and a_2.c, using the same dimension
                    // resource as kind 7's final price. A null amount gives empty text.
                    amountView.text = if (item.amount != null) {
                        val string = amountView.context.getString(
                            R.string.rating_score,
                            item.amount.toString()
                        )
                        val value = item.amount.toString()
                        android.support.v4.media.session.a_2.c(
                            amountView.context.resources.getDimensionPixelSize(2131100827),
                            string,
                            value
                        )
                    } else ""

                    // The top margin of the date view is set again on every bind, so a recycled
                    // card ends with the same spacing.
                    binding.textView2.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        updateMargins(
                            top = binding.textView2.resources.getDimensionPixelSize(R.dimen.text_margin)
                        )
                    }

                    binding.textView2.text =
                        item.date?.let { CompatHelpers.formatDayMonth(it) } ?: ""
                    // textView5 gets the same date but is made INVISIBLE, which hides it while
                    // keeping its space in the ConstraintLayout.
                    binding.textView5.text =
                        item.date?.let { CompatHelpers.formatDayMonth(it) } ?: ""
                    binding.textView5.visibility = View.INVISIBLE

                    val detailsView = binding.textView3
                    detailsView.updateLayoutParams<ConstraintLayout.LayoutParams> {
                        updateMargins(
                            top = detailsView.resources.getDimensionPixelSize(R.dimen.text_margin)
                        )
                    }

                    // methodCode is matched against PurchaseStatus.methodCode, and the first
                    // match's methodStatus is used as a string resource id. With no match, or a
                    // null code, detailsView shows an empty text.
                    val methodCode = item.methodCode
                    if (methodCode != null) {
                        val code = methodCode.toInt()
                        val context = detailsView.context
                        val purchaseStatus = PurchaseStatus.values().firstOrNull { status ->
                            status.methodCode == code
                        }
                        val methodName = purchaseStatus?.methodStatus?.let {
                            context.getString(it.toInt())
                        }
                        if (methodName != null) {
                            label = methodName
                        }
                    }
                    detailsView.text = label

                    // The retry view is hidden for transactions; only purchase records can show
                    // it.
                    binding.textView4.visibility = View.GONE
                    binding.executePendingBindings()
                } else if (item is PurchaseRecord) {
                    val binding = (viewHolder as CardDetailsViewHolder).binding
                    val titleView = binding.textView6
                    val type = item.type
                    // The item name joins the title only for PurchaseType.PURCHASE records. Other
                    // types get an empty second part.
                    titleView.text = titleView.context.getString(
                        R.string.package_date,
                        (item.title ?: ""),
                        (if (type == PurchaseType.PURCHASE.type) item.itemName else "")
                    )
                    val amountView = binding.textView
                    amountView.text = if (item.amount != null) {
                        val string = amountView.context.getString(
                            R.string.rating_score,
                            item.amount.toString()
                        )
                        val value = item.amount.toString()
                        android.support.v4.media.session.a_2.c(
                            amountView.context.resources.getDimensionPixelSize(2131100827),
                            string,
                            value
                        )
                    } else ""

                    val detailsView = binding.textView3
                    // A reference number is shown through the user_score string; without one, the
                    // details view is removed from layout with GONE.
                    if (item.referenceNumber != null) {
                        detailsView.text =
                            detailsView.context.getString(R.string.user_score, item.referenceNumber.toString())

                        detailsView.visibility = View.VISIBLE
                    } else {
                        detailsView.visibility = View.GONE
                    }

                    val failReason = binding.textView4
                    // The retry view is visible only for FAILED status. Its text and background
                    // are still set on every bind.
                    failReason.visibility =
                        if (item.status == PaymentStatus.FAILED.status) View.VISIBLE else View.GONE
                    failReason.text = failReason.context.getString(R.string.retry)
                    failReason.background = failReason.context.getDrawable(R.drawable.profile_button)
                    binding.textView2.text =
                        item.date?.let { CompatHelpers.formatDayMonth(it) } ?: ""

                    val status = item.status
                    val statusView = binding.textView5
                    val context = statusView.context
                    // A null status never matches any PaymentStatus, so statusView then shows
                    // label, which is still empty in this path.
                    val paymentStatus = PaymentStatus.values().firstOrNull { paymentStatus ->
                        status != null && paymentStatus.status == status
                    }
                    val paymentMessage = paymentStatus?.let { context.getString(it.message) }
                    statusView.text = paymentMessage ?: label

                    val statusCode = item.status
                    // SUCCESS gets the orange color, and below the cost_success background. FAILED
                    // and every other status get white and cost_normal.
                    val textColor = when (statusCode) {
                        PaymentStatus.SUCCESS.status -> R.color.orange_color
                        PaymentStatus.FAILED.status -> R.color.white
                        else -> R.color.white
                    }

                    statusView.setTextColor(
                        ContextCompat.getColor(
                            statusView.context,
                            textColor
                        )
                    )

                    statusView.background =
                        statusView.context.getDrawable(
                            if (item.status ==
                                PaymentStatus.SUCCESS.status
                            ) R.drawable.cost_success else R.drawable.cost_normal
                        )
                    binding.executePendingBindings()
                    return
                }
                return
            }
            // Kind 8 shows a text from titleResourceId. getText keeps any styling held in the
            // resource, unlike getString.
            8 -> {
                if (item is TitleItem) {
                    val textView = (viewHolder as TextItemViewHolder).binding.textView
                    textView.text = textView.context.getText(item.titleResourceId)
                }
                return
            }
            else -> {
                // Any kind not matched above, for example 16, binds an action button. On API 28
                // and below, the label gets ViewUtils.applyLegacyStyle first, and that cast to
                // ActionViewHolder runs even when the item is not an ActionItem.
                val context = viewHolder.view?.context
                if (Build.VERSION.SDK_INT <= 28) {
                    android.support.v4.media.session.ViewUtils.applyLegacyStyle((viewHolder as ActionViewHolder).label)
                }
                if (item is ActionItem) {
                    // Only UPDATE_ALL and STOP_ALL set text. The when has no else branch, so any
                    // other type leaves the label as it was.
                    when (item.type) {
                        ActionType.UPDATE_ALL -> {
                            val holder = viewHolder as ActionViewHolder
                            holder.label.text = context?.getString(R.string.update_all)
                        }

                        ActionType.STOP_ALL -> {
                            val holder = viewHolder as ActionViewHolder
                            holder.label.text = context?.getString(R.string.stop_all)
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds the holder class the matching onBindViewHolder branch expects. Each inflate passes
     * parent only for layout params, with attachToRoot false, because the row adds the view
     * itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        when (kind) {
            1 -> {

                // The CardTitleBinding (imported as TextRowBinding) is wrapped in
                // CardTitleViewHolder (imported as BindingHolder), the class kind 1's bind casts
                // back to.
                val f1 = DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context)
                    , 2131558667, parent, false
                ) as TextRowBinding
                return BindingHolder(f1)
            }
            2 -> {

                // Title cards are focusable, also in touch mode, and TitleFocusListener handles
                // their focus changes.
                val textItemViewHolder = TitleViewHolder(
                    LayoutInflater.from(parent.context)
                        .inflate(R.layout.lb_title_item, parent, false)
                )
                textItemViewHolder.view.isFocusable = true
                textItemViewHolder.view.isFocusableInTouchMode = true
                textItemViewHolder.view.onFocusChangeListener = TitleFocusListener()
                return textItemViewHolder
            }
            3 -> {


                // The RatingBinding inflated from rate_card feeds kind 3's RateBindingHolder.
                return RateBindingHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.rate_card,
                        parent,
                        false
                    ) as RatingBinding
                )
            }
            5 -> {
                // The preview views of kinds 5, 4, 0, 6 and 15 are built in code, not inflated.
                // Each one has its foreground cleared and its background color set to 0.
                val previewSubtitleViewHolder = PreviewSubtitleViewHolder(
                    PreviewHolderSubtitle(parent.context).apply {
                        this.foreground = null
                        setBackgroundColor(0)
                    })
                return previewSubtitleViewHolder
            }
            4 -> {
                return PreviewViewHolder(
                    PreviewHolderImage(parent.context).apply {
                        this.foreground =
                            null
                        setBackgroundColor(0)
                    })
            }
            // The product_card binding feeds kind 7; the cast to CardGridBinding must match that
            // layout.
            7 -> return CardGridViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context)
                    , R.layout.product_card, parent, false
                ) as CardGridBinding
            )
            // The payment_right_pane_card_item binding must be an ImageTextBindingImpl, because
            // kind 9's bind casts to that class.
            9 -> {
                val textItemViewHolder = ImageTextViewHolder(
                    DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context),
                        R.layout.payment_right_pane_card_item, parent, false
                    ) as ImageTextBinding

                )
                return textItemViewHolder

            }
            0 -> {


                // The same view object goes to the constructor and is then assigned to cardView.
                // cardView is the property kind 0's bind reads, and that bind skips title and
                // image while it is null.
                return PreviewHolderView(parent.context).apply {
                    this.foreground = null
                    setBackgroundColor(0)
                }.let {
                    PaymentCallbackHandler(it).apply {
                        cardView = it

                    }
                }
            }
            // The payment_setting_card_item binding must be a SwitchRowBindingImpl, because kind
            // 10's bind casts to that class.
            10 -> return SwitchRowViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.payment_setting_card_item, parent, false
                ) as SwitchRowBinding
            )
            // The supplier_subscription_card binding backs kind 11, whose bind also makes the root
            // focusable.
            11 -> return ProfileViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context)
                    , R.layout.supplier_subscription_card, parent, false
                ) as ProfileHeaderBinding
            )
            // A single transaction_card_item layout serves both item classes of kind 12.
            12 -> return CardDetailsViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.transaction_card_item, parent, false
                ) as CardDetailsBinding
            )
            // The voucher_code_info_box binding holds the two text views that kind 13 fills.
            13 -> return TwoTextViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.voucher_code_info_box, parent, false
                ) as TwoTextBinding
            )
            // Kind 14 wraps the inflated card_view in a bare Presenter.ViewHolder, matching its
            // empty bind branch.
            14 -> {
                val layout = R.layout.card_view
               return ViewHolder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
            }
            // The invoice_button_card binding provides the single text view that kind 8 writes.
            8 -> return TextItemViewHolder(
                DataBindingUtil.inflate(
                    LayoutInflater.from(parent.context),
                    R.layout.invoice_button_card, parent, false
                ) as TextItemBinding
            )

            // Unlike kinds 0, 4 and 5, the status preview is focusable, also in touch mode.
            15 -> {
                return PreviewStatusHolder(
                    PreviewHolder(parent.context).apply {
                        this.foreground = null
                        isFocusable = true
                        isFocusableInTouchMode = true
                        setBackgroundColor(0)

                    })
            }
            // Kind 6 is the one kind whose holder a subclass can change, through
            // createTitleHolder.
            6 -> {
                return createTitleHolder(parent)
            }

            else -> {

                // The fallback holder looks up icon01 inside the new PreviewHolderIcon and stores
                // it in iconView. It must stay an ActionViewHolder, because bind's else branch
                // casts to that class.
                val downloadButtonContainer =
                    ActionViewHolder(
                        PreviewHolderIcon(parent.context).apply {
                            iconView = findViewById<ImageView>(
                                R.id.icon01
                            )
                            isFocusable = true
                            isFocusableInTouchMode = true
                            setBackgroundColor(0)
                        })
                return downloadButtonContainer
            }
        }
    }

    /**
     * Final and empty: nothing is released when a card is unbound, and subclasses cannot add
     * cleanup here. Views keep whatever the last bind wrote until the next bind replaces it.
     */
    final override fun onUnbindViewHolder(viewHolder: ViewHolder) {
    }

    /**
     * Open hook used only for kind 6. An override must still return a PreviewCardViewHolder with
     * cardView set, because bind reads cardView and skips the title, image and rating while it is
     * null.
     */
    open fun createTitleHolder(parent: ViewGroup): PreviewCardViewHolder {
        return PreviewHolderView(parent.context).apply {
            this.foreground = null
            setBackgroundColor(0)
        }.let {
            PreviewCardViewHolder(it).apply {
                cardView = it
            }
        }

    }

}
