/*
 * Toggles the host activity's two image views on each page change: imageView2 is hidden on the
 * first page and imageView on the last. A one-item list hides both.
 */
package app.imageslider

import android.view.View
import androidx.viewpager2.widget.ViewPager2
import ir.zenvovel.store.presentation.view.imageslider.ImageSliderActivity

class ImageSliderPageListener(
    val activity: ImageSliderActivity,
    val items: List<String>
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        activity.binding.imageView2.visibility =
            if (position == 0) View.GONE else View.VISIBLE
        activity.binding.imageView.visibility =
            if (position == items.size - 1) View.GONE else View.VISIBLE
    }
}
