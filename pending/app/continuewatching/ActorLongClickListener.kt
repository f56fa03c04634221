/*
 * Handles a long press on an actor row by giving haptic feedback and invoking onActorLongClick
 * with the item, but only when a callback is set and MediaItemKeys.canDelete allows it.
 */
package app.continuewatching

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.data.net.MediaItemKeys

/**
 * Long-click listener for actor items.
 */
class ActorLongClickListener(
    private val holder: ActorViewHolder,
    private val adapter: ActorListAdapter,
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) return false
        val item = adapter.getItem(position)
        // Returning false leaves the long press unconsumed, and no haptic feedback is given when
        // nothing will happen.
        val longClick = adapter.onActorLongClick ?: return false
        if (!MediaItemKeys.canDelete(item)) return false
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        longClick.invoke(item)
        return true
    }
}
