/*
 * Renders a list of ListRow values in a RecyclerView, giving each of the four row kinds a numeric
 * view type, its own holder and its own bind branch. items is a plain property, so whoever
 * replaces it must also notify the adapter. onOpenDetail and onRetryNextPage are passed to holders
 * when they are created. onLastItemVisible is called during bind for the recommendation whose key
 * matches selectedId.
 */
package app.recommend

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import catalog.MediaType2
import app.catalog.UrlUtils
import app.ui.binding.CardBinding
import app.ui.binding.CarouselBinding
import app.ui.binding.FooterBinding
import app.ui.binding.HeaderBinding
import app.ui.listeners.OverlayIconDrawable
import com.bumptech.glide.Glide
import com.melrelio.app.R

@Suppress("UnnecessaryVariable")
class RecommendAdapter(
        val onOpenDetail: DiscoveryAdapterCallbacks,
        val onLastItemVisible: DiscoveryLoadNextReference,
        val onRetryNextPage: () -> Unit,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<ListRow> = emptyList()

    /**
     * Compared with MediaItem.key in the recommendation branch to decide whether that row's bind
     * triggers onLastItemVisible.
     */
    var selectedId: String? = null

    /**
     * These numbers must match onCreateViewHolder. Type 3 has no branch there and is built by its
     * else case.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is CarouselItem -> 1
            is HeaderItem -> 2
            is FooterItem -> 4
            is RecommendationItem -> 3
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            1 -> CarouselViewHolder(
                CarouselBinding.inflate(inflater, parent, false),
                onOpenDetail
            )

            2 -> {
                val binding = HeaderBinding.inflate(inflater, parent, false)
                HeaderViewHolder(binding)
            }

            4 -> FooterViewHolder(
                FooterBinding.inflate(inflater, parent, false),
                onRetryNextPage
            )

            else -> {
                // View type 3, and any value not matched above, builds a recommendation card.
                val binding = CardBinding.inflate(inflater, parent, false)
                RecommendationViewHolder(binding, onOpenDetail)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is CarouselItem -> {
                val binding = holder as CarouselViewHolder

                val carouselItems = item.items
                with(binding) {
                    dotsAdapter.items = carouselItems
                    // The dots adapter receives a whole new list on every bind, so it is fully
                    // refreshed.
                    dotsAdapter.notifyDataSetChanged()

                    val itemCount =
                        carouselItems.size

                    with(
                        binding.binding
                    ) {
                        // A recycled holder may still hold indicators from a carousel with a
                        // different count. Without this removal the dots would pile up.
                        featuredDots
                            .removeAllViews()
                        repeat(
                            itemCount
                        ) {
                            val indicator =
                                ImageView(
                                    this.root.context
                                )

                            val layoutParams =
                                ViewGroup
                                    .MarginLayoutParams(
                                        dp(6),
                                        dp(6)
                                    )
                                    .apply {
                                        marginStart =
                                            dp(2)
                                        marginEnd =
                                            dp(2)
                                    }

                            indicator.layoutParams =
                                layoutParams

                            featuredDots
                                .addView(
                                    indicator
                                )
                        }

                        // Indicators are hidden for zero or one carousel item.
                        featuredDots
                            .isVisible =
                            itemCount > 1

                        // Clamps the pager position to the last valid index. For example,
                        // currentItem 4 with 3 items selects dot 2. For an empty carousel the
                        // bound becomes 0 instead of -1.
                        selectDot(
                            pager.currentItem
                                .coerceAtMost(
                                    (carouselItems.size - 1)
                                        .coerceAtLeast(
                                            0
                                        )
                                )
                        )
                    }
                }
            }

            is HeaderItem -> {
                holder as HeaderViewHolder
                val binding = holder.binding
                val wasExplicitlyLarge = item.isLarge
                binding.root.apply {
                    // Only the top padding changes, to 22 or 12 times the density. For example, at
                    // density 2.0 a large header gets 44 px and a normal one gets 24 px.
                    resources.displayMetrics.density.let { def ->
                        setPadding(paddingLeft,
                            (
                                (
                                    if (wasExplicitlyLarge)
                                        22
                                    else
                                        12
                                ) * def
                            ).toInt(),
                            paddingRight, paddingBottom
                        )
                    }
                }
            }

            is FooterItem -> {
                holder as FooterViewHolder
                // Shows either the progress view or the error text with its retry button, never
                // both.
                holder.binding.footerProgress.isVisible = !item.isError
                holder.binding.footerError.isVisible = item.isError
                holder.binding.footerRetry.isVisible = item.isError
            }

            is RecommendationItem -> {
                holder as RecommendationViewHolder
                val mItem = item.mediaItem
                val binding = holder.binding
                val root = binding.root

                binding.apply {
                    recommendationTitle.text = mItem.title
                    // Set to blank and hidden when metadata is null, so a recycled view shows no
                    // stale text.
                    recommendationMetadata.text = mItem.metadata ?: ""
                    recommendationMetadata.isVisible = mItem.metadata != null

                    // Falls back to the unknown_media string when there is no subtitle.
                    recommendationSubtitle.text =
                        mItem.subtitle ?: root.context.getString(R.string.unknown_media)
                    categoryBadge.setCategory(MediaType2.parse(mItem.category))
                    recommendationToday.isVisible = mItem.isToday()
                    recommendationHeat.isVisible = mItem.heat != null
                    // Blank and hidden when heat is null. Otherwise its toInt value is formatted
                    // with heat_value.
                    recommendationHeat.text =
                        mItem.heat?.let { root.context.getString(R.string.heat_value, it.toInt()) } ?: ""

                    // The same drawable is shown while the poster loads and kept if loading fails.
                    val placeholder = OverlayIconDrawable(root.context)
                    Glide.with(recommendationPoster)
                        .load(UrlUtils.toImageUrl(mItem.poster))
                        .placeholder(placeholder).error(placeholder)
                        .centerCrop()
                        .into(recommendationPoster)

                    val action = mItem.action
                    // Rows with no action are drawn at 0.72 alpha instead of full opacity.
                    root.isClickable = action != null
                    root.alpha = if (action != null) 1f else 0.72f
                    root.setOnClickListener(
                        ItemClickListener(action, holder)
                    )
                }
                // The callback is deferred with post, so it runs after this bind returns and not
                // during it.
                val shouldScrollToThisItem = mItem.key == selectedId
                if (shouldScrollToThisItem) {
                    holder.itemView.post {
                        onLastItemVisible(item.mediaItem.recommendation)
                    }
                }
            }
        }
    }
}
