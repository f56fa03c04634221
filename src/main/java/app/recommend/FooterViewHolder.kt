/*
 * Footer row holder that sets a DismissClickListener, built with the value 1 and the retry
 * callback, as the click listener of the retry button.
 */
package app.recommend

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.FooterBinding
import com.melrelio.app.ui.player.DismissClickListener

class FooterViewHolder(
    val binding: FooterBinding,
    onRetryNextPage: () -> Unit,
) : RecyclerView.ViewHolder(binding.root) {
    init {
        binding.footerRetry.setOnClickListener(
            DismissClickListener(
                1,
                onRetryNextPage
            )
        )
    }
}
