/*
 * Gson reads the credit JSON by the serialized names. Parceling is written by hand, so
 * writeToParcel and CREATOR must keep the same field order and the same encodings.
 */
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
    @SerializedName("birth_date_2") val birthDate2: String?,
    // The figures that the activation and payment screens hand on (the store's credit JSON names).
    @SerializedName("credit_amount") val creditAmount: Int = 0,
    @SerializedName("debt_amount") val debtAmount: Int = 0,
    @SerializedName("left_credit") val leftCredit: Int = 0,
    @SerializedName("next_credit") val nextCredit: Int = 0,
    @SerializedName("due_date") val dueDate: String? = null,
    @SerializedName("has_pass_code") val hasPassCode: Boolean? = null
) : Parcelable {
    /** The date the credit grows again ("credit will increase on"): the due date. */
    val amount: String? get() = dueDate

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Each nullable Long is written as a flag int followed by its value: null writes 0 alone,
        // and 42 writes 1 and then 42L.
        listOf(body, birthDate, expiredAt, serviceCredit, reminder).forEach {
            if (it == null) dest.writeInt(0) else { dest.writeInt(1); dest.writeLong(it) }
        }
        dest.writeString(birthDate2)
        listOf(creditAmount, debtAmount, leftCredit, nextCredit).forEach { dest.writeInt(it) }
        dest.writeString(dueDate)
        // A three-state boolean: -1 stands for null, 1 for true and 0 for false.
        dest.writeInt(if (hasPassCode == null) -1 else if (hasPassCode) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CreditInfoResponse> {
            override fun createFromParcel(parcel: Parcel): CreditInfoResponse {
                // Reads the five flagged numbers in the order they were written; a flag other than
                // 1 gives null without reading a long.
                val numbers = List(5) { if (parcel.readInt() == 1) parcel.readLong() else null }
                val birthDate2 = parcel.readString()
                // The four Int figures carry no null flag because they are never null and default
                // to 0.
                val figures = List(4) { parcel.readInt() }
                val dueDate = parcel.readString()
                // -1 restores null, 1 restores true, and any other value gives false.
                val hasPassCode = parcel.readInt().takeIf { it != -1 }?.let { it == 1 }
                return CreditInfoResponse(numbers[0], numbers[1], numbers[2], numbers[3], numbers[4], birthDate2,
                    figures[0], figures[1], figures[2], figures[3], dueDate, hasPassCode)
            }

            override fun newArray(size: Int): Array<CreditInfoResponse?> = arrayOfNulls(size)
        }
    }
}
