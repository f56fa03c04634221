package app.recommend

import android.view.View

/**
 * Opens the card's action through the holder's callback. A null action ignores the click.
 */
class ItemClickListener(
        private val action: DiscoveryCard?,
        private val holder: RecommendationViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View) {
        action ?: return
        holder.onOpenDetail(action)
    }
}
