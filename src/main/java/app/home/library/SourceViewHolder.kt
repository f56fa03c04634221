/*
 * Keeps a source row's bound views together with the owning adapter, for use during binding.
 */
package app.home.library

import androidx.recyclerview.widget.RecyclerView
import app.data.sql.SourceRowBinding

class SourceViewHolder(
    val adapter: SourceListAdapter,
    val binding: SourceRowBinding
) : RecyclerView.ViewHolder(binding.root)
