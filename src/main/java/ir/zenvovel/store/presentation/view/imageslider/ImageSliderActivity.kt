/*
 * Fills a ViewPager2 from the urls extra, links the dots indicator and a page listener to it, and
 * jumps to the starting page. It then turns the remote's left and right keys into page steps that
 * follow the layout direction.
 */
package ir.zenvovel.store.presentation.view.imageslider

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import app.browse.BaseFragment
import app.databinding.PagerBinding
import app.imageslider.ImageSliderAdapter
import app.imageslider.ImageSliderPageListener
import ir.zenvovel.store.R

/**
 * An app's screenshots, one page each: the "urls" extra lists them and "start_position" is the
 * page shown first. The arrows show where more pages are, and the dots which page this is; the
 * remote's RIGHT and LEFT turn to the page on that side.
 */
class ImageSliderActivity : BaseFragment() {

    lateinit var binding: PagerBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_image_slider)
        // A missing extra gives an empty list, and null entries are dropped before the adapter
        // sees them.
        val urls = intent.getStringArrayExtra("urls")?.filterNotNull() ?: emptyList()
        binding.viewPager.adapter = ImageSliderAdapter(urls)
        binding.dotsIndicator.setViewPager2(binding.viewPager)
        // Registered before the jump below, so the listener also learns of the starting page.
        binding.viewPager.registerOnPageChangeCallback(ImageSliderPageListener(this, urls))
        binding.viewPager.setCurrentItem(intent.getIntExtra("start_position", 0), false)
    }

    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        val pager = binding.viewPager
        // In a right-to-left layout the next page lies on the left.
        val next = if (pager.layoutDirection == View.LAYOUT_DIRECTION_RTL) KeyEvent.KEYCODE_DPAD_LEFT else KeyEvent.KEYCODE_DPAD_RIGHT
        val previous = if (next == KeyEvent.KEYCODE_DPAD_LEFT) KeyEvent.KEYCODE_DPAD_RIGHT else KeyEvent.KEYCODE_DPAD_LEFT
        when (keyCode) {
            // ViewPager2 clamps the new page to the list's range. The next key on the last page
            // therefore leaves the page unchanged, though the key is still consumed.
            next -> pager.currentItem = pager.currentItem + 1
            previous -> pager.currentItem = pager.currentItem - 1
            else -> return super.onKeyDown(keyCode, event)
        }
        return true
    }
}
