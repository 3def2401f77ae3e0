/*
 * A mixed set of helpers. It wraps a backend call as a one-value flow of UiState, takes a flow's
 * first value and looks up installed packages. It builds spans that bold or resize a substring,
 * formats numbers and digits, shows and hides the soft keyboard, and writes debug logs. The text
 * helpers build on each other: l builds the price string and hands it to A, and A applies I's
 * digit conversion depending on the locale. H's flow is cold, so the wrapped call runs again each
 * time the flow is collected, and n then suspends until that single value arrives.
 */
package android.support.v4.media.session

import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.StyleSpan
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import java.text.NumberFormat
import app.state.UiState
import app.state.safeApiCall
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import retrofit2.Response

/**
 * The shrunk build's merged holder of app helpers (not the support library's media session);
 * only the members that the files in the build call.
 */
@Suppress("ClassName")
object a_2 {
    /**
     * One backend call as a flow of its single UiState. The call gives a Retrofit Response; the
     * shrunk build's call lambdas (KeyRangeContinuation, saveWithRange...) are typed as giving Any.
     */
    @Suppress("UNCHECKED_CAST")
    fun H(call: suspend () -> Any?): Flow<UiState> = flow { emit(safeApiCall { call() as Response<Any?> }) }

    /** The first value the flow gives; initial is unused by its callers, who pass null. */
    suspend fun <T> n(flow: Flow<T>, initial: T?): T = flow.first()

    /** The installed package's info, or null when it is not installed. */
    @JvmStatic
    fun m(context: Context, packageName: String): PackageInfo? = try {
        // Flags 0 ask for basic package info only; a package that is not installed throws
        // NameNotFoundException, which the catch turns into null.
        context.packageManager.getPackageInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    /** The message with the first occurrence of highlight in bold. */
    @JvmStatic
    fun G(message: String, highlight: String): SpannableString {
        val text = SpannableString(message)
        // indexOf finds only the first match, so a later repeat of highlight stays plain.
        val start = message.indexOf(highlight)
        // indexOf gives -1 when highlight is absent and 0 when it is empty, so the guard leaves
        // both unstyled; "Pay 500 now" with "500" bolds characters 4 to 7.
        if (start >= 0 && highlight.isNotEmpty()) {
            // EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge outside the bold span.
            text.setSpan(StyleSpan(Typeface.BOLD), start, start + highlight.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return text
    }

    /** An amount with its thousands grouped, in the default locale. */
    @JvmStatic
    fun i(amount: Int): String = NumberFormat.getInstance().format(amount)
    /** The text with the first occurrence of value drawn at sizePx pixels (an amount in its label). */
    @JvmStatic
    fun c(sizePx: Int, text: String, value: String): SpannableString {
        val spannable = SpannableString(text)
        // As in G, only the first match counts; "Total 12,000" with value "12,000" resizes
        // characters 6 to 12.
        val start = text.indexOf(value)
        // The guard skips a missing value, and an empty one that indexOf would place at 0.
        if (start >= 0 && value.isNotEmpty()) {
            // The single-int AbsoluteSizeSpan constructor reads sizePx as pixels, not
            // density-independent units.
            spannable.setSpan(AbsoluteSizeSpan(sizePx), start, start + value.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /** Focuses the field and shows the soft keyboard for it. */
    @JvmStatic
    fun F(view: View, context: Context) {
        // The field takes focus first, because the input method shows for the focused view; flags
        // 0 pass no implicit-show hint.
        view.requestFocus()
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).showSoftInput(view, 0)
    }

    /** Hides the soft keyboard from the field's window. */
    @JvmStatic
    fun e(view: View, context: Context) {
        (context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Logs a debug line under the tag. */
    fun s(tag: String, message: String) {
        Log.d(tag, message)
    }

    /** Whether the text holds Arabic-script letters (Persian, Arabic), so it is laid out right to left. */
    @JvmStatic
    fun p(text: String): Boolean = text.any { it in '\u0600'..'\u06FF' || it in '\uFB50'..'\uFEFF' }

    /** The text with its Latin digits written as Persian digits, e.g. "4.5" as "۴.۵". */
    @JvmStatic
    fun I(text: String): String = buildString { text.forEach { append(if (it in '0'..'9') '\u06F0' + (it - '0') else it) } }

    /** The text with Persian digits when the app's locale is Persian or Arabic, else as it is. */
    @JvmStatic
    fun A(context: Context, text: String): String {
        val locale = app.locale.LocaleProvider.getSupportedLocale()
        return if (locale == app.support.SupportedLocale.PERSIAN || locale == app.support.SupportedLocale.ARABIC) I(text) else text
    }

    /** A price: the amount with its unit label, e.g. "12000 Toman", digits as the locale writes them. */
    @JvmStatic
    fun l(context: Context, label: String, amount: String): String = A(context, "$amount $label")

    /** A price as cards show it: the amount with its thousands grouped. */
    @JvmStatic
    fun D(price: Int): String = i(price)
}
