/*
 * Handles a long press on a row by giving haptic feedback and passing the item to the adapter's
 * long-click callback, but only when that callback exists and the item has a stable key.
 */
package app.media3

import android.view.HapticFeedbackConstants
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Long click listener for item long clicks
 */
class ItemLongClickListener(
    private val holder: MediaViewHolder2,
    private val adapter: MediaListAdapter
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val position = holder.bindingAdapterPosition
        // With no position, no callback or no stable key, the method returns false and leaves the
        // long press unconsumed.
        if (position != RecyclerView.NO_POSITION) {
            val item = adapter.currentList[position]
            val listener = adapter.onMediaLongClick
            if (listener != null) {
                // Check if item has a stable key
                if (item.hasStableKey()) {
                    view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    listener(item)
                    return true
                }
            }
        }
        return false
    }
}
