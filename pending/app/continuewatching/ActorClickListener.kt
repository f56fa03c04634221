/*
 * Maps a tapped actor holder to its current adapter item and passes that item to onActorClick.
 */
package app.continuewatching

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Click listener for actor items.
 */
class ActorClickListener(
    private val holder: ActorViewHolder,
    private val adapter: ActorListAdapter,
) : View.OnClickListener {
    override fun onClick(v: View) {
        val position = holder.bindingAdapterPosition
        // Taps on a holder with no adapter position are ignored.
        if (position == RecyclerView.NO_POSITION) return
        val item = adapter.getItem(position)
        adapter.onActorClick(item)
    }
}
