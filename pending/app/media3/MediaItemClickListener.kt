/*
 * Turns a click into a call to the adapter's onSectionClick, passing the record found at the
 * holder's current adapter position.
 */
package app.media3

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.media.TextRecord

internal class MediaItemClickListener(
    private val holder: SectionViewHolder,
    private val adapter: SectionAdapter
) : View.OnClickListener {
    override fun onClick(view: View) {
        val position = holder.bindingAdapterPosition
        // NO_POSITION means the holder is not bound to a row right now, so the click is dropped.
        if (position != RecyclerView.NO_POSITION) {
            adapter.onSectionClick(adapter.currentList[position] as TextRecord)
        }
    }
}
