/*
 * Binds a list of FeedItem entries as featured cards, using one layout for every position. Every
 * holder comes from the featured layout, and every bind casts to FeaturedViewHolder. Each card
 * shows the title, optional metadata, a subtitle with a string fallback, and a Glide image loaded
 * from a resolved key. A click dispatcher carries the item's target. Holders are built by looking
 * up each child view by ID, and creation fails with the resource name of the first child that is
 * missing.
 */
package app.home

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.databinding.FeaturedBinding
import app.ui.listeners.OverlayIconDrawable
import com.bumptech.glide.Glide
import com.melrelio.app.R
import app.feed.FeedItem
import app.network.ImageUrls

class HomeAdapter(private val onOpenDetail: OpenDetailHandler) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Assigning a new list calls no notify method here; getItemCount reads its size directly.
     */
    var items: List<FeedItem> = emptyList()

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // This cast holds only because onCreateViewHolder returns FeaturedViewHolder for every
        // view type; any other holder would throw ClassCastException.
        val featuredHolder = holder as FeaturedViewHolder
        val item = items[position]
        featuredHolder.binding.apply {
            title.text = item.title()
            val metadata = item.metadata().orEmpty()
            featuredMetadata.text = metadata
            // Visibility checks metadata() again rather than the emptied string, so null hides the
            // row while an empty non-null string keeps it visible.
            featuredMetadata.visibility = if (item.metadata() != null) View.VISIBLE else View.GONE
            // A null subtitle falls back to the placeholder string resource.
            subtitle.text = item.subtitle() ?: rootLayout.context.getString(R.string.featured_description_placeholder)
            // The same drawable is shown while loading and on a load error.
            val placeholder = OverlayIconDrawable(rootLayout.context)
            Glide.with(image)
                .load(ImageUrls.resolve(item.imageKey()))
                .placeholder(placeholder)
                .error(placeholder)
                .centerCrop()
                .into(image)
            val target = item.target()
            rootLayout.isClickable = target != null
            // The listener is set on every bind, so a recycled card carries the current item's
            // target, which may be null.
            rootLayout.setOnClickListener(ViewClickDispatcher(0, target, featuredHolder))
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
            // attachToRoot is false because RecyclerView adds the view itself; the parent is
            // passed only so the layout params resolve.
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.featured,
                parent,
                false
            )
            // missingId is moved forward before each lookup, so when a lookup returns null it
            // names that view in the exception below.
            var missingId = 2131296620
            val featuredCopy = ViewBindings.findChildViewById<LinearLayout>(view, 2131296620)
            if (featuredCopy != null) {
                missingId = 2131296621
                val subtitle = ViewBindings.findChildViewById<TextView>(view, 2131296621)
                if (subtitle != null) {
                    missingId = 2131296623
                    val image = ViewBindings.findChildViewById<ImageView>(view, 2131296623)
                    if (image != null) {
                        missingId = 2131296624
                        val featuredMetadata = ViewBindings.findChildViewById<TextView>(view, 2131296624)
                        if (featuredMetadata != null) {
                            missingId = 2131296626
                            val title = ViewBindings.findChildViewById<TextView>(view, 2131296626)
                            if (title != null) {
                                // The root cast throws if the featured layout's root is not a
                                // CardView.
                                val binding = FeaturedBinding(
                                    view as CardView,
                                    featuredCopy,
                                    subtitle,
                                    image,
                                    featuredMetadata,
                                    title
                                )
                                return FeaturedViewHolder(binding, onOpenDetail)
                            }
                        }
                    }
                }
            }
            // Reached only when one of the nested lookups returned null.
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }
}
