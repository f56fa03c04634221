/*
 * Pairs one option row's binding with its adapter, whose selection state binding reads.
 */
package app.mediadetail

import androidx.recyclerview.widget.RecyclerView
import app.databinding.OptionItemBinding

class OptionViewHolder(
    val adapter: SourceOptionAdapter,
    val binding: OptionItemBinding,
) : RecyclerView.ViewHolder(binding.root)
