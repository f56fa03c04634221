/*
 * Shows MediaItem rows in a RecyclerView and diffs list updates with MediaDiffCallback2.
 * onCreateViewHolder inflates media_item, checks that its required child views exist and builds a
 * MediaViewHolder3. The holder keeps a reference to this adapter so that it can resolve clicks
 * against currentList. onBindViewHolder fills the title, the label and the poster image.
 */
package app.mediaserver.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.viewbinding.ViewBindings
import app.data.model.MediaItem
import app.databinding.MediaItemBinding
import com.bumptech.glide.Glide

/**
 * RecyclerView adapter for media items
 */
public class MediaListAdapter3(
  val onMediaClick: (MediaItem) -> Unit,
) : ListAdapter<MediaItem, MediaViewHolder3>(MediaDiffCallback2()) {
  public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MediaViewHolder3 {
        val inflate: View = LayoutInflater.from(parent.getContext()).inflate(R.layout.media_item, parent, false)
        val findChildViewById: ImageView? = ViewBindings.findChildViewById(inflate, R.id.poster)
        // The poster, title and label views are checked in that order, and the first one missing
        // throws with its resource name.
        if (findChildViewById != null) {
          val findChildViewById2: TextView? = ViewBindings.findChildViewById(inflate, R.id.title)
          if (findChildViewById2 != null) {
            val findChildViewById3: TextView? = ViewBindings.findChildViewById(inflate, R.id.label)
            if (findChildViewById3 != null) {
              return MediaViewHolder3(this, MediaItemBinding.bind(inflate))
            }
            throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources().getResourceName(R.id.label)))
          }
          throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources().getResourceName(R.id.title)))
        }
        throw NullPointerException("Missing required view with ID: ".plus(inflate.getResources().getResourceName(R.id.poster)))
      }

  public override fun onBindViewHolder(holder: MediaViewHolder3, position: Int) {
     val mediaItem = getItem(position) as MediaItem
      val mediaItemBinding = holder.binding
      // A null title shows as empty text.
      mediaItemBinding.title.setText(mediaItem.title ?: "")
      mediaItemBinding.label.setText(mediaItem.formatLabel())
      val imageUrl = mediaItem.posterUrl
      val poster = mediaItemBinding.poster
      if (imageUrl.isNullOrBlank()) {
        // Holders are recycled, so a pending Glide load for a previous item is cleared; otherwise
        // it could overwrite the fallback icon.
        Glide.with(poster).clear(poster)
        poster.setImageResource(R.drawable.ic_film)
      } else {
        // The film icon is shown while the image loads and also if the load fails.
        Glide.with(poster).load(imageUrl).placeholder(R.drawable.ic_film).error(R.drawable.ic_film)
          .into(poster)
      }
    
  }
}
