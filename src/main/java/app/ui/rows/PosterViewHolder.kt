/*
 * Holds a HeaderView as a leanback view holder and caches its image view, throwing if the view has
 * no R.id.image_view.
 */
package app.ui.rows

import android.widget.ImageView
import androidx.leanback.widget.Presenter
import app.preview.HeaderView
import ir.zenvovel.store.R

class PosterViewHolder(val content: HeaderView): Presenter.ViewHolder(content){
    val imageView: ImageView = content.findViewById(R.id.image_view)!!
}
