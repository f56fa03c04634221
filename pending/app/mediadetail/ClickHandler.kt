/*
 * Routes a click to one of two callbacks chosen by kind: 0 hands the argument, cast to
 * LabeledItem, to the ActorListAdapter's onActorClick, while any other kind reads the holder's
 * current adapter position and passes that row's item from the MediaListAdapter to its
 * onItemClick.
 */
package app.mediadetail

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.feed.MediaItemViewHolder
import app.feed.MediaListAdapter
import app.media.model.LabeledItem
import app.media.model.ShapeDetails

class ClickHandler(
    val kind: Int,
    val target: Any,
    val argument: Any,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = target as ActorListAdapter
                val listener = adapter.onActorClick
                val item = argument as LabeledItem
                listener.invoke(item)
            }
            else -> {
                val holder = target as MediaItemViewHolder
                val position = holder.bindingAdapterPosition
                // A holder no longer bound to a row reports NO_POSITION, so the click is dropped
                // before getItem could be called with it.
                if (position == RecyclerView.NO_POSITION) {
                    return
                }
                val adapter = argument as MediaListAdapter
                adapter.onItemClick.invoke(adapter.getItem(position) as ShapeDetails)
            }
        }
    }
}
