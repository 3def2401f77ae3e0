/*
 * Submits the voucher page's typed code on click, taking the package and the sku from the
 * fragment's voucherArguments at that moment.
 */
package app.payment

import android.view.View
import app.databinding.ButtonEditTextBinding
import app.fragment.InflatedFragment

/**
 * The voucher page's submit button (VoucherFragment passes kind 1, the only kind used): sends the
 * typed code for the page's package and sku. The waiting dialog is handed on to the result
 * handler, which shows it on success.
 */
internal class ItemBinding(
    private val binding: ButtonEditTextBinding,
    private val fragment: VoucherFragment,
    private val loadingDialog: InflatedFragment,
    private val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val args = fragment.voucherArguments
        // An empty field gives an empty string, and missing arguments give a null package and sku;
        // all are passed on as they are, and kind is never read.
        fragment.submitVoucher(binding.editText.text?.toString(), args?.packageName, args?.sourceSku, loadingDialog)
    }
}
