package app.ui.rows

import android.widget.ImageView
import androidx.leanback.widget.m0_2
import cardviews.PosterCardView
import ir.zenvovel.store.R

class PosterViewHolder(val content: PosterCardView): m0_2(content){
    /**
     * The image view is looked up once when the holder is built, so binds avoid repeated lookups.
     */
    val imageView: ImageView = content.findViewById(R.id.image_view)
}
