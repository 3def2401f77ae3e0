package app.channel.details

import android.os.Bundle
import android.speech.SpeechRecognizer
import androidx.leanback.app.RowsSupportFragment
import androidx.leanback.widget.RowPresenter
import androidx.lifecycle.MutableLiveData
import app.preview.HeaderView

open class SpeechSearchFragment : RowsSupportFragment() {
    companion object {
        /**
         * Kept in the companion, so all instances share it. ShowTabCoroutine reads this flag and
         * resets it to false.
         */
        val searchVisible = MutableLiveData(false)
        val searchQuery = MutableLiveData<String?>(null)
    }

    var speechRecognizer: SpeechRecognizer? = null
    var rows: ArrayList<Any?>? = null
    var resultsAdapter: HeaderView? = null
    /**
     * Starts at -1, which is below any valid index.
     */
    var selectedIndex: Int = -1

    /** The server collection ids of the tabs, in tab order. */
    var tabsIdsInServer: ArrayList<Int> = ArrayList()

    override fun onCreate(savedInstanceState: Bundle?) {
        readCallingSource(savedInstanceState)
        super.onCreate(savedInstanceState)
    }

    /** Reads where the screen was opened from; runs before onCreate. */
    open fun readCallingSource(savedInstanceState: Bundle?) {}

    /** The selected row's view holder. */
    fun getRowViewHolder(): RowPresenter.ViewHolder? = findRowViewHolderByPosition(selectedPosition)
}
