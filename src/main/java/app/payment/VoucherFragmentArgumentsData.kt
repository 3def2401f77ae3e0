package app.payment

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Passed in the fragment arguments under "voucher_fragment". All fields are nullable; callers
 * treat null as absent.
 */
@Parcelize
internal data class VoucherFragmentArgumentsData(
    val productId: Int?,
    val appName: String?,
    val productName: String?,
    val purchaseToken: String?,
    val sourceSku: String?,
    val packageName: String?,
    val sourceUserId: String?,
    val identifier: String?,
    val payload: String?,
    val refId: String?,
    val phoneNumber: String?,
    val discountLink: String?,
    val isSupplierDiscountActive: Boolean?,
) : Parcelable
