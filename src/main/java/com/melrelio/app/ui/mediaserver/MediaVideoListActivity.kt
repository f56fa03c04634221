/*
 * Shows a paged, sortable list of videos for either a library section or a Plex actor, chosen by
 * the "extra_list_mode" intent extra. onCreate builds the list, filter bar, listeners and
 * observers first, then the matching initializer fills the view model's fields and calls
 * reload(true); if a required extra is missing, the activity finishes instead. The filter bar is
 * redrawn from the view model's sort and filter LiveData through updateFilterBar, while the user's
 * choices flow back through setMediaType and the sort popup (SortMenuShower). Scrolling to the bottom of the list
 * asks the view model for the next page.
 */
package com.melrelio.app.ui.mediaserver

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.PopupMenu
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.R
import com.melrelio.app.utils.HMLog
import com.melrelio.app.AppGlobal
import app.databinding.LibraryVideoListBinding
import app.emby.EmbyClient
import app.home.LibraryFilterSelection
import app.home.LibraryFilterOptions
import com.melrelio.app.ui.actor.MediaKind
import app.continuewatching.FilterBarBinder
import app.continuewatching.FilterBarState
import app.feed.MediaSourceType
import app.mediaserver.ui.MediaListAdapter
import com.melrelio.app.ui.mediaserver.MediaVideoListViewModel.MediaTypeFilter
import app.mediaserver.ui.MediaVideoListViewModel
import app.continuewatching.RecyclerViewHelper
import app.continuewatching.SortMenuShower
import com.melrelio.app.databinding.FilterBarBinding
import app.mediaserver.ui.ReadyStateSingleton
import app.ui.media.MediaOpenAction
import com.melrelio.app.ui.mediaserver.MediaVideoListViewModel.SortField
import com.melrelio.app.data.model.MediaFolder
import app.plex.PlexResource
import app.plex.PlexApiClient
import app.data.model.LibrarySection
import app.analytics.StringResources
import app.util.ViewUtils
import app.util.ViewUtils.applyColorScheme

class MediaVideoListActivity : AppCompatActivity() {

    val viewModel: MediaVideoListViewModel by viewModels()
    lateinit var videoListAdapter: MediaListAdapter
    lateinit var binding: LibraryVideoListBinding
    private lateinit var filterBar: FilterBarBinder

    companion object {
        const val DEFAULT_MODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        binding = LibraryVideoListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        ViewUtils.applyInsetPadding(binding.root, binding.appBar, binding.swipeRefreshLayout)

        // A missing extra, or one that is not a MediaSourceType, falls back to SECTION.
        val listMode = intent.getSerializableExtra("extra_list_mode") as? MediaSourceType ?: MediaSourceType.SECTION

        setupRecyclerView()
        setupFilterBar()
        // Draws the bar once from whatever values the view model already holds, which may be null;
        // the observers keep it current afterwards.
        updateFilterBar()
        setupListeners()
        setupObservers()

        when (listMode) {
            MediaSourceType.SECTION -> initializeFromSectionIntent()
            MediaSourceType.PLEX_ACTOR -> initializeFromPlexActorIntent()
        }
    }

    private fun initializeFromSectionIntent() {
        val section = intent.getParcelableExtra<LibrarySection>("extra_section")
        val folder = intent.getParcelableExtra<MediaFolder>("extra_media_folder")

        // Both extras are required, since the title and the client choice come from them.
        if (section == null || folder == null) {
            finish()
            return
        }

        setToolbarTitle(section.title)
        HMLog.d("MediaVideoListViewModel", "Initializing with section: ${section.title}")
        viewModel.listMode = MediaSourceType.SECTION
        viewModel.repositoryLibrary = folder
        viewModel.currentSource = section
        // viewModels() keeps the view model across configuration changes, so the actor-mode fields
        // are cleared to leave only the section inputs in effect.
        viewModel.currentParentId = null
        viewModel.currentPlexResource = null
        viewModel.mutableTitle.value = section.title

        // Emby, Jellyfin and Feiniu servers share the Emby client; Plex uses the repository
        when (folder.sources.firstOrNull()?.type) {
            "jellyfin", "feiniu", "emby" -> {
                val server = folder.sources.firstOrNull()
                if (server != null) {
                    try {
                        viewModel.currentEmbyClient = EmbyClient(server)
                    } catch (e: Exception) {
                        HMLog.e("MediaVideoListViewModel", "Failed to initialize Emby client", e)
                    }
                }
            }
            "plex" -> {
                if (folder.plexResource != null) {
                    viewModel.currentPlexClient = PlexApiClient.getInstance(AppGlobal.instance)
                }
            }
        }
        viewModel.reload(true)
    }

    private fun initializeFromPlexActorIntent() {
        val actorName = intent.getStringExtra("extra_plex_actor_name")
        val tagKey = intent.getStringExtra("extra_plex_actor_tag_key")
        val resource = intent.getParcelableExtra<PlexResource>("extra_plex_resource")

        // A blank tag key ends the activity just like a missing one, while a missing actor name
        // only falls back to the localized "actors" label.
        if (tagKey.isNullOrBlank() || resource == null) {
            finish()
            return
        }

        val title = actorName ?: StringResources.getLocalizedString(R.string.section_actors)
        setToolbarTitle(title)
        HMLog.d("MediaVideoListViewModel", "Initializing Plex actor list: $title, tagKey=$tagKey")
        viewModel.listMode = MediaSourceType.PLEX_ACTOR
        viewModel.repositoryLibrary = null
        viewModel.currentSource = null
        viewModel.currentParentId = tagKey
        viewModel.currentPlexResource = resource
        // Actor mode always uses the repository, unlike section mode, which needs a Plex server
        // with a base URL.
        viewModel.currentPlexClient = PlexApiClient.getInstance(AppGlobal.instance)
        viewModel.mutableTitle.value = title
        viewModel.reload(true)
    }

    private fun setToolbarTitle(title: String?) {
        // The toolbar is installed here rather than in onCreate, so it only becomes the action bar
        // once an initializer succeeds.
        setSupportActionBar(binding.toolbar)
        supportActionBar?.apply {
            this.title = title
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // The toolbar's up arrow behaves the same as the system back action.
            onBackPressedDispatcher.onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun setupRecyclerView() {
        videoListAdapter = MediaListAdapter { media ->
            MediaOpenAction(1, this).invoke(media)
        }

        RecyclerViewHelper.attach(binding.recyclerView, videoListAdapter)

        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // dy > 0 means a downward scroll, and canScrollVertically(1) is false once the
                // bottom is reached, so every downward scroll event at the bottom requests another
                // page.
                if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                    viewModel.reload(false)
                }
            }
        })
    }

    private fun setupFilterBar() {
        filterBar = FilterBarBinder(
            binding = FilterBarBinding.bind(binding.filterBar),
            onSelectionChange = { selection ->
                viewModel.setMediaType(selection.mediaKind, selection.genre, selection.year)
            },
            onSortClick = SortMenuShower(this)
        )
    }

    private fun updateFilterBar() {
        val currentSort = viewModel.sortField.value
        val currentOptions = viewModel.filterOptions.value
        val mediaType = currentOptions?.mediaType
        val isAscending = viewModel.ascending.value

        // Only MOVIE and SERIES map to a kind (SERIES to TV); any other type, or no filter
        // options at all, leaves the selection empty.
        val mappedKind = when (mediaType) {
            MediaTypeFilter.MOVIE -> MediaKind.MOVIE
            MediaTypeFilter.SERIES -> MediaKind.TV
            else -> null
        }

        // With no sort field chosen, the bar receives a null title.
        val sortTitle = currentSort?.let { getString(it.labelRes) }

        // The genres and years offered are those of the items loaded so far.
        val loaded = viewModel.allItems
        val state = FilterBarState(
            showsMediaKind = true,
            showsGenreAndYear = true,
            options = LibraryFilterOptions(loaded.flatMap { it.genres }.distinct().sorted(), loaded.mapNotNull(viewModel::yearOf).distinct().sortedDescending()),
            selection = LibraryFilterSelection(mappedKind, currentOptions?.genre, currentOptions?.year?.toIntOrNull()),
            sortTitle = sortTitle,
            sortAscending = isAscending
        )

        filterBar.render(state)
    }

    private fun setupListeners() {
        binding.swipeRefreshLayout.applyColorScheme()
        // Swiping and the retry button both reload from scratch with reload(true).
        binding.swipeRefreshLayout.setOnRefreshListener { viewModel.reload(true) }
        binding.retryButton.setOnClickListener { viewModel.reload(true) }
    }

    private fun setupObservers() {
        viewModel.items.observe(this) { items -> videoListAdapter.submitList(items); updateFilterBar() }
        // Only stops the spinner; it is started by the user's swipe gesture, not by this observer.
        viewModel.loading.observe(this) { isLoading ->
            if (isLoading != true) binding.swipeRefreshLayout.isRefreshing = false
        }
        viewModel.emptyState.observe(this) { isEmpty ->
            binding.emptyView.visibility = if (isEmpty === ReadyStateSingleton.INSTANCE) View.VISIBLE else View.GONE
        }
        viewModel.sortField.observe(this) { updateFilterBar() }
        viewModel.ascending.observe(this) { updateFilterBar() }
        // Despite its name, this LiveData supplies the toolbar title.
        viewModel.refreshStateView.observe(this) { title -> supportActionBar?.title = title }
        viewModel.filterOptions.observe(this) { updateFilterBar() }
    }
}
