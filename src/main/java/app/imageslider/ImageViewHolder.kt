package app.imageslider

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ImageBinding

/** One page of the screenshot slider: the image view of its binding. */
class ImageViewHolder(val binding: ImageBinding) : RecyclerView.ViewHolder(binding.root)
