/*
 * Holds one row that has a horizontally scrolling child list and a button, and wires both once
 * when the holder is created.
 */
package app.continuewatching

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemRowBinding
import app.ui.ListActionFunction

class HorizontalRowViewHolder(
    buttonHandler: ButtonHandler,
    private val binding: ItemRowBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Each holder owns one ChildAdapter, and its click callback is built from the buttonHandler
     * passed in.
     */
    private val adapter: ChildAdapter = ChildAdapter(
        onClick = ListActionFunction(2, buttonHandler)
    )

    init {
        // Configure RecyclerView for horizontal scrolling
        binding.rowList.apply {
            layoutManager = LinearLayoutManager(
                itemView.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
            // The this@ qualifier is needed because inside apply a bare adapter would mean the
            // RecyclerView's own property.
            adapter = this@HorizontalRowViewHolder.adapter
        }


        // Click listener for the row's button
        binding.rowButton.setOnClickListener(
            EmptyClickListener())
    }

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

}
