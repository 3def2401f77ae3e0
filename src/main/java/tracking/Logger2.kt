package tracking

import android.util.Log

/** The app's analytics helpers that the shrunk build merged under this name; only the members called. */
object Logger2 {
    /** Records a step of the credit onboarding: the screen reached and how. */
    @JvmStatic
    fun logStep(screen: Int, action: String) {
        Log.i("Onboarding", "$action: screen $screen")
    }
}
