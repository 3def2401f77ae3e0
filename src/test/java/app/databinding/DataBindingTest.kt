package app.databinding

import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import org.robolectric.RuntimeEnvironment
import ir.zenvovel.store.R
import org.junit.Assert.assertEquals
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
    fun inflatedLayoutGivesItsBindingWithViewsAndIncludedBinding() {
        val binding = DataBindingUtil.inflate<HeaderBinding>(inflater, R.layout.payment_info, null, false)

        assertTrue(binding is CheckoutIncludeBindingImpl)
        assertSame(binding, DataBindingUtil.getBinding<HeaderBinding>(binding.root))
        assertNotNull(binding.titleView)
        assertNotNull(binding.countView)
        val card = binding.toolbarContent
        assertTrue(card is PaymentCardBindingImpl)
        assertSame(binding.badgeView, card.root.parent)
        assertNotNull(card.paymentValue)
    }

    @Test
    fun ratingVariableShowsInItsView() {
        val binding = DataBindingUtil.inflate<RatingBinding>(inflater, R.layout.rate_card, null, false)

        binding.setTitle("4.5")
        binding.setRating(3.5f)
        binding.executePendingBindings()

        assertEquals(3.5f, binding.ratingBar.rating, 0f)
        assertEquals("4.5", binding.rateCardTitle.text.toString())
    }
}
