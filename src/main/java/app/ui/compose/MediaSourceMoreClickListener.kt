/*
 * Resolves the row's position at click time and passes the current list item to onMoreClick,
 * ignoring clicks on rows that have no position.
 */
package app.ui.compose

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class MediaSourceMoreClickListener(
    private val holder: MediaSourceViewHolder,
    private val adapter: MediaSourceAdapter
) : View.OnClickListener {
    override fun onClick(p0: View) {
        val pos = holder.bindingAdapterPosition
        if (pos != RecyclerView.NO_POSITION) adapter.onMoreClick.invoke(adapter.currentList[pos])
    }
}
