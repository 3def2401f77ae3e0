/*
 * Checks two card views side by side in a plain activity. The first shows the title set on it,
 * both have their inner views, and only the card holding focus has a foreground, which moves with
 * the focus.
 */
package app.preview

import android.app.Activity
import android.widget.LinearLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class CardItemViewTest {

    @Test
    fun appCardShowsItsNameAndTheFocusBorderOnlyWhileFocused() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val first = ImageTextItemView(activity)
        val second = AppRateItemView(activity)
        // Both cards sit in one layout attached to the window, so focus can pass from one to the
        // other.
        activity.setContentView(LinearLayout(activity).apply {
            addView(first)
            addView(second)
        })

        first.titleText.text = "Chess"
        assertEquals("Chess", first.titleText.text.toString())
        assertNotNull(first.mainImageView)
        assertNotNull(second.appRateContainer)

        // The foreground must be set when a card gains focus and cleared when it loses it.
        first.requestFocus()
        assertNotNull(first.foreground)
        assertNull(second.foreground)

        second.requestFocus()
        assertNull(first.foreground)
        assertNotNull(second.foreground)
    }
}
