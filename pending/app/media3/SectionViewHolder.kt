/*
 * Holds a compact item binding and puts one click listener, built from this holder and its
 * adapter, on the root.
 */
package app.media3

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCompactBinding

internal class SectionViewHolder(
        adapter: SectionAdapter,
        internal val binding: ItemCompactBinding,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.root.setOnClickListener(MediaItemClickListener(this, adapter))
    }
}
