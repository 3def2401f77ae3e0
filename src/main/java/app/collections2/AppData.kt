/*
 * Holds three nullable per-app values (a progress number, an auto-update flag and a has-data flag)
 * with value equality, hashing and a Parcel encoding. equals, hashCode and writeToParcel all visit
 * the fields in the same order, and each treats null as its own state, distinct from 0 or false.
 */
package app.collections2

import android.os.Parcel
import android.os.Parcelable
import creator.ParcelCreator
import app.util.CommonUtils

class AppData (
    var progress: Int? = 0,
    val isAutoUpdate: Boolean? = false,
    var hasData: Boolean? = false
): Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(_other: Any?): Boolean {
        if (this === _other) {
            return true
        }

        if (_other !is AppData) {
            return false
        }

        if (progress != _other.progress) {
            return false
        }

        if (isAutoUpdate != _other.isAutoUpdate) {
            return false
        }

        if (hasData != _other.hasData) {
            return false
        }

        return true
    }

    /**
     * Each step multiplies by 31 and adds the next field's hash, with null adding 0. With the
     * defaults 0, false, false: 0 stays 0, false adds Boolean's hash 1237 to give 1237, then
     * 31*1237+1237 = 39584.
     */
    override fun hashCode(): Int {
        var result = 0
        result = 31 * result + (progress?.hashCode()?: 0)
        result = 31 * result + (isAutoUpdate?.hashCode()?: 0)
        result = 31 * result + (hasData?.hashCode()?: 0)

        return result
    }

    override fun toString(): String {
        return "AppData(progress=$progress, isAutoUpdate=$isAutoUpdate, hasData=$hasData)"
    }

    /**
     * Each field becomes a presence int (0 for null) and, when present, its value, so
     * isAutoUpdate=true writes 1 then 1 and null writes only 0. A reader has to consume the fields
     * in this order: progress, isAutoUpdate, hasData.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (progress == null) {
            dest.writeInt(0)
        } else {
            CommonUtils.writeIntPair(dest, 1, progress!!)
        }
        if (isAutoUpdate == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (isAutoUpdate) 1 else 0)
        }
        if (hasData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasData!!) 1 else 0)
        }
    }

    companion object {
        // Creator shared by several models, picked by index
        @JvmField
        val CREATOR = ParcelCreator<AppData>(6)
    }
}
