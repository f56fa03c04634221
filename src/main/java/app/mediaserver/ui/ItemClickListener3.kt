/*
 * Click handler for a card that looks up the holder's current item in the adapter and passes it to
 * the adapter's onMediaClick callback.
 */
package app.mediaserver.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemClickListener3(
    private val holder: MediaViewHolder2,
    private val adapter: MediaListAdapter2,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = holder.bindingAdapterPosition
        // NO_POSITION is reported while the holder is unbound or its item is being removed, and
        // indexing the list with it would throw.
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        val item = adapter.currentList[position]
        adapter.onMediaClick(item)
    }
}
