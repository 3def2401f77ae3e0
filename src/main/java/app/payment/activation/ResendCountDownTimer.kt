/*
 * Counts down until a resend is allowed on an OtpFragment. Each tick rewrites the subtitle with
 * the phone number and the remaining time, and finishing makes the next button visible.
 */
package app.payment.activation

import android.os.CountDownTimer
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import ir.zenvovel.store.R
import java.util.concurrent.TimeUnit

class ResendCountDownTimer(
    val fragment: OtpFragment,
    val phone: String,
    millisInFuture: Long,
    countDownInterval: Long
) : CountDownTimer(millisInFuture, countDownInterval) {

    override fun onFinish() {
        fragment.binding!!.nextButton.visibility = 0
    }

    override fun onTick(millisUntilFinished: Long) {
        val base = fragment.getString(R.string.subtile_description_listener, "0$phone")
        // Whole minutes plus leftover seconds: 125000 ms gives 2 minutes and 125 - 120 = 5
        // seconds, shown as " 02:05".
        val time = String.format(
            " %02d:%02d",
            TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished),
            TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
        )
        val spannable = SpannableString(base + time)
        // The color span covers only the appended time, from the end of the base text to the end
        // of the string.
        spannable.setSpan(
            ForegroundColorSpan(fragment.requireContext().getColor(2131034874)),
            base.length,
            spannable.length,
            33
        )
        fragment.binding!!.subtitleText.setText(spannable, TextView.BufferType.SPANNABLE)
    }
}
