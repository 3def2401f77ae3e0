package app.channel.details

import android.speech.SpeechRecognizer
import androidx.leanback.app.K_2
import androidx.lifecycle.W_2
import app.preview.HeaderView

open class SpeechSearchFragment : K_2() {
    companion object {
        /**
         * Kept in the companion, so all instances share it. ShowTabCoroutine reads this flag and
         * resets it to false.
         */
        val searchVisible = W_2(false)
        val searchQuery = W_2<String?>(null)
    }

    var speechRecognizer: SpeechRecognizer? = null
    var rows: ArrayList<Any?>? = null
    var resultsAdapter: HeaderView? = null
    /**
     * Starts at -1, which is below any valid index.
     */
    var selectedIndex: Int = -1
}
