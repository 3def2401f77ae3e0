package response

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** The credit part of the payment backend's user info; written inline into UserInfo's parcel. */
data class CreditInfoResponse(
    @SerializedName("body") val body: Long?,
    @SerializedName("birth_date") val birthDate: Long?,
    @SerializedName("expired_at") val expiredAt: Long?,
    @SerializedName("service_credit") val serviceCredit: Long?,
    @SerializedName("reminder") val reminder: Long?,
    @SerializedName("birth_date_2") val birthDate2: String?
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        listOf(body, birthDate, expiredAt, serviceCredit, reminder).forEach {
            if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeLong(it) }
        }
        dest.writeString(birthDate2)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreditInfoResponse> {
            override fun createFromParcel(parcel: Parcel): CreditInfoResponse {
                val numbers = List(5) { if (parcel.readInt() == 1) parcel.readLong() else null }
                return CreditInfoResponse(numbers[0], numbers[1], numbers[2], numbers[3], numbers[4], parcel.readString())
            }

            override fun newArray(size: Int): Array<CreditInfoResponse?> = arrayOfNulls(size)
        }
    }
}
