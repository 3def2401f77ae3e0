/*
 * Forwards to RatingActivity's two intent factories and to app.util.LocaleProvider's device
 * preferences, adding no logic or state of its own.
 */
package common

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import ir.zenvovel.store.presentation.view.rate.RatingActivity
import rating.ItemType

/** The rating screen's intents and the device preferences, as this package names them. */
object LocaleProvider {
    /** Opens RatingActivity to rate one item; the screen starts from the user's current rating. */
    @JvmStatic
    fun newUserRateIntent(context: Context, itemId: Int, itemType: ItemType, userRating: Int): Intent =
        RatingActivity.newIntent(context, itemId, itemType, userRating)

    /** Opens RatingActivity to show an item's average rating and its number of ratings. */
    @JvmStatic
    fun newOverallRateIntent(context: Context, averageRating: Float, ratingCount: Int): Intent =
        RatingActivity.newRatingIntent(context, averageRating, ratingCount)

    /**
     * Fully qualified because this object has the same simple name; the property is read again on
     * each call, not cached here.
     */
    @JvmStatic
    fun getDeviceSharedPreferences(): SharedPreferences = app.util.LocaleProvider.deviceSharedPreferences
}
