/*
 * Rebuilds a model from a Parcel by the kind fixed at construction: kinds 20 and 21 are read
 * inline, 27 reads itself from the parcel, and 6 to 14 go through the companion's read, which
 * recurses for nested models. Nullable values sit behind an int marker, 0 for null, so every read
 * has to follow the writer's order and markers exactly or all later fields shift. Both methods
 * throw IllegalArgumentException for any other kind.
 */
package creator

import android.os.Parcel
import android.os.Parcelable
import account.OrderInfo
import account.PaymentProductOrder
import account.ProductInfo
import app.collections2.AppData
import app.collections2.AppDetails
import app.collections2.AppDetailsCollection
import app.collections2.AppDetailsMedia
import app.collections2.Author
import app.collections2.Category
import app.collections2.CollectionApp
import app.collections2.DetailsCollection
import app.collections2.DetailsSubCollection
import app.model.InstallSource
import app.payment2.UserInfo
import app.update.UpdatePackage
import app.work.parcel.ConstraintsParcel

/**
 * The Parcelable.Creator that the shrunk build shares between parcelable classes; kind picks the
 * class (20: PaymentProductOrder, 21: ProductInfo, 27: ConstraintsParcel; 6 to 14: the app details
 * models of app.collections2, each read in the order its writeToParcel writes).
 */
@Suppress("UNCHECKED_CAST")
class ParcelCreator<T>(private val kind: Int) : Parcelable.Creator<T> {
    override fun createFromParcel(source: Parcel): T = when (kind) {
        // Each nested ProductInfo, OrderInfo and UserInfo is preceded by a marker; on 0 nothing
        // more is read for it.
        20 -> PaymentProductOrder(
            source.readString(),
            if (source.readInt() == 0) null else ProductInfo.CREATOR.createFromParcel(source),
            if (source.readInt() == 0) null else OrderInfo.CREATOR.createFromParcel(source),
            source.readString(),
            source.optBoolean(),
            if (source.readInt() == 0) null else UserInfo.CREATOR.createFromParcel(source),
            source.optBoolean(),
            source.optInt(),
            source.readString()
        )
        // Seven optional ints, each taking one int when null and two when present, with the two
        // strings sixth and seventh.
        21 -> ProductInfo(
            source.optInt(), source.optInt(), source.optInt(), source.optInt(), source.optInt(),
            source.readString(), source.readString(), source.optInt(), source.optInt()
        )
        27 -> ConstraintsParcel(source)
        in 6..14 -> read(kind, source)
        else -> throw IllegalArgumentException("Unknown parcelable kind $kind")
    } as T

    /**
     * The nine app-details kinds share one branch, so their array's element type is plain
     * Parcelable.
     */
    override fun newArray(size: Int): Array<T?> = when (kind) {
        20 -> arrayOfNulls<PaymentProductOrder>(size)
        21 -> arrayOfNulls<ProductInfo>(size)
        27 -> arrayOfNulls<ConstraintsParcel>(size)
        in 6..14 -> arrayOfNulls<Parcelable>(size)
        else -> throw IllegalArgumentException("Unknown parcelable kind $kind")
    } as Array<T?>

    private companion object {
        /** A nullable value written as marker 0, or marker 1 and then the value. */
        fun <V> Parcel.marked(value: Parcel.() -> V): V? = if (readInt() == 0) null else value()

        // After a non-zero marker come a count and that many elements read by read(kind); for
        // example marker 1 and count 2 read two elements, while marker 0 yields null and reads no
        // count.
        fun <V> Parcel.list(kind: Int): List<V>? = marked { List(readInt()) { read(kind, this) as V } }

        // Nested models are read in place: 7 reads 11, 10, 9, 8 and 6, 8 reads 14 and 7, 11 reads
        // 12, and the final branch, reached only for 14, reads 13.
        fun read(kind: Int, p: Parcel): Any = when (kind) {
            6 -> AppData(p.marked { readInt() }, p.marked { readInt() != 0 }, p.marked { readInt() != 0 })
            // The UpdatePackage list holds serialized values read with readSerializable, and the
            // last boolean has no marker.
            7 -> AppDetails(
                p.marked { readInt() }, p.readString(), p.readString(), p.readString(), p.readString(),
                p.readString(), p.readString(), p.marked { readInt() }, p.marked { readFloat() },
                p.marked { readInt() }, p.marked { readInt() }, p.list(11), p.readString(), p.readString(),
                p.marked { read(10, this) as Author }, p.marked { List(readInt()) { readSerializable() as UpdatePackage? } },
                p.list(9), p.list(8), p.readString(), p.marked { readInt() != 0 },
                p.marked { read(6, this) as AppData }, p.marked { InstallSource.createFromParcel(this) }, p.readInt() != 0
            )
            8 -> AppDetailsCollection(
                p.marked { readInt() }, p.marked { readInt() }, p.readString(), p.marked { readInt() }, p.list(14), p.list(7)
            )
            // The parcel holds the url before the marked id, though the constructor takes the id
            // first.
            9 -> p.readString().let { url -> AppDetailsMedia(p.marked { readInt() }, url) }
            10 -> Author(p.readString())
            11 -> Category(read(12, p) as CollectionApp, p.readString()!!)
            12 -> {
                // Locals keep the parcel order of int, int, string, int, int, while the
                // constructor takes the string last; a null string throws at the !!.
                val appId = p.readInt()
                val collectionId = p.readInt()
                val createdAt = p.readString()!!
                CollectionApp(appId, collectionId, p.readInt(), p.readInt(), createdAt)
            }
            13 -> DetailsCollection(
                p.marked { readInt() }, p.readString(), p.marked { readInt() }, p.marked { readInt() },
                p.marked { readInt() }, p.marked { readInt() }
            )
            else -> DetailsSubCollection(
                p.marked { read(13, this) as DetailsCollection }, p.readString(), p.marked { readInt() },
                p.marked { readInt() }, p.readString(), p.marked { readInt() }, p.readString()
            )
        }
    }
}

/** An Int written as a presence marker (0 for null) followed by the value. */
private fun Parcel.optInt(): Int? = if (readInt() == 0) null else readInt()

/**
 * Only a stored 1 reads as true here, unlike read's booleans, where any non-zero int does.
 */
private fun Parcel.optBoolean(): Boolean? = if (readInt() == 0) null else readInt() == 1
