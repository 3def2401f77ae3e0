/*
 * Gathers several click and lookup actions into one function object: the integer type picks the
 * branch, and third and extra are cast to whatever that branch needs. The phone branches check for
 * an 11-character number that starts with 09, then either request a login code or pass a changed
 * number back through the parent fragment manager. Other branches open the payment screen or
 * finish activities, submit a voucher, load payment details, or build a Query from a provider
 * holder. Branches 3, 4 and 9 return that Query, and all the others return Unit.
 */
package app.login

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.google.firebase.analytics.FirebaseAnalytics
import io.appmetrica.analytics.AppMetrica
import ir.zenvovel.store.presentation.view.detail.app.AppDetailsActivity
import ir.zenvovel.store.presentation.view.payment.PaymentActivity
import ir.zenvovel.store.presentation.view.splash.SplashActivity
import analytics.AnalyticsProvider
import app.data.Query
import app.databinding.StepBarBinding2
import app.payment.ChangePhoneNumberFragment
import app.payment.PaymentMainFragment
import app.payment.VoucherFragment
import app.provider.ProviderHolder
import app.provider.detail.DetailProviderHolder
import app.provider.list.ListProviderHolder
import kotlin.jvm.internal.Ref
import java.util.regex.Pattern

class PhoneNumberAction(
    val type: Int,
    val third: Any?,
    val extra: Any?
): () -> Any {

    /**
     * Builds a type 1 action: the phone goes into third and the fragment into extra, so invoke
     * requests a code for that number without validating it.
     */
    constructor(fragment: PhoneLoginFragment, phone: String) : this(1, phone, fragment)

    override fun invoke(): Any {
       when (type) {
           0 -> {
               val binding = third as StepBarBinding2
               // The non-null assertion throws when the field has no text.
               val lastLength = binding.inputField.text?.toString()?.length!!
               val fragment = extra as PhoneLoginFragment
               // Length is checked first, so a short input gets the length message; an input of 11
               // or more characters that is not 09 followed by nine digits gets the format
               // message.
               if (lastLength < 11) {
                   fragment.showError(fragment.getString(2131820897))
               } else  if(!binding.inputField.text?.toString()?.let { Pattern.compile("^09\\d{9}$").matcher(it).matches() }!!){
                   fragment.showError(fragment.getString(2131820896))
               } else {
                  // For 09123456789, the leading 0 is dropped and a code is requested for
                  // 9123456789.
                  val phone=binding.inputField.text?.toString()?.let { it.trim().toString() }
                   if (phone != null) {
                       fragment.requestCode(phone.substring(1))
                   }
               }
           }
           1 -> {
               val phone = third as String
               val fragment = extra as PhoneLoginFragment
               fragment.requestCode(phone)
           }
           2 -> {
               // Opens the payment screen with the pay-debt flag set, starting it from the
               // fragment, then finishes the details activity.
               val intent =
                   Intent(extra as AppDetailsActivity, PaymentActivity::class.java).apply {
                       putExtra("should_show_pay_debt_page_for_defaulted_users_key", true)
                   }
               (third as Fragment).startActivity(intent)
               (extra as AppDetailsActivity).finish()
           }
           // Branches 3, 4 and 9 differ only in the holder class that supplies the provider; extra
           // is the query string.
           3 -> {
               return Query((third as ProviderHolder).provider, extra as String?)
           }
           4 -> {
               return Query((third as ListProviderHolder).provider, extra as String?)
           }
           5 -> {
               val binding = third as StepBarBinding2
               // Uses the same length and format checks as branch 0, but on
               // ChangePhoneNumberFragment.
               val lastLength = binding.inputField.text?.toString()?.length!!
               val fragment = extra as ChangePhoneNumberFragment
               if (lastLength < 11) {
                   fragment.showError(fragment.getString(2131820897))
               } else if (!binding.inputField.text?.toString()?.let { Pattern.compile("^09\\d{9}$").matcher(it).matches() }!!
               ) {
                   fragment.showError(fragment.getString(2131820896))
               } else {

                   val phone =
                       binding.inputField.text?.toString()?.let { it.trim().toString() }
                   if (phone != null) {
                       val bundle: Bundle = bundleOf("phone_number_key" to phone)
                       val fragmentManager: FragmentManager = fragment.parentFragmentManager
                       // The comparison uses the number without its leading 0, so 09123456789 is
                       // compared as 9123456789, while the bundle carries the full input.
                       val nationalNumber = phone.substring(1)
                       // The result is sent only when the number changed; popBackStack() runs
                       // either way.
                       if (nationalNumber != fragment.currentPhoneNumber) {
                           val context = fragment.context
                           if (context != null) {
                               // The confirmation message is shown only when the fragment still
                               // has a context.
                               val message = fragment.getString(2131820642, fragment.appName)
                               com.bumptech.glide.c_2.y(context, message)
                           }
                           // hand the result to a started listener, otherwise keep it until one registers
                           fragmentManager.setFragmentResult("change_phone_number_request_key", bundle)
                       }
                       fragmentManager.popBackStack()
                   }
               }
               // These events are sent on every run of this branch, including when validation
               // fails; a null app name is sent as an empty string.
               val appName = fragment.appName
               val analytics: FirebaseAnalytics = AnalyticsProvider.firebaseAnalytics()
               val firebaseAppName = appName ?: ""
               analytics.logEvent("change_phone_number_button_clicked", bundleOf("app_name" to firebaseAppName))
               val metricaAppName = appName ?: ""
               AppMetrica.reportEvent("change_phone_number_button_clicked", mapOf("app_name" to metricaAppName))
           }
           6 -> {
               // The voucher text arrives in extra and the fragment in third, the reverse of the
               // phone branches.
               val voucher = extra as String
               (third as VoucherFragment).submit(voucher)
           }
           7 -> {
               (third as PaymentMainFragment).loadPaymentDetails(extra as String)
           }
           8 -> {

               android.support.v4.media.session.a_2.F(third as AppCompatEditText, (extra as Fragment).requireContext())
           }
           9 -> {
               return Query((third as DetailProviderHolder).provider, extra as String?)
           }
           else ->{
               // The Ref is read only when invoke runs, so the intent it holds at that moment is
               // the one started before the splash activity finishes.
               val intent = (extra as Ref.ObjectRef<*>).element as Intent
               (third as SplashActivity).startActivity(intent)
               (third as SplashActivity).finish()
           }

       }
        return Unit
    }
}
