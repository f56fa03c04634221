package app.recommend

import android.view.View

/**
 * Opens the card's action through the holder's callback. A null card ignores the click.
 */
class ItemClickListener(
        private val card: DiscoveryCard?,
        private val holder: RecommendationViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View) {
        card ?: return
        holder.onOpenDetail(card)
    }
}
