/*
 * Passes the clicked row's item to the entry's callback, found by the holder's current position;
 * clicks while the holder has no position are ignored.
 */
package app.feed

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ArtworkOverlay(private val view: ClickHolder, private val adapter: ArtworkEntry) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val index = view.bindingAdapterPosition
        if (index != RecyclerView.NO_POSITION) {
            adapter.callback(adapter.getItem(index))
        }
    }
}
