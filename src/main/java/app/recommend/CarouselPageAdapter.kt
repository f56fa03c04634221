/*
 * Binds each DiscoveryCard to one inflated featured page: the title and optional text lines, a
 * poster loaded with Glide, and a click that hands the card's action to the callback. Each bind
 * sets every view again, so a recycled page keeps nothing from the card it showed before.
 */
package app.recommend

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.ui.listeners.OverlayIconDrawable
import com.bumptech.glide.Glide
import com.melrelio.app.R
import com.melrelio.app.databinding.ItemDiscoveryFeaturedPageBinding

/**
 * The pages of the featured carousel, one hot item each.
 */
class CarouselPageAdapter(
        private val onOpenDetail: DiscoveryAdapterCallbacks,
) : RecyclerView.Adapter<CarouselPageAdapter.PageViewHolder>() {
    /**
     * Assigning items does not notify the adapter; callers must do so.
     */
    var items: List<DiscoveryCard> = emptyList()

    class PageViewHolder(val binding: ItemDiscoveryFeaturedPageBinding) : RecyclerView.ViewHolder(binding.root)

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageViewHolder =
        PageViewHolder(ItemDiscoveryFeaturedPageBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: PageViewHolder, position: Int) {
        val card = items[position]
        val root = holder.binding.root
        holder.binding.apply {
            title.text = card.title
            // The text is cleared as well as hidden, so a recycled page never shows an older
            // subtitle.
            metadata.text = card.subtitle ?: ""
            metadata.isVisible = card.subtitle != null
            // A missing metadata value is replaced by a fixed string resource, so the description
            // is never empty from a null.
            description.text = card.metadata ?: root.context.getString(R.string.discovery_no_description)
            // The same placeholder serves while loading and on a failed load.
            val placeholder = OverlayIconDrawable(root.context)
            // Loading into the same ImageView makes Glide cancel any earlier request for that
            // view, so a late poster cannot land on a recycled page.
            Glide.with(image)
                .load(card.poster)
                .placeholder(placeholder).error(placeholder)
                .centerCrop()
                .into(image)
            // The action is read once per bind and captured by the listener, so a tap opens the
            // action of the card last bound to this holder.
            val action = card.action
            root.isClickable = action != null
            root.setOnClickListener { action?.let(onOpenDetail) }
        }
    }
}
