/*
 * Pairs an inflated source item binding with the adapter whose remove listener it serves.
 */
package app.library.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding.SourceItemBinding

class SourceItemViewHolder(
    val adapter: SourceListAdapter,
    val binding: SourceItemBinding,
) : RecyclerView.ViewHolder(binding.root)
