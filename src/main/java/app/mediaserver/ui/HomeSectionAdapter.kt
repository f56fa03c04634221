/*
 * Renders the home screen as a vertical list of four kinds of rows: a continue-watching strip,
 * per-library sections with their latest media, a my-media row of library shortcuts, and a summary
 * of sections that failed to load. getItemViewType maps each ListEntry subtype to a view type,
 * onCreateViewHolder turns that type into the matching holder, and onBindViewHolder casts the item
 * back to the same subtype. Each holder owns a nested list adapter that is created once and fed
 * with submitList on every bind, and it shows one of a loading, error, content or empty layout.
 * Section rows also accept partial rebinds through SectionPayload and run a looping alpha
 * animation while loading, which must be stopped when the holder is recycled.
 */
package app.mediaserver.ui

import android.animation.ObjectAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.analytics.getLocalizedString
import app.data.model.ContinueWatchingContent
import app.data.model.FailedSectionsContent
import app.data.model.LibrarySection
import app.data.model.ListEntry
import app.data.model.MyMediaContent
import app.data.model.SectionWithMedia
import app.emby.EmbyClient
import app.plex.PlexApiClient
import app.ui.binding.ContinueWatchingItemBinding
import app.ui.binding.FailedSectionsBinding
import app.ui.binding.ItemActionBinding
import app.ui.binding.SectionBinding

/**
 * Click callbacks are either called directly by the holders or reached through the adapter
 * instance that SectionViewHolder passes into its nested MediaListAdapter2; the list itself is
 * diffed by MediaDiffCallback3.
 */
class HomeSectionAdapter(
    val onSectionClick: (LibrarySection) -> Unit,
    val onMediaClick: (Any) -> Unit,
    val onRemoveFromContinueWatchingClick: (Any) -> Unit,
    val onViewAllClick: (Any) -> Unit,
    val onViewAllContinueWatchingClick: () -> Unit,
    val onRetryClick: (Any) -> Unit,
    val onRetryContinueWatchingClick: () -> Unit,
    val embyClient: EmbyClient? = null,
    val plexClient: PlexApiClient? = null
) : ListAdapter<ListEntry, RecyclerView.ViewHolder>(MediaDiffCallback3()) {

    val showSectionHeaders = true
    /**
     * Always true here, so every row with media shows its View All button.
     */
    val showActionButtons = true
    override fun getItemViewType(position: Int): Int {
        // The when has no else branch, so the compiler requires these four cases to cover every
        // ListEntry subtype; a new subtype will not compile until it gets a view type here.
        return when (getItem(position)) {
            is ContinueWatchingContent -> VIEW_TYPE_CONTINUE_WATCHING
            is SectionWithMedia -> VIEW_TYPE_SECTION
            is MyMediaContent -> VIEW_TYPE_MY_MEDIA
            is FailedSectionsContent -> VIEW_TYPE_FAILED_SECTIONS
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Each view type gets its own binding and holder class; onBindViewHolder relies on this
        // exact pairing when it casts items.
        return when (viewType) {
            VIEW_TYPE_CONTINUE_WATCHING -> {
                val binding = ContinueWatchingItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                // Continue-watching rows use SectionViewHolder despite the name;
                // SectionViewHolder2 is the one for library sections.
                SectionViewHolder(binding)
            }
            VIEW_TYPE_SECTION -> {
                val binding = SectionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                SectionViewHolder2(binding)
            }
            VIEW_TYPE_MY_MEDIA -> {
                val binding = ItemActionBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                HeaderViewHolder(binding)
            }
            VIEW_TYPE_FAILED_SECTIONS -> {
                val binding = FailedSectionsBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                ItemViewHolder(binding)
            }
            else -> throw IllegalArgumentException("Unknown view type: $viewType")
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder type implies the item type because both come from the same view type, so
        // these casts hold as long as the pairings in onCreateViewHolder and getItemViewType stay
        // in sync.
        when (holder) {
            is SectionViewHolder -> {
                val item = getItem(position) as ContinueWatchingContent
                holder.bind(item)
            }
            is SectionViewHolder2 -> {
                val item = getItem(position) as SectionWithMedia
                holder.bind(item)
            }
            is HeaderViewHolder -> {
                val item = getItem(position) as MyMediaContent
                holder.bind(item)
            }
            is ItemViewHolder -> {
                val item = getItem(position) as FailedSectionsContent
                holder.bind(item)
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind was requested, for example on first bind or
        // when the diff reported no payload.
        if (payloads.isEmpty()) {
            onBindViewHolder(holder, position) // means our payload is empty and we can do a full bind for this item.
            return
        }

        when(holder){
            is SectionViewHolder2 -> {
                val item = getItem(position) as SectionWithMedia
                // Several payloads can be queued for one position before a bind; only the last
                // SectionPayload is applied, and if none is a SectionPayload the code falls back
                // to a full bind.
                val payload = payloads.filterIsInstance<SectionPayload>().lastOrNull()
                if (payload == null) {
                    onBindViewHolder(holder, position)
                    return
                }
                holder.bind(item, payload)
            }

            // anything else will always be a full bind
            else -> onBindViewHolder(holder, position)
        }
    }

    // inner classes to define our section viewholders
    inner class SectionViewHolder(
        private val binding: ContinueWatchingItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * One MediaListAdapter2 per holder, created once and reused across binds. Later submitList
         * calls diff against the previous list.
         */
        private val adapter = MediaListAdapter2(app.home.CallbackAdapter(1, this@HomeSectionAdapter), app.cache.DispatchLambda(3, this@HomeSectionAdapter)) // initialize new mediaAdapter for the horizontalRecyclerView.

        /**
         * Attaching the adapter once in init means rebinding a recycled holder only swaps the list
         * contents, not the adapter.
         */
        init {
            binding.recyclerView.adapter = adapter
        }

        fun bind(item: ContinueWatchingContent) {
            // States are checked in priority order: loading beats an error, and an error beats
            // present media; only when none apply is the empty layout shown.
            if (item.isLoading) {
                binding.apply {
                    recyclerView.visibility = View.GONE
                    loadingLayout.visibility = View.VISIBLE
                    errorLayout.visibility = View.GONE
                    emptyLayout.visibility = View.GONE
                    actionButton.visibility = View.GONE
                }
            } else if (!item.error.isNullOrEmpty()) {
                binding.apply {
                    errorText.text = item.error ?: getLocalizedString(R.string.error_unknown)
                    recyclerView.visibility = View.GONE
                    loadingLayout.visibility = View.GONE
                    errorLayout.visibility = View.VISIBLE
                    emptyLayout.visibility = View.GONE
                    actionButton.visibility = View.GONE
                }
            } else if (item.media.isNotEmpty()) {
                // submitList runs before the layouts are switched, so the nested list diffs
                // against whatever it showed for the previously bound item.
                adapter.submitList(item.media)
                binding.apply {
                    recyclerView.visibility = View.VISIBLE
                    loadingLayout.visibility = View.GONE // get rid of the loading layout
                    errorLayout.visibility = View.GONE
                    emptyLayout.visibility = View.GONE
                    // either show the View All button or hide based on showActionButtons
                    val buttonVisibility = if (showActionButtons) View.VISIBLE else View.GONE
                    binding.actionButton.visibility = buttonVisibility
            }
            } else {
                // Reached when not loading, with no error, and with an empty media list.
                binding.apply {
                recyclerView.visibility = View.GONE
                loadingLayout.visibility = View.GONE
                errorLayout.visibility = View.GONE
                emptyLayout.visibility = View.VISIBLE
                actionButton.visibility = View.GONE // hide view all
                }
            }
        }
    }

    // inner classes to define our section viewholders for the section header binding
    inner class SectionViewHolder2(
        private val binding: SectionBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        // adapter for the media items of this section
        private val mediaAdapter = MediaListAdapter(onMediaClick)
        private var loadingAnimator: ObjectAnimator? = null
        /**
         * Updated on every full and partial bind, so it always names the section this holder
         * currently shows.
         */
        var boundItem: LibrarySection? = null

        init {
            binding.recyclerView.adapter = mediaAdapter
        }

        fun bind(item: SectionWithMedia) {
            boundItem = item.section
            bindHeader(item.section)
            updateVisibility(item)
        }

        // partial bind driven by a change payload
        fun bind(sectionWithMedia: SectionWithMedia, payload: SectionPayload) {
            val section = sectionWithMedia.section
            boundItem = section
            if (payload.headerChanged) {
                bindHeader(section)
            }
            if (payload.contentChanged) {
                updateVisibility(sectionWithMedia)
            }
        }

        fun bindHeader(section: LibrarySection) {
            binding.tvSectionTitle.text = section.title
            // The listener is replaced on each header bind so a recycled holder reports the
            // section it now shows, not the one it showed before.
            binding.actionButton.setOnClickListener {
                onViewAllClick(section)
            }
        }

        private fun startLoadingAnimation() {
            // Stopping first keeps at most one animator per holder; without it, repeated loading
            // binds would leave earlier infinite animators running.
            stopLoadingAnimation()
            // Pulses the loading layout's alpha between 1 and 0.5, reversing each cycle and
            // repeating until cancelled.
            loadingAnimator = ObjectAnimator.ofFloat(binding.loadingLayout, View.ALPHA, 1f, 0.5f).apply {
                repeatCount = ObjectAnimator.INFINITE
                repeatMode = ObjectAnimator.REVERSE
                start()
            }
        }

        fun stopLoadingAnimation() {
            // Safe to call when nothing is running; removing listeners as well as cancelling
            // leaves nothing tied to the old animator before the reference is dropped.
            loadingAnimator?.let {
                it.cancel()
                it.removeAllListeners()
            }
            loadingAnimator = null
        }

        fun updateVisibility(item: SectionWithMedia) {
            // Same priority as the continue-watching row: loading, then error, then media, then
            // empty; every branch except loading stops the pulse.
            when {
                item.isLoading -> {
                    binding.apply {
                        recyclerView.visibility = View.GONE
                        loadingLayout.visibility = View.VISIBLE
                        errorContainer.visibility = View.GONE
                        emptyContainer.visibility = View.GONE
                        actionButton.visibility = View.GONE

                        startLoadingAnimation()
                    }
                }
                !item.error.isNullOrEmpty() -> {
                    binding.apply {
                        recyclerView.visibility = View.GONE
                        loadingLayout.visibility = View.GONE
                        errorContainer.visibility = View.VISIBLE
                        emptyContainer.visibility = View.GONE
                        actionButton.visibility = View.GONE
                        errorText.text = item.error ?: getLocalizedString(R.string.error_unknown)

                        stopLoadingAnimation()

                        // Setting Retry button
                        btnRetry.setOnClickListener {
                            // The lambda captures this item's section, so a retry requests a
                            // reload of the section bound at the time the error was shown.
                            onRetryClick(item.section)
                        }
                    }
                }
                item.latestMedia.isNotEmpty() -> {
                    binding.apply {

                        // Inside recyclerView.apply the bare visibility assignment targets the
                        // recycler view, while the other names resolve to views on the outer
                        // binding.
                        recyclerView.apply {
                            visibility = View.VISIBLE
                            loadingLayout.visibility = View.GONE
                            stopLoadingAnimation()

                            errorContainer.visibility = View.GONE
                            emptyContainer.visibility = View.GONE

                            // either show the View All button or hide based on showActionButtons
                            val buttonVisibility = if (showActionButtons) {
                                View.VISIBLE
                            } else {
                                View.GONE
                            }
                            actionButton.visibility = buttonVisibility

                            mediaAdapter.submitList(item.latestMedia)
                        }
                    }
                }
                else -> {
                    binding.apply {
                        recyclerView.visibility = View.GONE
                        loadingLayout.visibility = View.GONE
                        errorContainer.visibility = View.GONE
                        emptyContainer.visibility = View.VISIBLE
                        actionButton.visibility = View.GONE // disable View all
                        stopLoadingAnimation()
                        // Clears any drawables around the section title when the section has no
                        // media.
                        tvSectionTitle.setCompoundDrawablesWithIntrinsicBounds(
                            null,
                            null,
                            null,
                            null
                        )
                    }
                }
            }
        }
    }

    // this is the viewholder for the non-media section (myMedia)
    // only displays my media items
    inner class HeaderViewHolder(
        private val binding: ItemActionBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Taps on individual library shortcuts go straight to onSectionClick.
         */
        private val adapter = SectionAdapter(onSectionClick) // our section items adapter for this viewholder

        init {
            binding.recyclerView.adapter = adapter // set the adapter to be used for the myMedia items
        }

        fun bind(item: MyMediaContent) {
            // This row only switches between content and empty; its loading and error layouts are
            // always hidden here.
            if (item.sections.isNotEmpty()) {
                adapter.submitList(item.sections)

                // set the visibility of the parent (section main) view
                binding.apply {
                    contentLayout.visibility = View.VISIBLE
                    errorLayout.visibility = View.GONE
                    loadingLayout.visibility = View.GONE
                    emptyLayout.visibility = View.GONE
                }
            } else {  // the myMedia content has empty sections
                binding.apply {

                    contentLayout.visibility = View.GONE
                    errorLayout.visibility = View.GONE
                    loadingLayout.visibility = View.GONE
                    emptyLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    // inner classes to define our section viewholders for the failed section bindings
    inner class ItemViewHolder(
        val binding: FailedSectionsBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Holds the first failed section, or null when the list is empty.
         */
        private var sectionItem: LibrarySection? = null
        fun bind(item: FailedSectionsContent) {
            sectionItem = item.sections.firstOrNull()
            binding.apply {
                // The size is passed twice: once to pick the plural form and once as the format
                // argument, so three failed sections select the form for 3 and print 3.
                countText.text = itemView.resources.getQuantityString(
                    R.plurals.failed_sections_count,
                    item.sections.size, item.sections.size
                )
                sectionNames.text =
                    item.sections.joinToString(separator = " · ") { it.title.orEmpty() }
                errorMessage.text = item.error
            }
        }
    }
    
    /**
     * These values are shared by getItemViewType and onCreateViewHolder and must stay distinct, or
     * two row kinds would map to one holder.
     */
    companion object {
        private const val VIEW_TYPE_CONTINUE_WATCHING = 0
        private const val VIEW_TYPE_SECTION = 1
        private const val VIEW_TYPE_MY_MEDIA = 2
        private const val VIEW_TYPE_FAILED_SECTIONS = 3
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        // Only section holders run an animator; stopping it here keeps an infinite animation from
        // running on a view that is waiting in the recycled pool.
        if (holder is SectionViewHolder2) {
            holder.stopLoadingAnimation() // stop the loading animation linked to this holder
        }
    }
}
