/*
 * Wraps one card binding and passes its click and long click to the adapter's callbacks, with the
 * PlayerSource at the holder's current position.
 */
package app.ui.shared

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemCardBinding

class SourceViewHolder(adapter: SourceListAdapter, binding: ItemCardBinding) :
    RecyclerView.ViewHolder(binding.root) {

    val binding: ItemCardBinding = binding

    init {
        binding.root.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // The position is read when the click happens, so it stays right after the
                    // list shifts; NO_POSITION is ignored.
                    val pos = bindingAdapterPosition
                    if (pos != RecyclerView.NO_POSITION) {
                        adapter.onItemClick
                            .invoke(adapter.currentList[pos])
                    }
                }
            },
        )
        binding.root.setOnLongClickListener(
            object : View.OnLongClickListener {
                override fun onLongClick(v: View?): Boolean {
                    val pos = bindingAdapterPosition
                    // Returns true even when ignored, so the long press is always consumed.
                    if (pos == RecyclerView.NO_POSITION) return true
                    adapter.onItemLongClick
                        .invoke(adapter.currentList[pos])
                    return true
                }
            },
        )
    }
}
