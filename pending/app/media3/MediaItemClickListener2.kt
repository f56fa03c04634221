/*
 * Looks up the clicked row's current adapter position and passes that record to the adapter's
 * onMediaClick.
 */
package app.media3

import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class MediaItemClickListener2(
    private val holder: MediaViewHolder3,
    private val adapter: MediaListAdapter2,
) : View.OnClickListener {

    override fun onClick(
        view: View
    ) {
        val position = holder.bindingAdapterPosition
        // Clicks on rows being removed report NO_POSITION and are dropped.
        if (position != RecyclerView.NO_POSITION) {
            adapter.onMediaClick.invoke(adapter.currentList[position])
        }
    }
}
