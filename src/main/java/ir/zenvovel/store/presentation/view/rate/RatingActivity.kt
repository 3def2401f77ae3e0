package ir.zenvovel.store.presentation.view.rate

import android.os.Bundle
import android.view.View
import androidx.lifecycle.v0_2
import base.BaseActivity
import app.databinding.RatingItemBinding
import callbacks.InjectOnContextListener
import component.GeneratedComponentOwner
import factories.LocaleProvider
import inflation.BindingInflater
import items.ItemType
import lazyvm.LazyViewModel
import app.payment.RatingBarListener
import managers.ActivityComponentManager
import ratingmodels.RatingItem
import ratingmodels.RatingSummary
import ratingmodels.RatingViewModelProducer
import app.wrapper.ObjectBridge
import app.channel.ChannelViewModel
import app.channel.StoreViewModel

/**
 * Shows either an editable rating for one item or a read-only average with count, chosen by the
 * "screen_key" extra.
 */
class RatingActivity : BaseActivity(), GeneratedComponentOwner {

    var binding: RatingItemBinding? = null

    var activityRef: ObjectBridge? = null

    val componentLock = Any()
    @Volatile
    @JvmField
    var componentManager: ActivityComponentManager? = null
    var injected = false

    init {
        u(InjectOnContextListener(this, 9))
    }

    val ratingViewModel: LazyViewModel<ChannelViewModel> = LazyViewModel(
        ChannelViewModel::class,
        RatingViewModelProducer(this, 1),
        RatingViewModelProducer(this, 0),
        RatingViewModelProducer(this, 2)
    )

    val ratingFlowViewModel: LazyViewModel<StoreViewModel> = LazyViewModel(
        StoreViewModel::class,
        RatingViewModelProducer(this, 4),
        RatingViewModelProducer(this, 3),
        RatingViewModelProducer(this, 5)
    )

    /**
     * Calls super.onDestroy, so onDestroy must not call it a second time.
     */
    fun releaseSavedStateHolder() {
        super.onDestroy()
        activityRef?.extras = null
    }

    override fun generatedComponent(): Any {
        return getComponentManager().generatedComponent()
    }

    override fun h(): v0_2 {
        return LocaleProvider.getActivityFactory(this, super.h())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        injectOnCreate(savedInstanceState)

        val inflater = getLayoutInflater()

        val inflated = BindingInflater.inflate(inflater, 2131558438, null, false)

        val ratingItemBinding = inflated as RatingItemBinding
        val payloadObject: Any?

        binding = ratingItemBinding
        setContentView(ratingItemBinding.h)

        val intent = getIntent()
        val stringExtra = intent?.getStringExtra("screen_key")

        // An unknown or missing screen_key gives null, which closes the activity below.
        payloadObject = when (stringExtra) {
            RatingItem::class.java.name -> {
                val itemId = intent.getIntExtra("item_id", -1)
                val itemType = intent.getSerializableExtra("item_type") as? ItemType
                // The user rating is read only when the item type is present; a missing item_id
                // becomes -1.
                val userRating = if (itemType != null) intent.getIntExtra("user_rating", 0) else null
                if (itemType != null && userRating != null) {
                    RatingItem(itemId, itemType, userRating)
                } else {
                    null
                }
            }
            RatingSummary::class.java.name -> {
                // The float extra is widened to double and then narrowed back, so the value stays
                // unchanged.
                val userRating = intent.getFloatExtra("user_rating", 0.0f).toDouble()
                val ratingCount = intent.getIntExtra("rating_count", 0)
                RatingSummary(ratingCount, userRating.toFloat())
            }
            else -> null
        }

        when (payloadObject) {
            null -> {
                finish()
            }
            is RatingItem -> {
                val ratingBar = ratingItemBinding.ratingBar
                ratingBar.rating = payloadObject.userRating.toFloat()
                ratingBar.setOnClickListener(RatingBarListener(ratingBar, this, payloadObject, 2))
            }
            is RatingSummary -> {
                val ratingBar = ratingItemBinding.ratingBar
                // The summary view is display only: not focusable, not clickable, with 0.1 steps
                // so averages such as 3.7 are drawn partially.
                ratingBar.setFocusable(false)
                ratingBar.setClickable(false)
                ratingBar.setStepSize(0.1f)
                ratingBar.setRating(payloadObject.averageRating.toFloat())
                val textView = ratingItemBinding.priceView
                textView.setVisibility(View.VISIBLE)
                // One decimal place, e.g. an average of 4.25 shows as "4.2" or "4.3" depending on
                // rounding.
                textView.setText(String.format("%.1f", java.lang.Float.valueOf(payloadObject.averageRating.toFloat())))
                // Unit 0 is pixels, so the size is 64 px regardless of display density.
                textView.setTextSize(0, 64.0f)
                val textView2 = ratingItemBinding.subtitleView
                textView2.setVisibility(View.VISIBLE)
                textView2.setText(getString(2131821019, Integer.valueOf(payloadObject.ratingCount)))
                val textView3 = ratingItemBinding.overallScoreLabel
                textView3.setVisibility(View.VISIBLE)
            }
            else -> {
                throw NoWhenBranchMatchedException()
            }
        }
    }

    override fun onDestroy() {
        releaseSavedStateHolder()
        // The binding is dropped so the view tree is not held after destroy.
        binding = null
    }

    fun getComponentManager(): ActivityComponentManager {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = ActivityComponentManager(this)
                }
            }
        }
        return componentManager!!
    }

    fun injectOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getApplication() is GeneratedComponentOwner) {
            val reference = getComponentManager().getSavedStateHandleHolder()
            activityRef = reference
            if (reference.isInvalid()) {
                reference.extras = i()
            }
        }
    }
}
