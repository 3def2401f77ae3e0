/*
 * Shows either an editable rating for one item or a read-only average, chosen by the screen_key
 * extra that newIntent and newRatingIntent set to a class name. onCreate runs injectOnCreate first
 * and inflates the binding. It then rebuilds a RatingItem or RatingSummary from the extras and
 * sets up the rating bar and text views for it, finishing at once when no payload can be built.
 * Two lazily created view models come from RatingViewModelProducer instances, and onDestroy
 * releases the saved-state holder before dropping the binding.
 */
package ir.zenvovel.store.presentation.view.rate

import android.os.Bundle
import android.view.View
import android.util.TypedValue
import android.content.Context
import android.content.Intent
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import app.browse.BaseFragment
import app.databinding.RatingItemBinding
import app.common.CommonHelpers
import app.component.ActivityComponentManager
import app.login.ActivityInjector
import dagger.hilt.internal.GeneratedComponentManager
import rating.ItemType
import app.payment.RatingBarListener
import ratingmodels.RatingItem
import ratingmodels.RatingSummary
import ratingmodels.RatingViewModelProducer
import app.wrapper.ObjectBridge
import app.channel.ChannelViewModel
import app.channel.StoreViewModel

class RatingActivity : BaseFragment(), GeneratedComponentManager<Any> {

    /**
     * Set in onCreate and cleared in onDestroy, so it is null outside that span.
     */
    var binding: RatingItemBinding? = null

    var activityRef: ObjectBridge? = null

    val componentLock = Any()
    @Volatile
    @JvmField
    var componentManager: ActivityComponentManager? = null
    @JvmField var injected = false

    init {
        addOnContextAvailableListener(ActivityInjector(this, 9))
    }

    /**
     * Producer indexes 1, 0 and 2 give the store, factory and creation extras for
     * ChannelViewModel; 4, 3 and 5 do the same for StoreViewModel below.
     */
    val ratingViewModel: ViewModelLazy<ChannelViewModel> = ViewModelLazy(
        ChannelViewModel::class,
        RatingViewModelProducer(this, 1),
        RatingViewModelProducer(this, 0),
        RatingViewModelProducer(this, 2)
    )

    val ratingFlowViewModel: ViewModelLazy<StoreViewModel> = ViewModelLazy(
        StoreViewModel::class,
        RatingViewModelProducer(this, 4),
        RatingViewModelProducer(this, 3),
        RatingViewModelProducer(this, 5)
    )

    /**
     * Performs the superclass onDestroy, then clears the holder owner set by injectOnCreate;
     * onDestroy calls it in place of super.onDestroy.
     */
    fun releaseSavedStateHolder() {
        super.onDestroy()
        activityRef?.owner = null
    }

    override fun generatedComponent(): Any {
        return getComponentManager().generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = CommonHelpers.activityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        injectOnCreate(savedInstanceState)

        val inflater = getLayoutInflater()

        // Inflated with no parent, then set as the whole content view.
        val inflated = DataBindingUtil.inflate<RatingItemBinding>(inflater, 2131558438, null, false)

        val ratingItemBinding = inflated as RatingItemBinding
        val payloadObject: Any?

        binding = ratingItemBinding
        setContentView(ratingItemBinding.root)

        val intent = getIntent()
        val stringExtra = intent?.getStringExtra("screen_key")

        // The class name in screen_key selects the payload type; any other value, a missing extra
        // or a null intent yields null.
        payloadObject = when (stringExtra) {
            RatingItem::class.java.name -> {
                val itemId = intent.getIntExtra("item_id", -1)
                val itemType = intent.getSerializableExtra("item_type") as? ItemType
                // user_rating is read only when item_type is present, so a missing or wrong-typed
                // item_type gives a null payload. item_id falls back to -1 and user_rating to 0.
                val userRating = if (itemType != null) intent.getIntExtra("user_rating", 0) else null
                if (itemType != null && userRating != null) {
                    RatingItem(itemId, itemType, userRating)
                } else {
                    null
                }
            }
            RatingSummary::class.java.name -> {
                // The summary stores the average under user_rating as a Float, while the item
                // screen uses the same key for an Int; reading it as the other type returns the 0
                // default.
                val userRating = intent.getFloatExtra("user_rating", 0.0f).toDouble()
                val ratingCount = intent.getIntExtra("rating_count", 0)
                RatingSummary(ratingCount, userRating.toFloat())
            }
            else -> null
        }

        when (payloadObject) {
            null -> {
                // finish only schedules closing; onCreate returns normally afterwards with the
                // binding already set.
                finish()
            }
            is RatingItem -> {
                val ratingBar = ratingItemBinding.ratingBar
                ratingBar.rating = payloadObject.userRating.toFloat()
                // The bar starts at the user's current rating, and RatingBarListener takes over
                // click handling for this item.
                ratingBar.setOnClickListener(RatingBarListener(ratingBar, this, payloadObject, 2))
            }
            is RatingSummary -> {
                val ratingBar = ratingItemBinding.ratingBar
                // With focus and clicks off, the bar only displays. The 0.1 step lets it show
                // averages such as 3.7 instead of snapping to coarser steps.
                ratingBar.setFocusable(false)
                ratingBar.setClickable(false)
                ratingBar.setStepSize(0.1f)
                ratingBar.setRating(payloadObject.averageRating.toFloat())
                val textView = ratingItemBinding.priceView
                textView.setVisibility(View.VISIBLE)
                // Formats with one decimal in the default locale: an average of 3.46 shows as 3.5,
                // and the decimal separator follows the locale.
                textView.setText(String.format("%.1f", java.lang.Float.valueOf(payloadObject.averageRating.toFloat())))
                // The size is in raw pixels, so it does not scale with screen density or font
                // settings.
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 64.0f)
                val textView2 = ratingItemBinding.subtitleView
                textView2.setVisibility(View.VISIBLE)
                // The rating count is passed as the format argument of the string resource.
                textView2.setText(getString(2131821019, Integer.valueOf(payloadObject.ratingCount)))
                val textView3 = ratingItemBinding.titleView
                textView3.setVisibility(View.VISIBLE)
            }
            else -> {
                // Not reached with the payloads built above, since payloadObject is only null, a
                // RatingItem or a RatingSummary.
                throw NoWhenBranchMatchedException()
            }
        }
    }

    /**
     * The binding is cleared after the release so no view reference outlives the activity.
     */
    override fun onDestroy() {
        releaseSavedStateHolder()
        binding = null
    }

    /**
     * Double-checked locking: the unlocked check skips the lock once the manager exists, and the
     * locked check stops two threads from each creating one.
     */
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

    /**
     * Must open onCreate because it performs super.onCreate. It keeps the saved-state holder in
     * activityRef and, when the holder reports isInvalid, gives it the default creation extras as
     * owner.
     */
    fun injectOnCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (getApplication() is GeneratedComponentManager<*>) {
            val reference = getComponentManager().savedStateHandleHolder
            activityRef = reference
            if (reference.isInvalid()) {
                reference.owner = defaultViewModelCreationExtras
            }
        }
    }

    companion object {
        /** The rating a user who has not rated the item yet has. */
        const val DEFAULT_RATING_CODE = 0

        /** Opens the editable rating of one app or channel, starting from the user's rating. */
        @JvmStatic
        fun newIntent(context: Context, itemId: Int, itemType: ItemType, userRating: Int): Intent =
            Intent(context, RatingActivity::class.java)
                .putExtra("screen_key", RatingItem::class.java.name)
                .putExtra("item_id", itemId)
                .putExtra("item_type", itemType)
                .putExtra("user_rating", userRating)

        /** Opens the read-only average rating and the number of ratings. */
        @JvmStatic
        fun newRatingIntent(context: Context, averageRating: Float, ratingCount: Int): Intent =
            Intent(context, RatingActivity::class.java)
                .putExtra("screen_key", RatingSummary::class.java.name)
                .putExtra("user_rating", averageRating)
                .putExtra("rating_count", ratingCount)
    }
}
