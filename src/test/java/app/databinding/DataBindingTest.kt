/*
 * Checks generated data binding classes under a plain Application, so none of the app's start-up
 * runs. Inflating through DataBindingUtil must give the layout's binding with its views and one
 * binding per include. Variables must reach their views once pending bindings run.
 */
package app.databinding

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import org.robolectric.RuntimeEnvironment
import ir.zenvovel.store.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataBindingTest {
    private val inflater = LayoutInflater.from(RuntimeEnvironment.getApplication())

    @Test
    fun inflatedLayoutGivesItsBindingWithViewsAndIncludedBindings() {
        // Inflated without a parent; the binding is typed as ProgressBinding but must be a
        // PaymentGuideBindingImpl.
        val binding = DataBindingUtil.inflate<ProgressBinding>(
            inflater, R.layout.fragment_payment_guide_and_support, null, false
        )

        assertTrue(binding is PaymentGuideBindingImpl)
        // getBinding on the root must return the same object, so the binding is tied to its root
        // view.
        assertSame(binding, DataBindingUtil.getBinding<ProgressBinding>(binding.root))
        assertNotNull(binding.progressBar)
        assertNotNull(binding.scrollView)
        val items = listOf(binding.itemOne, binding.itemTwo, binding.itemThree, binding.itemFour, binding.itemFive, binding.itemSix)
        // The six includes of one layout each get their own binding, in layout order.
        assertEquals((0 until 6).map { binding.contentLayout.getChildAt(it) }, items.map { it.root })
        assertTrue(items.all { it is IconTextBinding })
        // The includes are updated by the binding that includes them.
        binding.executePendingBindings()
        // After execution nothing remains pending in this binding.
        assertFalse(binding.hasPendingBindings())
    }

    @Test
    fun ratingVariableShowsInItsView() {
        val binding = DataBindingUtil.inflate<RatingBinding>(inflater, R.layout.rate_card, null, false)

        binding.setTitle("4.5")
        binding.setRating(3.5f)
        // Set variables reach their views only when executePendingBindings runs, so it comes
        // before the checks.
        binding.executePendingBindings()

        // A delta of 0 means the bar must hold exactly 3.5.
        assertEquals(3.5f, binding.ratingBar.rating, 0f)
        assertEquals("4.5", binding.rateCardTitle.text.toString())
    }
}
