/*
 * Bridges the platform recognizer's callbacks to the bar's orb, editor and query. Both endings,
 * error and result, call stopVoiceSearch before playing their sound, and sounds are posted to the
 * bar rather than played inside the callback.
 */
package searchbar

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer
import ir.zenvovel.common.R
import ir.zenvovel.common.tab.CustomSearchBar

/**
 * Voice search of [CustomSearchBar] through Android's SpeechRecognizer: the orb shows the sound
 * level while listening, partial results show in the editor, and the best final result becomes
 * the query and is submitted. Sounds: rec01 on listening, rec00 on success, rec11 when nothing was
 * heard, rec10 on other errors.
 */
class SearchRecognitionListener(private val searchBar: CustomSearchBar, private val kind: Int) :
    RecognitionListener {

    /**
     * soundIds is keyed by raw resource id. SoundPool.play gets full volume on both channels,
     * priority 1, no loop and normal rate.
     */
    private fun play(soundResId: Int) {
        searchBar.post {
            searchBar.soundPool.play(searchBar.soundIds.get(soundResId), 1f, 1f, 1, 0, 1f)
        }
    }

    override fun onReadyForSpeech(params: Bundle?) {
        searchBar.speechOrb.showListening()
        play(R.raw.rec01)
    }

    override fun onBeginningOfSpeech() {}

    override fun onRmsChanged(rmsdB: Float) {
        // Negative dB shows as 0; otherwise the level is ten times the dB, truncated, so 4.37 dB
        // gives 43.
        val level = if (rmsdB < 0) 0 else (10 * rmsdB).toInt()
        searchBar.speechOrb.setSoundLevel(level)
    }

    override fun onBufferReceived(buffer: ByteArray?) {}

    override fun onEndOfSpeech() {}

    override fun onError(error: Int) {
        searchBar.stopVoiceSearch()
        // No match and speech timeout mean nothing usable was heard, and they get their own sound.
        if (error == SpeechRecognizer.ERROR_NO_MATCH || error == SpeechRecognizer.ERROR_SPEECH_TIMEOUT) {
            play(R.raw.rec11)
        } else {
            play(R.raw.rec10)
        }
    }

    override fun onResults(results: Bundle?) {
        val matches = results?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        // With no matches the query stays as it was, yet listening still stops and the success
        // sound plays.
        if (!matches.isNullOrEmpty()) {
            searchBar.query = matches[0]
            searchBar.searchEditText.setText(searchBar.query)
            searchBar.submitQuery()
        }
        searchBar.stopVoiceSearch()
        play(R.raw.rec00)
    }

    override fun onPartialResults(partialResults: Bundle?) {
        val matches = partialResults?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        if (!matches.isNullOrEmpty()) {
            // Partial text goes to the editor only; query does not change until the final result.
            searchBar.searchEditText.updateRecognizedText(matches[0], "")
        }
    }

    override fun onEvent(eventType: Int, params: Bundle?) {}
}
