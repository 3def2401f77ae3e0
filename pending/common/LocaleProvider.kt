package common

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import ir.zenvovel.store.presentation.view.rate.RatingActivity
import rating.ItemType
import ratingmodels.RatingItem
import ratingmodels.RatingSummary

/** The rating screen's intents and the device preferences, as this package names them. */
object LocaleProvider {
    /** Opens RatingActivity to rate one item; the screen starts from the user's current rating. */
    @JvmStatic
    fun newUserRateIntent(context: Context, itemId: Int, itemType: ItemType, userRating: Int): Intent =
        Intent(context, RatingActivity::class.java)
            .putExtra("screen_key", RatingItem::class.java.name)
            .putExtra("item_id", itemId)
            .putExtra("item_type", itemType)
            .putExtra("user_rating", userRating)

    /** Opens RatingActivity to show an item's average rating and its number of ratings. */
    @JvmStatic
    fun newOverallRateIntent(context: Context, averageRating: Float, ratingCount: Int): Intent =
        Intent(context, RatingActivity::class.java)
            .putExtra("screen_key", RatingSummary::class.java.name)
            .putExtra("user_rating", averageRating)
            .putExtra("rating_count", ratingCount)

    @JvmStatic
    fun getDeviceSharedPreferences(): SharedPreferences = app.util.LocaleProvider.deviceSharedPreferences
}
