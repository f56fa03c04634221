/*
 * Long-press handler that acts only on removable items when the adapter has an itemClickListener
 * set. It then gives haptic feedback and hands the item to that listener.
 */
package app.mediaserver.ui

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemLongClickListener(
    private val holder: MediaViewHolder2,
    private val adapter: MediaListAdapter2,
) : View.OnLongClickListener {
    override fun onLongClick(v: View): Boolean {
        val position = holder.bindingAdapterPosition
        if (position == RecyclerView.NO_POSITION) {
            return false
        }
        val item = adapter.currentList[position]
        val extraListener = adapter.itemClickListener
        // Returning false leaves the long press unconsumed, so the view's normal handling
        // continues; this happens when no listener is set or the item is not removable.
        if (extraListener == null || !isRemovable(item)) {
            return false
        }
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        extraListener.invoke(item)
        return true
    }
}
