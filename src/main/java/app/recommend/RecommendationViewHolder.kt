package app.recommend

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.CardBinding

/**
 * Holds the card binding and the open callback. The adapter binds the card and sets its click
 * listener.
 */
class RecommendationViewHolder(
        val binding: CardBinding,
        val onOpenDetail: DiscoveryAdapterCallbacks,
) : RecyclerView.ViewHolder(binding.root)
