/*
 * Holds a progress-button binding and, once at construction, wires its button to a
 * RetryClickListener that carries the next-page retry action.
 */
package app.home

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ProgressButtonBinding
import com.melrelio.app.ui.player.RetryClickListener

class RetryViewHolder(
    val binding: ProgressButtonBinding,
    onRetryNextPage: RetryNextPageAction
) : RecyclerView.ViewHolder(binding.rootLayout) {
    init {
        binding.button.setOnClickListener(RetryClickListener(1, onRetryNextPage))
    }
}
