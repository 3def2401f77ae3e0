/*
 * Feeds a RecyclerView-based pager with one image per URL string. Each page inflates the
 * screenshot_image_view layout through data binding and loads its URL into the bound image view,
 * passing the same placeholder drawable for both drawable arguments of load.
 */
package app.imageslider

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageBinding
import app.util.load
import ir.zenvovel.store.R

class ImageSliderAdapter(val items: List<String>?) : RecyclerView.Adapter<ImageViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ImageViewHolder {
        val inflater = LayoutInflater.from(parent.context)

        val binding = DataBindingUtil.inflate<ImageBinding>(
            inflater,
            R.layout.screenshot_image_view,
            parent,
            false
        )
        return ImageViewHolder(binding)
    }

    override fun getItemCount(): Int {
        // A null list gives zero pages, so onBindViewHolder is never reached for it.
        return items?.size ?: 0
    }

    override fun onBindViewHolder(holder: ImageViewHolder, position: Int) {
        if (items != null) {
            holder.binding.imageView.load(
                items[position],
                R.drawable.ic_placeholder_image,
                R.drawable.ic_placeholder_image
            )
        }
    }
}
