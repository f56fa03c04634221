/*
 * Routes a click to one of three handlers chosen by kind, casting the two untyped constructor
 * values to the types each handler needs. Kind 0 hands ai as an ItemAction to act as an
 * ItemSelectHandler and does nothing when ai is null. Kind 1 passes act as a PlayerSource to ai as
 * a SourceListAdapter. Any other kind looks up the clicked row in a SectionAdapter.
 */
package app.recommend

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.catalog.ItemAction
import app.data.model.LibrarySection
import app.home.library.SourceListAdapter
import app.mediaserver.ui.SectionAdapter
import app.mediaserver.ui.SectionViewHolder3
import app.model.PlayerSource

class ClickDispatcher(
        val kind: Int ,
        val ai: Any?,
        val act: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        when(kind) {
            0 -> {
                ai ?: return
                (act as ItemSelectHandler).onItemSelected(
                    ai as ItemAction
                )
            }
            1 -> {
                (ai as SourceListAdapter)
                    .onClick(
                        act as PlayerSource
                    )
            }
            else -> {
                val holder =
                    ai as SectionViewHolder3
                val pos =
                    holder.bindingAdapterPosition
                // A holder that is not bound to a position reports NO_POSITION (-1), which would
                // otherwise be used as an index into currentList.
                if (pos != RecyclerView.NO_POSITION) {
                    val adapter = act as SectionAdapter
                    adapter.onSectionClick(
                        adapter.currentList[
                            pos
                        ] as LibrarySection
                    )
                }
            }
        }
    }
}
