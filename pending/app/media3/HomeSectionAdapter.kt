/*
 * Shows a list of mixed content rows, mapping each ContentRow subtype to one of four view types. A
 * holder is created by inflating a layout and looking up its child views by resource ID.
 * Continue-watching, shelf and failed-sections rows are bound inline by switching which state
 * views are visible. Media-section rows hand binding to their holder, and only they use the
 * payload path that can refresh just the header or just the content. When a section holder is
 * recycled, its loading animation is stopped.
 */
package app.media3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.ItemFailedSectionsBinding
import app.binding.ItemMediaSectionBinding
import app.binding.ItemMyMediaBinding
import app.binding.MediaItemBinding
import app.data.store.ChannelLookupLambda
import app.data.store.ChannelQueryLambda
import app.emby.EmbyClient
import app.home.SearchOrSectionCallback
import app.library.ui.FragmentActionCallback
import app.media.ContentRow
import app.media.ContinueWatchingContent
import app.media.FailedSectionsContent
import app.media.MediaContent
import app.media.SectionWithMedia
import app.media.TextRecord
import app.plex.PlexApiClient
import app.res.FeedbackUtils
import app.util3.StringUtils
import com.melrelio.app.R
import kotlinx.coroutines.internal.a_2
import kotlinx.coroutines.internal.b_2
import kotlin.NoWhenBranchMatchedException

/**
 * Keeps the click and retry callbacks and the optional Plex and Emby clients as public properties,
 * and each holder receives this adapter in its constructor. DocumentItem is the diff callback
 * ListAdapter uses to compare ContentRow entries.
 */
class HomeSectionAdapter(
    val onSectionClick: ChannelQueryLambda,
    val onMediaClick: a_2,
    val onRemoveFromContinueWatchingClick: ChannelLookupLambda,
    val onViewAllClick: b_2,
    val onViewAllContinueWatchingClick: ChoiceSortKeyA,
    val onRetryClick: SearchOrSectionCallback,
    val onRetryContinueWatchingClick: FragmentActionCallback,
    val provider: PlexApiClient?,
    val helper: EmbyClient?
) : ListAdapter<ContentRow, RecyclerView.ViewHolder>(
    DocumentItem()
) {
    val enabled = true

    /**
     * Picks the view type from the row's runtime type. Any other ContentRow subtype throws
     * NoWhenBranchMatchedException, so a new subtype needs a branch here and a matching one in
     * onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is ContinueWatchingContent -> VIEW_TYPE_CONTINUE_WATCHING
            is SectionWithMedia -> VIEW_TYPE_MEDIA_SECTION
            is MediaContent -> VIEW_TYPE_LIBRARY_SHELF
            is FailedSectionsContent -> VIEW_TYPE_SECTION_ERROR
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Each branch looks up every required child by ID and throws the missingView error at the
     * first absent one. A layout change therefore fails when the holder is created, not later
     * during bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_CONTINUE_WATCHING -> {
                // attachToRoot is false because RecyclerView adds the item view itself; with true,
                // inflate would attach the view and return the parent instead.
                val view = LayoutInflater.from(parent.context).inflate(2131492991, parent, false)
                val layout = ViewBindings.findChildViewById<LinearLayout>(view, 2131296466)
                    ?: throw missingView(view, 2131296466)
                val layout1 = ViewBindings.findChildViewById<LinearLayout>(view, 2131296467)
                    ?: throw missingView(view, 2131296467)
                val view1 = ViewBindings.findChildViewById<TextView>(view, 2131296468)
                    ?: throw missingView(view, 2131296468)
                val layout2 = ViewBindings.findChildViewById<LinearLayout>(view, 2131296469)
                    ?: throw missingView(view, 2131296469)
                val view2 = ViewBindings.findChildViewById<RecyclerView>(view, 2131296470)
                    ?: throw missingView(view, 2131296470)
                val button = ViewBindings.findChildViewById<Button>(view, 2131296471)
                    ?: throw missingView(view, 2131296471)
                // This TextView is looked up only to check that it exists; the result is not
                // passed into the binding.
                ViewBindings.findChildViewById<TextView>(view, 2131296472)
                    ?: throw missingView(view, 2131296472)
                val button1 = ViewBindings.findChildViewById<AppCompatButton>(view, 2131297256)
                    ?: throw missingView(view, 2131297256)
                // The root is cast to LinearLayout, so a layout whose root has another type throws
                // ClassCastException here.
                MediaViewHolder(
                    this,
                    MediaItemBinding(
                        view as LinearLayout,
                        layout,
                        layout1,
                        view1,
                        layout2,
                        view2,
                        button,
                        button1
                    )
                )
            }

            VIEW_TYPE_MEDIA_SECTION -> {
                val view = LayoutInflater.from(parent.context).inflate(2131492996, parent, false)
                val layout = ViewBindings.findChildViewById<FrameLayout>(view, 2131296541)
                    ?: throw missingView(view, 2131296541)
                val layout1 = ViewBindings.findChildViewById<LinearLayout>(view, 2131296544)
                    ?: throw missingView(view, 2131296544)
                // Presence check only; this view is not passed into the binding.
                ViewBindings.findChildViewById<TextView>(view, 2131296545)
                    ?: throw missingView(view, 2131296545)
                val button = ViewBindings.findChildViewById<Button>(view, 2131296546)
                    ?: throw missingView(view, 2131296546)
                val layout2 = ViewBindings.findChildViewById<LinearLayout>(view, 2131296571)
                    ?: throw missingView(view, 2131296571)
                val view1 = ViewBindings.findChildViewById<TextView>(view, 2131296572)
                    ?: throw missingView(view, 2131296572)
                val layout3 = ViewBindings.findChildViewById<LinearLayout>(view, 2131296735)
                    ?: throw missingView(view, 2131296735)
                val view2 = ViewBindings.findChildViewById<RecyclerView>(view, 2131296770)
                    ?: throw missingView(view, 2131296770)
                val view3 = ViewBindings.findChildViewById<TextView>(view, 2131296966)
                    ?: throw missingView(view, 2131296966)
                val view4 = ViewBindings.findChildViewById<TextView>(view, 2131297018)
                    ?: throw missingView(view, 2131297018)
                val layout4 = ViewBindings.findChildViewById<LinearLayout>(view, 2131297019)
                    ?: throw missingView(view, 2131297019)
                val bar = ViewBindings.findChildViewById<ProgressBar>(view, 2131297020)
                    ?: throw missingView(view, 2131297020)
                val view5 = ViewBindings.findChildViewById<TextView>(view, 2131297024)
                    ?: throw missingView(view, 2131297024)
                val layout5 = ViewBindings.findChildViewById<LinearLayout>(view, 2131297255)
                    ?: throw missingView(view, 2131297255)
                MediaSectionViewHolder(
                    this,
                    ItemMediaSectionBinding(
                        view as LinearLayout,
                        layout,
                        layout1,
                        button,
                        layout2,
                        view1,
                        layout3,
                        view2,
                        view3,
                        view4,
                        layout4,
                        bar,
                        view5,
                        layout5
                    )
                )
            }

            VIEW_TYPE_LIBRARY_SHELF -> {
                val view = LayoutInflater.from(parent.context).inflate(2131492989, parent, false)
                val layout = ViewBindings.findChildViewById<LinearLayout>(view, 2131296820)
                    ?: throw missingView(view, 2131296820)
                val layout1 = ViewBindings.findChildViewById<LinearLayout>(view, 2131296821)
                    ?: throw missingView(view, 2131296821)
                val view1 = ViewBindings.findChildViewById<TextView>(view, 2131296822)
                    ?: throw missingView(view, 2131296822)
                val layout2 = ViewBindings.findChildViewById<LinearLayout>(view, 2131296823)
                    ?: throw missingView(view, 2131296823)
                val view2 = ViewBindings.findChildViewById<RecyclerView>(view, 2131296824)
                    ?: throw missingView(view, 2131296824)
                val button = ViewBindings.findChildViewById<Button>(view, 2131296825)
                    ?: throw missingView(view, 2131296825)
                // Presence check only; this view is not passed into the binding.
                ViewBindings.findChildViewById<TextView>(view, 2131296826)
                    ?: throw missingView(view, 2131296826)
                ShelfViewHolder(
                    this,
                    ItemMyMediaBinding(
                        view as LinearLayout,
                        layout,
                        layout1,
                        view1,
                        layout2,
                        view2,
                        button
                    )
                )
            }

            VIEW_TYPE_SECTION_ERROR -> {
                val view = LayoutInflater.from(parent.context).inflate(2131492976, parent, false)
                val view1 = ViewBindings.findChildViewById<TextView>(view, 2131296586)
                    ?: throw missingView(view, 2131296586)
                val view2 = ViewBindings.findChildViewById<TextView>(view, 2131296587)
                    ?: throw missingView(view, 2131296587)
                val view3 = ViewBindings.findChildViewById<TextView>(view, 2131296588)
                    ?: throw missingView(view, 2131296588)
                val view4 = ViewBindings.findChildViewById<TextView>(view, 2131296589)
                    ?: throw missingView(view, 2131296589)
                MediaItemViewHolder(
                    this,
                    ItemFailedSectionsBinding(
                        view as LinearLayout,
                        view1,
                        view2,
                        view3,
                        view4
                    )
                )
            }

            else -> throw IllegalArgumentException(StringUtils.concat(viewType, "Unknown view type: "))
        }
    }

    // Error thrown when a required child view is absent from an inflated layout
    private fun missingView(view: View, id: Int): NullPointerException =
        NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

    /**
     * Full bind: picks a branch by holder type and casts the item to the matching ContentRow
     * subtype. This relies on onCreateViewHolder having chosen the holder from getItemViewType for
     * that item.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is MediaViewHolder) {
            // The cast throws ClassCastException if the row at this position is not a
            // ContinueWatchingContent.
            val item = getItem(position) as ContinueWatchingContent
            val binding = holder.binding
            // States are tested in order, so loading wins over an error and an error wins over
            // content; an item that is both loading and failed shows only the loading view. Each
            // branch makes exactly one of the four state views visible and keeps the action button
            // hidden.
            when {
                item.isLoading -> {
                    binding.mediaList.visibility = View.GONE
                    binding.loadingState.visibility = View.VISIBLE
                    binding.errorState.visibility = View.GONE
                    binding.emptyState.visibility = View.GONE
                    binding.actionButton.visibility = View.GONE
                }

                item.hasError() -> {
                    // Uses the localized home_error string when the item carries no error message.
                    binding.errorText.text = item.error ?: FeedbackUtils.getLocalizedString(
                        R.string.home_error
                    )
                    binding.mediaList.visibility = View.GONE
                    binding.loadingState.visibility = View.GONE
                    binding.errorState.visibility = View.VISIBLE
                    binding.emptyState.visibility = View.GONE
                    binding.actionButton.visibility = View.GONE
                }

                else -> {
                    val media = item.media
                    if (media.isNotEmpty()) {
                        // Only a non-empty list goes to the inner adapter. In the empty branch the
                        // inner adapter keeps whatever it last held, but the list view is hidden.
                        holder.adapter.submitList(media)
                        binding.mediaList.visibility = View.VISIBLE
                        binding.loadingState.visibility = View.GONE
                        binding.errorState.visibility = View.GONE
                        binding.emptyState.visibility = View.GONE
                        binding.actionButton.visibility = View.GONE
                    } else {
                        binding.mediaList.visibility = View.GONE
                        binding.loadingState.visibility = View.GONE
                        binding.errorState.visibility = View.GONE
                        binding.emptyState.visibility = View.VISIBLE
                        binding.actionButton.visibility = View.GONE
                    }
                }
            }
        } else if (holder is MediaSectionViewHolder) {
            // Section rows bind entirely through their holder.
            holder.bind(getItem(position) as SectionWithMedia)
        } else if (holder is ShelfViewHolder) {
            val media = getItem(position) as MediaContent
            val sectionsWithMedia = media.sections
            val binding = holder.binding
            // An empty section list shows only the empty state; otherwise the sections go to the
            // inner adapter and only the content view is shown. The error views stay hidden in
            // both cases.
            if (sectionsWithMedia.isEmpty()) {
                binding.contentState.visibility = View.GONE
                binding.errorText.visibility = View.GONE
                binding.errorState.visibility = View.GONE
                binding.emptyState.visibility = View.VISIBLE
            } else {
                holder.adapter.submitList(sectionsWithMedia)
                binding.contentState.visibility = View.VISIBLE
                binding.errorText.visibility = View.GONE
                binding.errorState.visibility = View.GONE
                binding.emptyState.visibility = View.GONE
            }
        } else if (holder is MediaItemViewHolder) {
            val item = getItem(position) as FailedSectionsContent

            // Stores the first failed section on the holder, or null when the list is empty.
            holder.item = item.sections.firstOrNull() as TextRecord?

            val binding = holder.binding
            // Resources come from the item view, so the plural rules follow that view's
            // configuration.
            val resources = holder.itemView.resources

            val sections = item.sections

            val size = sections.size

            // The count is both the plural selector and the format argument: with 3 failed
            // sections, the plural form for 3 is chosen and 3 is put into it.
            binding.titleText.setText(
                resources.getQuantityString(
                    R.plurals.section_failed_title,
                    size,
                    size
                )
            )

            // Joins the label that SectionLabelTransform gives for each section with a middle dot,
            // so three sections read like A · B · C.
            binding.sectionNamesText.text = sections.joinToString(
                " · ",
                transform = SectionLabelTransform()
            )
            binding.errorText.text = item.error
        }
    }

    /**
     * Partial bind that RecyclerView calls with change payloads; an empty payload list means a
     * full rebind.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position)
            return
        }

        if (holder is MediaSectionViewHolder) {
            val item = getItem(position) as SectionWithMedia
            // Only the last SectionPayload in the batch is applied and payloads of other types are
            // ignored. If none is a SectionPayload, the row is fully rebound.
            val payload = payloads.filterIsInstance<SectionPayload>().lastOrNull()

            if (payload == null) {
                holder.bind(item)
                return
            }

            val section: TextRecord = item.section
            // boundItem is set before the partial steps, so the holder tracks the current section
            // even when neither flag is set.
            holder.boundItem = section

            // Header and content refresh independently; a payload with both flags false changes
            // nothing visible.
            if (payload.headerChanged) {
                holder.bindSectionHeader(section)
            }
            if (payload.contentChanged) {
                holder.showState(item)
            }
            return
        }

        // Every other holder type ignores payloads and rebinds fully.
        onBindViewHolder(holder, position)
    }

    /**
     * Only section holders have a loading animation to stop on recycle; other holders are left as
     * they are.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? MediaSectionViewHolder)?.stopLoadingAnimation()
    }

    /**
     * View type codes shared by getItemViewType and onCreateViewHolder. They must stay distinct,
     * or two row types would be routed to the same holder.
     */
    companion object {
        private const val VIEW_TYPE_CONTINUE_WATCHING = 0
        private const val VIEW_TYPE_MEDIA_SECTION = 1
        private const val VIEW_TYPE_LIBRARY_SHELF = 2
        private const val VIEW_TYPE_SECTION_ERROR = 3
    }
}
