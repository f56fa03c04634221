/*
 * The RecyclerView holder pairs a source row's binding with its adapter.
 */
package app.mediasource.ui

import androidx.recyclerview.widget.RecyclerView
import app.databinding.SourceItemBinding

class ItemViewHolder(
    val adapter: SourceListAdapter,
    val binding: SourceItemBinding
) : RecyclerView.ViewHolder(binding.root)
