/*
 * Turns a long press on a row into a call to the adapter's onItemLongClick with the row's current
 * item, with haptic feedback.
 */
package app.feed

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MediaLongClickListener(
    private val viewHolder: MediaItemViewHolder,
    private val adapter: MediaListAdapter,
) : View.OnLongClickListener {

    override fun onLongClick(v: View): Boolean {
        val pos = viewHolder.bindingAdapterPosition
        // NO_POSITION means the holder is no longer bound, so the press is ignored.
        if (pos != RecyclerView.NO_POSITION) {
            val item = adapter.getItem(pos)
            val onItemLongClick = adapter.onItemLongClick
            if (onItemLongClick != null && MediaActions.canLongPress(item)) {
                v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                onItemLongClick.invoke(item)
                return true
            }
        }
        // Returns false when there is no callback or canLongPress rejects the item, which leaves
        // the event unconsumed.
        return false
    }
}
