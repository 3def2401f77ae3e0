/*
 * Carries WorkManager Constraints across a Parcel. writeToParcel writes a fixed sequence of ints,
 * an optional byte array and two longs, and readConstraints reads them back in the same order to
 * rebuild the Constraints. The parcel has no field tags, so a shift in one method misreads every
 * later value; both methods must change together. Booleans travel as 1 or 0.
 */
package app.work.parcel

import android.os.Parcel
import android.os.Parcelable
import creator.ParcelCreator
import androidx.work.Constraints
import androidx.work.Constraints.ContentUriTrigger
import androidx.work.impl.model.WorkTypeConverters
import java.util.concurrent.TimeUnit

/** [Parcelable] wrapper around [Constraints]. */
class ConstraintsParcel(val constraints: Constraints) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val constraints = this.constraints
        // The network type is stored as its WorkTypeConverters int code, which intToNetworkType
        // maps back on read.
        dest.writeInt(WorkTypeConverters.networkTypeToInt(constraints.requiredNetworkType))
        dest.writeInt(if (constraints.requiresCharging()) 1 else 0)
        dest.writeInt(if (constraints.requiresDeviceIdle()) 1 else 0)
        dest.writeInt(if (constraints.requiresBatteryNotLow()) 1 else 0)
        dest.writeInt(if (constraints.requiresStorageNotLow()) 1 else 0)
        val triggers = constraints.contentUriTriggers
        val hasTriggers = triggers.isNotEmpty()
        // This flag tells the reader whether a byte array follows. An empty set writes no array
        // and is read back as an empty set.
        dest.writeInt(if (hasTriggers) 1 else 0)
        if (hasTriggers) {
            dest.writeByteArray(WorkTypeConverters.setOfTriggersToByteArray(triggers))
        }
        // The max delay is written before the update delay, and readConstraints reads them in that
        // same order.
        dest.writeLong(constraints.contentTriggerMaxDelayMillis)
        dest.writeLong(constraints.contentTriggerUpdateDelayMillis)
    }

    constructor(parcel: Parcel) : this(readConstraints(parcel))

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ConstraintsParcel> = ParcelCreator(27)

        /** Parses a parcel to create Constraints.  */
        private fun readConstraints(parcel: Parcel): Constraints {
            val requiredNetworkType = WorkTypeConverters.intToNetworkType(parcel.readInt())
            val requiresCharging = parcel.readInt() == 1
            val requiresDeviceIdle = parcel.readInt() == 1
            val requiresBatteryNotLow = parcel.readInt() == 1
            val requiresStorageNotLow = parcel.readInt() == 1
            val contentUriTriggers: MutableSet<ContentUriTrigger> = LinkedHashSet()
            val hasTriggers = parcel.readInt() == 1
            if (hasTriggers) {
                // The !! holds because the flag of 1 means the writer put an array at this point.
                val triggers = WorkTypeConverters.byteArrayToSetOfTriggers(parcel.createByteArray()!!)
                for (trigger in triggers) {
                    // Each trigger is copied with its uri and descendant flag, and the
                    // LinkedHashSet keeps the decoded order while dropping duplicates.
                    contentUriTriggers.add(ContentUriTrigger(trigger.uri, trigger.isTriggeredForDescendants))
                }
            }
            val contentUpdateMaxDelayMillis = TimeUnit.MILLISECONDS.toMillis(parcel.readLong())
            val contentTriggerUpdateDelayMillis = TimeUnit.MILLISECONDS.toMillis(parcel.readLong())
            // The Constraints constructor takes the trigger delay before the max delay, so the
            // arguments must match its parameters, not the read order.
            return Constraints(
                requiredNetworkType,
                requiresCharging,
                requiresDeviceIdle,
                requiresBatteryNotLow,
                requiresStorageNotLow,
                contentTriggerUpdateDelayMillis,
                contentUpdateMaxDelayMillis,
                contentUriTriggers.toSet()
            )
        }
    }
}
