/*
 * Loads card images with Glide, with optional placeholder and error drawables or a circular crop.
 * It also flattens an object into string query parameters by sending it through Gson both ways.
 */
package app.image

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/** Card images loaded with Glide, and request options turned into query parameters. */
object ImageLoader {
    /** Loads [url] into [view]; [placeholder] shows while loading and [error] when it fails (0: none). */
    @JvmStatic
    @JvmOverloads
    fun load(view: ImageView, url: String?, placeholder: Int = 0, error: Int = 0) {
        var request = Glide.with(view.context).load(url)
        // A resource id of 0 means none, so the defaults leave Glide's own behaviour in place.
        if (placeholder != 0) request = request.placeholder(placeholder)
        if (error != 0) request = request.error(error)
        request.into(view)
    }

    /** Loads [url] into [view] cropped to a circle. */
    @JvmStatic
    fun loadCircular(view: ImageView, url: String?) {
        Glide.with(view.context).load(url).circleCrop().into(view)
    }

    /** The object's non-null fields as query parameters (name to value text), through its JSON form. */
    @JvmStatic
    fun toQueryMap(options: Any?): Map<String, String> {
        // Without this guard, Gson would turn null into JSON null and parse it back as a null map.
        if (options == null) return emptyMap()
        val gson = Gson()
        // Gson reads JSON numbers into an untyped map as Double, so an Int field of 5 comes back
        // as 5.0.
        val map: Map<String, Any?> = gson.fromJson(gson.toJson(options), object : TypeToken<Map<String, Any?>>() {}.type)
        // Whole values lose the fraction again: 5.0 becomes 5, while 2.5 stays 2.5.
        return map.filterValues { it != null }.mapValues { (_, value) ->
            if (value is Double && value % 1.0 == 0.0) value.toLong().toString() else value.toString()
        }
    }

    /* The account menu's credit status checks by the order PaymentMainFragment tries them (app.extensions). */
    @JvmStatic
    fun isTypeOne(level: Int): Boolean = app.extensions.isFreeStatus(level)

    @JvmStatic
    fun isTypeTwo(level: Int): Boolean = app.extensions.isExpiredStatus(level)

    @JvmStatic
    fun isTypeThree(level: Int): Boolean = app.extensions.isTrialStatus(level)

    @JvmStatic
    fun isTypeFour(level: Int): Boolean = app.extensions.isActiveStatus(level)
}
