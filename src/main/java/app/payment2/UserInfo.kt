/*
 * Holds the user's account answer parsed by Gson and carries its seven constructor fields across a
 * Parcel. writeToParcel and the Parcel constructor must stay in lockstep. Each nullable Boolean
 * and the credit info travel as a presence flag followed by the value, while the phone number is a
 * plain string. creditDetails turns the raw credit response into a CreditInfo model on each read.
 */
package app.payment2

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import model.CreditInfo
import response.CreditInfoResponse

data class UserInfo(
    @SerializedName("credit_info")
    val creditInfo: CreditInfoResponse?,
    @SerializedName("has_national_code")
    val hasNationalCode: Boolean?,
    @SerializedName("has_pass_code")
    val hasPassCode: Boolean?,
    @SerializedName("phone_number")
    val phoneNumber: String?,
    @SerializedName("terms_accepted")
    val termsAccepted: Boolean?,
    @SerializedName("terms_sms_send")
    val termsSmsSend: Boolean?,
    @SerializedName("require_passcode")
    val requirePassCode: Boolean?
) : Parcelable {
    // What the activation flow reads from the same answer (not parcelled).
    @SerializedName("credit_status")
    val creditStatus: app.credit.CreditStatus? = null
    @SerializedName("otp_required")
    val otpRequired: Boolean? = null
    @SerializedName("national_code_required")
    val nationalCodeRequired: Boolean? = null

    /**
     * Builds a fresh CreditInfo on every access, or returns null when no credit info came. For
     * example, a response with only birthDate2 set yields body -1, birthDate, expiredAt,
     * serviceCredit and reminder 0, and that birthDate2.
     */
    val creditDetails: CreditInfo?
        get() {
            if (creditInfo == null) return null
            // -1 marks a missing body, unlike the other numeric fields, which fall back to 0.
            val body = creditInfo.body?.toInt() ?: -1
            val birthDate = creditInfo.birthDate?.toInt() ?: 0
            val expiredAt = creditInfo.expiredAt?.toInt() ?: 0
            val serviceCredit = creditInfo.serviceCredit?.toInt() ?: 0
            val reminder = creditInfo.reminder?.toInt() ?: 0
            val birthDate2 = creditInfo.birthDate2 ?: ""
            // The pass-code reminder comes from hasPassCode, not from the credit response, and
            // null counts as false.
            val remindPassCode = hasPassCode ?: false
            return CreditInfo().apply {
                this.body = body
                this.birthDate = birthDate
                this.expiredAt = expiredAt
                this.serviceCredit = serviceCredit
                this.reminder = reminder
                this.birthDate2 = birthDate2
                this.remindPassCode = remindPassCode
            }
        }

    companion object CREATOR : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo {
            return UserInfo(parcel)
        }

        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }


    }

    /**
     * Arguments are evaluated left to right, so the reads follow the exact order writeToParcel
     * used. A flag other than 1 skips the value read, matching the lone 0 written for null. The
     * three fields declared outside the constructor come back null in a copy rebuilt this way.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt().takeIf { it == 1 }?.let { CreditInfoResponse.CREATOR.createFromParcel(parcel) },
        parcel.readInt().takeIf { it == 1 }?.let { parcel.readInt() == 1 },
        parcel.readInt().takeIf { it == 1 }?.let { parcel.readInt() == 1 },
        parcel.readString(),
        parcel.readInt().takeIf { it == 1 }?.let { parcel.readInt() == 1 },
        parcel.readInt().takeIf { it == 1 }?.let { parcel.readInt() == 1 },
        parcel.readInt().takeIf { it == 1 }?.let { parcel.readInt() == 1 }
    )

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Each nullable field is written as 1 then its value, or as a lone 0 for null. Changing the
     * order here, or adding a field, needs the same change in the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (creditInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            creditInfo.writeToParcel(dest, flags)
        }
        if (hasNationalCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasNationalCode) 1 else 0)
        }
        if (hasPassCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (hasPassCode) 1 else 0)
        }
        dest.writeString(phoneNumber)
        if (termsAccepted == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (termsAccepted) 1 else 0)
        }
        if (termsSmsSend == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (termsSmsSend) 1 else 0)
        }
        if (requirePassCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (requirePassCode) 1 else 0)
        }
    }

}
