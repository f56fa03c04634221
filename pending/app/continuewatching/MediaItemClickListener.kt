/*
 * Resolves a tapped view holder to its current list item and forwards that item to the adapter's
 * onMediaClick callback.
 */
package app.continuewatching

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Click listener for media item view holders.
 */
class MediaItemClickListener(
    private val viewHolder: MediaViewHolder,
    private val adapter: MediaListAdapter,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Get the actual position from the ViewHolder
        val currentPosition = viewHolder.bindingAdapterPosition

        // NO_POSITION occurs while the holder is being removed or its data is pending rebinding;
        // the tap is then dropped.
        if (currentPosition == RecyclerView.NO_POSITION) {
            return
        }
        val media = adapter.getItem(currentPosition)

        adapter.onMediaClick(media)
    }
}
