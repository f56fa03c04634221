/*
 * Keeps the banner binding and the detail-open handler, and attaches a BannerWidthListener to the
 * root layout once, when the holder is created.
 */
package app.home

import androidx.recyclerview.widget.RecyclerView
import app.databinding.BannerBinding

class BannerViewHolder(
    val binding: BannerBinding,
    val onOpenDetail: OpenDetailHandler
) : RecyclerView.ViewHolder(binding.rootLayout) {
    init {
        binding.rootLayout.addOnLayoutChangeListener(BannerWidthListener(this))
    }
}
