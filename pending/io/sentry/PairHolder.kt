/*
 * Each secondary constructor fills first and second for one job, and each method casts them back
 * to the types it needs. A holder built for one job throws ClassCastException if it is used for
 * another. The shared holder from getInstance is built with code 0, which gives two
 * CopyOnWriteArraySets, so it fits the integration and SDK sets. Holders built with code 4 pair an
 * ArrayMap of records with a LongSparseArray of old holders for the RecyclerView bookkeeping. The
 * BitMatrix holder backs the bounds and transition checks, and the other constructors feed the
 * Retrofit, Leanback and Glide callbacks.
 */
package io.sentry

import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.graphics.drawable.BitmapDrawable
import android.util.SparseArray
import android.util.SparseIntArray
import androidx.collection.ArrayMap
import androidx.collection.LongSparseArray
import androidx.collection.SimpleArrayMap
import androidx.leanback.app.BrowseSupportFragment
import androidx.leanback.app.MainFragmentRowsAdapter
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.BaseOnItemViewSelectedListener
import androidx.leanback.widget.Presenter
import androidx.leanback.widget.Row
import androidx.leanback.widget.RowPresenter
import androidx.recyclerview.widget.InfoRecord
import androidx.recyclerview.widget.RecyclerView
import animation.ItemHolderInfo
import com.bumptech.glide.Checks
import com.bumptech.glide.load.EncodeStrategy
import com.bumptech.glide.load.Options
import com.bumptech.glide.load.ResourceEncoder
import com.bumptech.glide.load.engine.Resource
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.ImageDecoderListener
import com.bumptech.glide.load.resource.bitmap.AnimatedImageResource
import com.bumptech.glide.load.resource.bitmap.BitmapEncoder
import com.bumptech.glide.load.resource.bitmap.BitmapResource
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.gms.common.internal.Preconditions
import com.google.zxing.NotFoundException
import com.google.zxing.ResultPoint
import com.google.zxing.common.BitMatrix
import com.google.zxing.common.detector.WhiteRectangleDetector
import app.collections2.AppDetails
import io.sentry.protocol.SdkVersion
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import app.channel.details.HomeFragment
import update.UpdateHandler
import app.support.PackageUtils
import java.io.File
import java.io.IOException
import java.net.MalformedURLException
import java.net.URI
import java.net.URL
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.HashMap
import java.util.Locale
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicReference

/**
 * Holds two values whose meaning depends on the constructor used; each method
 * below expects the pair built by its matching constructor.
 */
class PairHolder(
    @JvmField val first: Any,
    @JvmField val second: Any
) : Callback<AppDetails>, BaseOnItemViewSelectedListener<Any>, ResourceEncoder<BitmapDrawable> {
    companion object {

        /**
         * The field is volatile so that a thread which sees it non-null also sees a fully built
         * holder.
         */
        @JvmField
        @Volatile
        var instance: PairHolder? = null

        /**
         * The second null check inside the lock stops two threads that both passed the first check
         * from each creating a holder.
         */
        @JvmStatic
        fun getInstance(): PairHolder {
            if (instance == null) {
                synchronized(PairHolder::class.java) {
                    if (instance == null) {
                        instance = PairHolder(0)
                    }
                }
            }
            return instance!!
        }

/**
 * Pairs with createFirst by code: 4 gives ArrayMap with LongSparseArray, 7 gives HashMap with
 * SparseArray, 13 gives AtomicReference with SimpleArrayMap, and any other code gives two sets.
 */
private fun createSecond(i: Int): Any = when (i) {
    4 -> LongSparseArray<Any>()
    7 -> SparseArray<Any>()
    13 -> SimpleArrayMap<Any, Any>(0)
    else -> CopyOnWriteArraySet<Any>()
}
        /**
         * A MalformedURLException, for example from a scheme with no URL handler, is rethrown as
         * IllegalArgumentException. Callers therefore see one exception type for a bad URL.
         */
        private fun toUrl(url: String): URL {
        Checks.requireNonNull(url, "url is required")
        return try {
        URI.create(url).toURL()
    } catch (e: MalformedURLException) {
        throw IllegalArgumentException("Failed to compose the Sentry's server URL.", e)
    }
    }



        /**
         * Moves from toward to by 1/(div+1) of the gap. For example, from (0,0) to (10,20) with
         * div 4 gives (2,4).
         */
        @JvmStatic
        fun interpolatePoint(
            from: ResultPoint,
            to: ResultPoint,
            div: Int
        ) = ResultPoint(from.getX()+(to.getX()-from.getX())/(div+1), from.getY()+(to.getY()-from.getY())/(div + 1))
        /**
         * Only an AnimatedImageDrawable is wrapped. Any other drawable the decoder returns, such
         * as a still bitmap, makes the call throw IOException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedImage(
            source: ImageDecoder.Source,
            width: Int,
            height: Int,
            options: Options
        ): AnimatedImageResource {
            val drawable = ImageDecoder.decodeDrawable(source, ImageDecoderListener(width, height, options))
            if (drawable is AnimatedImageDrawable) {
                return AnimatedImageResource(drawable, 2)
            } else {
                throw IOException("Received unexpected drawable type for animated image, failing: $drawable")
            }
        }
/**
 * Pushes the point one unit away from (fromX, fromY) on each axis, and an equal coordinate moves
 * by +1. For example, p (5,5) with from (10,2) gives (4,6).
 */
@JvmStatic
fun nudgePoint(
            p: ResultPoint,
            fromX: Float,
            fromY: Float
        ): ResultPoint {
            val x = p.x
            val y = p.y
            return ResultPoint(
                if (x < fromX) x - 1.0f else x + 1.0f,
                if (y < fromY) y - 1.0f else y + 1.0f
            )
        }

        private fun createFirst(i: Int): Any = when (i) {
            4 -> ArrayMap<Any, Any>(0)
            7 -> HashMap<Any, Any>()
            13 -> AtomicReference<Any>()
            else -> CopyOnWriteArraySet<Any>()
        }
    }


    /**
     * The boolean only selects this overload. The first argument is stored as second and the
     * second argument as first.
     */
    constructor(secondValue: Any, firstValue: Any, reversed: Boolean) : this(firstValue, secondValue)

    constructor(i: Int) : this(createFirst(i), createSecond(i))

    /**
     * A null availability fails in checkNotNull, so no holder is created.
     */
    constructor(availability: GoogleApiAvailabilityLight) : this(SparseIntArray(), Preconditions.checkNotNull(availability))

    /**
     * The URL is parsed before the holder exists, so an invalid string throws instead of being
     * stored.
     */
    constructor(url: String, headers: HashMap<*, *>) : this(toUrl(url), headers)

    /**
     * first keeps the locale and second keeps that locale's array of short month names.
     */
    constructor(locale: Locale) : this(locale, DateFormatSymbols.getInstance(locale).shortMonths) {
        val calendar = Calendar.getInstance(locale)
        val minimum = calendar.getMinimum(5)
        val maximum = calendar.getMaximum(5)
        val strArr: Array<String?> = arrayOfNulls(maximum - minimum + 1)
        for (i in minimum..maximum) {
            strArr[i - minimum] = String.format("%02d", i)
        }
    }

    /**
     * Any NotFoundException raised while building the WhiteRectangleDetector propagates out of
     * this constructor.
     */
    @Throws(NotFoundException::class)
    constructor(image: BitMatrix) : this(image, WhiteRectangleDetector(image))
    /**
     * The root item is pushed onto an empty deque, so peekHead returns it until something else is
     * pushed.
     */
    constructor(logger: ILogger, rootItem: StackItem) : this(LinkedBlockingDeque<StackItem>(), logger){
        Checks.requireNonNull(logger, "logger is required")
        (first as LinkedBlockingDeque<StackItem>).push(rootItem)
    }
    /**
     * Needs a holder whose first is a mutable set, such as the getInstance one. Adding a name that
     * is already there leaves the set unchanged.
     */
    fun addIntegration(integration: String) {
        Checks.requireNonNull(integration, "integration is required.")
        (first as MutableSet<String>).add(integration)
    }

    /**
     * Reads the selected position from the rows fragment and posts it to the browse fragment's
     * selection runnable. It then forwards the event to the external listener, if one is set, with
     * row cast to Row.
     */
    override fun onItemSelected(itemViewHolder: Presenter.ViewHolder?, item: Any?, rowViewHolder: RowPresenter.ViewHolder?, row: Any?) {
    val selectedRow = row as Row?
    val position: Int = ((first as MainFragmentRowsAdapter<*>).fragment as RowsSupportFragment).selectedPosition
    var bind_listener = second as BrowseSupportFragment
    bind_listener.setSelectionRunnable.post(position, 0)
    var bind_listener_2 = bind_listener.externalOnItemViewSelectedListener
    bind_listener_2?.onItemSelected(itemViewHolder, item, rowViewHolder, selectedRow)

}
   /**
    * Wraps the drawable's bitmap in a BitmapResource backed by the pool in first, then returns
    * whatever the BitmapEncoder in second reports.
    */
   override fun encode(data: Resource<BitmapDrawable>, file: File, options: Options): Boolean {
    var bitmapResource = BitmapResource(data.get().bitmap, first as BitmapPool)
    return (second as BitmapEncoder).encode(bitmapResource, file, options);
}
    override fun getEncodeStrategy(options: Options): EncodeStrategy = EncodeStrategy.TRANSFORMED
    /**
     * The in-progress flag is cleared before the listener hears of the failure.
     */
    override fun onFailure(call: Call<AppDetails>, e: Throwable) {
    var _features = first as HomeFragment
    _features.isCheckingUpdate = false
    _features.updateCheckListener.onFailed()
}
    /**
     * The flag is cleared before the isActive check, so an inactive fragment is not left marked as
     * checking. An unsuccessful response ends here without calling onFailed, unlike onFailure.
     */
    override fun onResponse(call: Call<AppDetails>, response: Response<AppDetails>) {
    var _features = first as HomeFragment
    _features.isCheckingUpdate = false
    if (!_features.isActive()) {
        return
    }

    val _isSuccessfulNotWebsiteResponse = response.isSuccessful

    if (_isSuccessfulNotWebsiteResponse) {
        val appDetails = response.body() ?: return
        // A missing body, an empty apks list or a null versionCode all end the method silently. If
        // the first APK has code 12 and the installed launcher reports 10, onUpdateAvailable gets
        // that APK's fileUrl.
        val versionCode = appDetails.apks?.firstOrNull()?.versionCode ?: return

        // Offer the update only when the first APK is newer than the installed launcher
        if (versionCode > PackageUtils.getVersionCode(
                "ir.zenvovel.launcher"
            )
        ) {
            (second as UpdateHandler).onUpdateAvailable(appDetails.apks?.firstOrNull()?.fileUrl)
        }
    }
}
    /**
     * second must be a mutable set; each name is paired with the same fixed version string.
     */
    fun addSdkInfo(name: String) {
        (second as MutableSet<SdkVersion>)
            .add(SdkVersion(name, "7.18.1"))
    }

    /**
     * Stores [info] as the post-layout information of [holder] and sets its POST flag (8).
     */
    fun putPostInfo(holder: RecyclerView.ViewHolder, info: ItemHolderInfo) {
        val map = first as ArrayMap<RecyclerView.ViewHolder, InfoRecord>
        var record = map.get(holder)

        // The first call for a holder takes a record from the pool, and later calls reuse it. A
        // PRE entry already stored there stays alongside the post info.
        if (record == null) {
            record = InfoRecord.obtain()
            map.put(holder, record)
        }
        record.postInfo = info
        // OR keeps any PRE flag (4) that is already set, so flags becomes 12 when both are
        // present.
        record.flags = record.flags or 8
    }
  /**
   * Checks the point against the matrix in first. For example, a width of 10 accepts x from 0 to
   * 9.
   */
  fun isInBounds(p: ResultPoint): Boolean = p.getX() >= 0 && p.getX() <= (first as BitMatrix).width- 1 && p.getY() > 0&& p.getY() <= (first as BitMatrix).height- 1

    /**
     * Returns the head without removing it, or null when the deque is empty.
     */
    fun peekHead(): StackItem? = (first as LinkedBlockingDeque<StackItem>).peek()
        /**
         * Returns the information stored under the given flag (4 = PRE, 8 = POST) for the
         * holder and clears that flag; the record is recycled once neither flag is left.
         * @param holder the view holder to look up
         * @param flag PRE or POST
         * @return the stored information, or null if the flag was not set
         */
        fun popFlaggedInfo(holder: RecyclerView.ViewHolder, flag: Int): ItemHolderInfo? {
            val map = first as ArrayMap<RecyclerView.ViewHolder, InfoRecord>
            // The index is looked up once so that removeAt can reuse it without a second search.
            val index = map.indexOfKey(holder)

            if (index < 0) {
                return null
            }
            val record = map.valueAt(index) ?: return null

            // If the flag is absent, the method returns null and leaves the record untouched.
            if ((record.flags and flag) == 0) {
                return null
            }
            record.flags = record.flags and flag.inv()
            val info: ItemHolderInfo?

            if (flag == 4) {
                info = record.preInfo
            } else if (flag == 8) {
                info = record.postInfo
            } else {
                throw IllegalArgumentException("Must provide flag PRE or POST")
            }

            // 0xc covers both PRE (4) and POST (8). With flags 12, popping 8 leaves 4 and the
            // record stays. Popping 4 afterwards leaves 0, so the record is removed and its fields
            // are cleared before it goes back to the pool.
            if ((record.flags and 0xc) == 0) {
                map.removeAt(index)
                record.flags = 0
                record.preInfo = null
                record.postInfo = null
                InfoRecord.pool.release(record)
            }
            return info
        }
  /**
   * Clears only bit 1. A holder with no record is ignored, and the record is not recycled even if
   * its flags reach 0.
   */
  fun clearPendingFlag(holder: RecyclerView.ViewHolder) {
    var record = (first as ArrayMap<RecyclerView.ViewHolder, InfoRecord>).get(holder) ?: return
    record.flags = record.flags and 1.inv()
}
  /**
   * Scans second from the end and removes only the last entry that is this exact holder. It then
   * drops the holder's record from first and returns it to the pool.
   */
  fun removeItemInfo(holder: RecyclerView.ViewHolder) {
        var oldHolders = second as LongSparseArray<RecyclerView.ViewHolder>
        var i = oldHolders.size() - 1
        while (i >= 0) {
            if (holder === oldHolders.valueAt(i)) {
                oldHolders.removeAt(i)
                break
            } else {
                i--
            }
        }
        val record = (first as ArrayMap<RecyclerView.ViewHolder, InfoRecord>).remove(holder)
        if (record != null) {
            record.flags = 0
            record.preInfo = null
            record.postInfo = null
            InfoRecord.pool.release(record)
        }
    }


    /**
     * Walks the line between the two points (Bresenham) and counts the colour changes along it.
     */
fun countTransitions(from: ResultPoint, to: ResultPoint): Int {
    val image = first as BitMatrix
    var fromX = from.x.toInt()
    var fromY = from.y.toInt()
    var toX = to.x.toInt()
    // Only the end row is clamped to the last image row; x values are used as given.
    var toY = Math.min(image.height - 1, to.y.toInt())
    // For a steep line the axes are swapped so the loop always advances along the longer one. Each
    // image.get swaps them back.
    val steep = Math.abs(toY - fromY) > Math.abs(toX - fromX)
    if (steep) {
        var temp = fromX
        fromX = fromY
        fromY = temp
        temp = toX
        toX = toY
        toY = temp
    }
    val dx = Math.abs(toX - fromX)
    val dy = Math.abs(toY - fromY)
    // Starting the error at -dx/2 rounds the minor axis. From (0,0) to (4,2) the loop samples
    // (0,0), (1,0), (2,1) and (3,1), and never samples the end pixel.
    var error = -dx / 2
    val ystep = if (fromY < toY) 1 else -1
    val xstep = if (fromX < toX) 1 else -1
    var transitions = 0
    // Starting from the colour of the first pixel means the first sample never counts as a
    // transition. Equal start and end x values give 0.
    var inBlack = image.get(if (steep) fromY else fromX, if (steep) fromX else fromY)
    var x = fromX
    var y = fromY
    while (x != toX) {
        val isBlack = image.get(if (steep) y else x, if (steep) x else y)
        if (isBlack != inBlack) {
            transitions++
            inBlack = isBlack
        }
        error += dy
        if (error > 0) {
            // Stops as soon as y has reached its end, even if x has not.
            if (y == toY) {
                break
            }
            y += ystep
            error -= dx
        }
        x += xstep
    }
    return transitions
}
}
