/*
 * Renders the home discovery list with four row kinds: a featured carousel, a section header,
 * recommendation cards and a paging footer. Callers assign items and highlightedId and then call a
 * notify method themselves, as DiscoveryStateBinder does. getItemViewType picks a view type per
 * item, onCreateViewHolder builds the matching holder, and onBindViewHolder casts the holder back
 * by the item's class, so both mappings must stay in step.
 */
package app.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BannerBinding
import app.databinding.ProgressButtonBinding
import app.databinding.TextBinding
import app.databinding.ViewPagerBinding
import catalog.CatalogTarget
import app.feed.FeedItem
import app.model.MediaCategory
import app.model.resolveImageUrl
import app.ui.listeners.OverlayIconDrawable
import com.bumptech.glide.Glide
import com.melrelio.app.R

class DiscoveryAdapter(
    private val onOpenDetail: (CatalogTarget) -> kotlin.Unit,
    private val onLastItemVisible: (FeedItem) -> kotlin.Unit,
    private val onRetryNextPage: () -> kotlin.Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    var items: List<app.home.HomeListItem> = emptyList()
    /**
     * Id of the entry whose binding fires onLastItemVisible; the state binder sets it to the last
     * loaded item's id.
     */
    var highlightedId: String? = null

    /**
     * Any other HomeListItem subclass throws here and in onBindViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        val item = items.get(position)

        if (item is app.home.FeaturedSection) return VIEW_TYPE_CAROUSEL
        if (item is app.home.HeaderState) return VIEW_TYPE_HEADER
        if (item is app.home.RecommendationItem) return VIEW_TYPE_ENTRY
        if (item is app.home.LoadingFooter) return VIEW_TYPE_RETRY
        throw kotlin.NoWhenBranchMatchedException()
    }

    public override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.getContext())

        // Recommendation cards have no branch of their own: VIEW_TYPE_ENTRY falls through to the
        // banner holder.
        return when (viewType) {
            VIEW_TYPE_CAROUSEL -> app.home.CarouselViewHolder(
                ViewPagerBinding.inflate(inflater, parent, false),
                onOpenDetail
            )

            VIEW_TYPE_HEADER -> app.home.LoadingViewHolder(
                TextBinding.inflate(inflater, parent, false)
            )

            VIEW_TYPE_RETRY -> app.home.RetryViewHolder(
                ProgressButtonBinding.inflate(inflater, parent, false),
                onRetryNextPage
            )

            else -> app.home.BannerViewHolder(
                BannerBinding.inflate(inflater, parent, false),
                onOpenDetail
            )
        }
    }

    public override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        val item = items.get(position)

        if (item is app.home.FeaturedSection) {
            val carouselHolder = holder as app.home.CarouselViewHolder
            val featured = item.items
            carouselHolder.featuredAdapter.items = featured
            carouselHolder.featuredAdapter.notifyDataSetChanged()
            val size = featured.size
            val binding = carouselHolder.binding
            // Dots are rebuilt on every bind so their count matches the featured size, even in a
            // recycled holder.
            binding.featuredDots.removeAllViews()
            // One page indicator dot per featured entry
            repeat(size) {
                val dot = ImageView(binding.root.context)
                val params = ViewGroup.MarginLayoutParams(carouselHolder.dp(6), carouselHolder.dp(6))
                params.marginStart = carouselHolder.dp(2)
                params.marginEnd = carouselHolder.dp(2)
                dot.layoutParams = params
                binding.featuredDots.addView(dot)
            }
            binding.featuredDots.visibility = if (size > 1) View.VISIBLE else View.GONE
            // Clamping keeps the selected dot in range when the list shrank, e.g. currentItem 5
            // with 3 entries selects 2; an empty list gives 0.
            carouselHolder.selectDot(
                binding.featuredPager.currentItem.coerceAtMost((featured.size - 1).coerceAtLeast(0))
            )
        } else if (item is app.home.HeaderState) {
            val header = (holder as app.home.LoadingViewHolder).binding.root
            // More top spacing when the featured carousel sits above the header
            val topPadding = ((if (item.hasFeatured) 22 else 12) * header.resources.displayMetrics.density).toInt()
            header.setPadding(header.paddingLeft, topPadding, header.paddingRight, header.paddingBottom)
        } else if (item is app.home.LoadingFooter) {
            val binding = (holder as app.home.RetryViewHolder).binding
            // The spinner and the error and retry pair never show together.
            binding.footerProgress.visibility = if (!item.hasError) View.VISIBLE else View.GONE
            binding.footerError.visibility = if (item.hasError) View.VISIBLE else View.GONE
            binding.footerRetry.visibility = if (item.hasError) View.VISIBLE else View.GONE
        } else if (item is app.home.RecommendationItem) {
            val bannerHolder = holder as app.home.BannerViewHolder
            val entry = item.item
            val binding = bannerHolder.binding
            binding.recommendationTitle.text = entry.title()
            // Empty text clears what a recycled holder showed before, and missing metadata hides
            // the line.
            binding.recommendationMetadata.text = entry.metadata() ?: ""
            binding.recommendationMetadata.visibility = if (entry.metadata() != null) View.VISIBLE else View.GONE
            val card = binding.root
            binding.recommendationDescription.text =
                entry.description() ?: card.context.getString(R.string.discovery_no_description)
            binding.recommendationType.setCategory(MediaCategory.fromKey(entry.categoryKey()))
            binding.recommendationToday.visibility = if (entry.isToday()) View.VISIBLE else View.GONE
            binding.recommendationHeat.visibility = if (entry.heat() != null) View.VISIBLE else View.GONE
            // toInt drops any fraction of the heat value, e.g. 7.9 shows as 7.
            binding.recommendationHeat.text =
                entry.heat()?.let { card.context.getString(R.string.discovery_heat_format, it.toInt()) } ?: ""
            // The same drawable covers loading and failure, so a failed image looks like a pending
            // one.
            val placeholder = OverlayIconDrawable(card.context)
            Glide.with(binding.recommendationImage)
                .load(resolveImageUrl(entry.imagePath()))
                .placeholder(placeholder)
                .error(placeholder)
                .centerCrop()
                .into(binding.recommendationImage)
            val target = entry.target()
            // Entries without a target are dimmed and ignore taps; the listener's null check makes
            // a tap do nothing.
            card.isClickable = target != null
            card.alpha = if (target == null) 0.72f else 1.0f
            card.setOnClickListener { target?.let { bannerHolder.onOpenDetail(it) } }
            // The last loaded entry is bound: report it once the row is laid out
            if (entry.id() == this.highlightedId) {
                // post defers the callback until after the current layout pass, so the next-page
                // request is not started while the list is binding.
                holder.itemView.post { onLastItemVisible(entry) }
            }
        } else {
            throw kotlin.NoWhenBranchMatchedException()
        }
    }

    public override fun getItemCount(): Int {
        return items.size
    }

    companion object {
        private val VIEW_TYPE_CAROUSEL: Int = 1

        private val VIEW_TYPE_HEADER: Int = 2

        private val VIEW_TYPE_ENTRY: Int = 3

        private val VIEW_TYPE_RETRY: Int = 4
    }
}
