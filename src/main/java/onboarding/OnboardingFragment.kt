/*
 * Steps through three title and text pages, driven by the next button or by outside calls to
 * moveToNextScreen. After the last page it stores true under the calling source's preference key
 * and recreates the host activity. Page numbers start at 1 and index both resource arrays, so the
 * two arrays must stay the same length.
 */
package onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.Fragment
import ir.zenvovel.store.R
import preferences.AppPreferences

/**
 * The credit service's introduction, shown before activation until its calling source has seen it
 * (PaymentActivationActivity steps it with the D-pad). After the last screen the source is marked
 * as seen and the activation screen starts over, now past the onboarding.
 */
class OnboardingFragment : Fragment() {
    /** The screen shown, from 1. */
    var currentScreen = 1

    private var title: TextView? = null
    private var text: TextView? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_credit_onboarding, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        title = view.findViewById(R.id.onboarding_title)
        text = view.findViewById(R.id.onboarding_text)
        view.findViewById<Button>(R.id.onboarding_next)?.setOnClickListener { moveToNextScreen() }
        // Shows currentScreen rather than page 1, so a rebuilt view keeps the page this fragment
        // instance had reached.
        showScreen(currentScreen)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the view references keeps destroyed views from being held, and showScreen does
        // nothing until a new view sets them again.
        title = null
        text = null
    }

    fun showScreen(screen: Int) {
        // screen - 1 turns the 1-based page into an array index: page 3 reads index 2, and page 0
        // or 4 throws.
        title?.setText(TITLES[screen - 1])
        text?.setText(TEXTS[screen - 1])
    }

    fun moveToNextScreen() {
        // With three pages, calls made on pages 1 and 2 advance, and the call made on page 3 falls
        // through to finishing.
        if (currentScreen < TITLES.size) {
            currentScreen++
            showScreen(currentScreen)
            return
        }
        val source = arguments?.getSerializable("onboardingCallingSource") as? OnboardingCallingSource
        // Without a source argument no flag is written, and the activity is still recreated.
        if (source != null) {
            // commit writes synchronously, so the flag is stored before the activity is recreated.
            AppPreferences.sharedPreferences().edit().putBoolean(source.source, true).commit()
        }
        requireActivity().recreate()
    }

    private companion object {
        val TITLES = intArrayOf(R.string.onboarding_title_1, R.string.onboarding_title_2, R.string.onboarding_title_3)
        val TEXTS = intArrayOf(R.string.onboarding_text_1, R.string.onboarding_text_2, R.string.onboarding_text_3)
    }
}
