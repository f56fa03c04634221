/*
 * Holds a source row's binding and the owning adapter, whose statuses the bind step reads.
 */
package app.library.ui

import androidx.recyclerview.widget.RecyclerView
import app.data.sql.SourceRowBinding

class SourceViewHolder(
    val adapter: LibrarySourceAdapter,
    val binding: SourceRowBinding
) : RecyclerView.ViewHolder(binding.root) {

}
