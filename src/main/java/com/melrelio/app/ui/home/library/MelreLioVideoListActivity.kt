/*
 * Shows a filtered, sorted list of library media in one of three modes picked from intent extras.
 * It keeps the scope, sort and filter across recreation through the saved-instance bundle.
 * onCreate restores that state, wires the filter bar and refresh controls, then calls refresh(),
 * which cancels any earlier load, fetches media on the IO dispatcher through fetchMediaFor() and
 * passes the result to updateMediaList(). updateMediaList() applies filterState and sortState in
 * memory, submits the result to the adapter and decides which of the list, loading, error or empty
 * views is visible. In section mode, allItems must be loaded before the first refresh, because
 * fetching, the title and the header all look sections up in it.
 */
package com.melrelio.app.ui.home.library

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.TooltipCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.internal.view.SupportMenuItem
import androidx.lifecycle.lifecycleScope
import app.continuewatching.FilterBarBinder
import app.continuewatching.FilterBarState
import app.mediaserver.ui.MediaListAdapter
import app.continuewatching.RecyclerViewHelper
import app.model.LibrarySectionSummary
import app.databinding.LibraryVideoListBinding
import com.melrelio.app.databinding.FilterBarBinding
import app.home.library.ClickRouter
import app.home.LibraryFilterOptions
import app.home.LibraryFilterSelection
import app.home.library.LibrarySortComparator
import app.home.library.LibrarySortState
import com.melrelio.app.ui.actor.MediaKind
import app.home.library.ScrollToTopTask
import app.home.library.SortField
import app.ui.compose.NavUtils.year
import app.data.detail.MenuAnchorAction
import app.home.library.sortLabelRes
import com.melrelio.app.service.scraper.LibraryScrapeService
import app.util.ViewUtils
import app.util.ViewUtils.applyColorScheme
import app.util.ViewUtils.dpToPx
import app.data.model.MediaItem
import com.melrelio.app.R
import com.melrelio.app.ui.player.ListClickListener
import com.melrelio.app.ui.player.PopupClickListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Full-screen video list (movies and/or series).
 *
 * Modes, chosen by intent extras:
 * - `extra_section_id` - items of a library section, with a section switcher and filter controls.
 * - `extra_actor_tmdb_id` - items featuring the given TMDB actor id.
 * - `extra_genre` - items tagged with the given genre.
 */
class MelreLioVideoListActivity : AppCompatActivity() {
    lateinit var binding: LibraryVideoListBinding
    lateinit var libraryScrapeService: LibraryScrapeService
    private lateinit var videoListAdapter: MediaListAdapter
    private lateinit var filterBar: FilterBarBinder

    /**
     * Section rows from loadSections(), filled only in section mode. In actor and genre modes it
     * stays empty, so every section lookup by id finds nothing.
     */
    var allItems: List<LibrarySectionSummary> = emptyList()
    /**
     * Ids of sections being scraped. These ids drive the progress header, the disabled scrape
     * button and the menu spinner for the scoped section.
     */
    private var loadingSectionIds: Set<String> = emptySet()

    /** Null = show every section's items. Ignored when there is no `extra_section_id`. */
    var scopeSectionId: String? = null

    /**
     * Unfiltered result of the last fetch. Filtering and sorting always start from this list, so
     * changing a filter or sort never needs a new fetch.
     */
    var mediaItems: List<MediaItem> = emptyList()

    var filterOptions: LibraryFilterOptions = LibraryFilterOptions()

    /**
     * The default sort is by release, newest first.
     */
    var filterState: LibraryFilterSelection = LibraryFilterSelection()
    var sortState: LibrarySortState =
        LibrarySortState(SortField.RELEASED, ascending = false)

    /**
     * Whether the first fetch has completed for the current scope. Until then the list stays hidden
     * behind the loading view, so an empty result is never shown before the results arrive.
     * Reset when the scope changes.
     */
    private var initialLoadDone = false

    /** Active refresh coroutine; cancelled when refresh() runs again (scope change, pull). */
    private var loadJob: Job? = null
    var cachedItems: List<Any?>? = null

    /**
     * Read from the intent on each access, so it reflects the launch mode rather than the current
     * scope. A blank id counts as absent.
     */
    private val hasSectionExtra: Boolean
        get() = !intent.getStringExtra(EXTRA_SECTION_ID).isNullOrBlank()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = LibraryVideoListBinding.inflate(layoutInflater)
        setContentView(binding.root)
        libraryScrapeService = LibraryScrapeService.getInstance(this)

        // A whitespace-only id becomes null, which means all sections; for example, "  " trims to
        // "" and then turns into null.
        scopeSectionId = intent.getStringExtra(EXTRA_SECTION_ID)
            ?.trim().orEmpty().ifEmpty { null }
        savedInstanceState?.let { state ->
            if (hasSectionExtra) {
                // The separate all-sections flag is needed because getString gives null both for a
                // stored null and for a missing key, so the string alone cannot tell "all
                // sections" from "no saved scope".
                scopeSectionId =
                    if (state.getBoolean(STATE_SCOPE_ALL, false)) null
                    else state.getString(STATE_SCOPE_SECTION) ?: scopeSectionId
            }
            // A saved name that matches no SortField entry leaves the default sort in place.
            state.getString(STATE_SORT)?.let { name ->
                SortField.entries.find { it.name == name }?.let { sort ->
                    sortState =
                        LibrarySortState(sort, state.getBoolean(STATE_SORT_ASC, false))
                }
            }
            // The year is read only when its key exists; otherwise getInt would return 0 instead
            // of meaning "no year filter".
            filterState = LibraryFilterSelection(
                mediaKind = state.getString(STATE_KIND)
                    ?.let { name -> MediaKind.entries.find { it.name == name } },
                genre = state.getString(STATE_GENRE),
                year = if (state.containsKey(STATE_YEAR)) state.getInt(STATE_YEAR) else null,
            )
        }

        // Pads the root, app bar and refresh layout for the system bars, since edge-to-edge
        // drawing is enabled just above.
        ViewUtils.applyInsetPadding(binding.root, binding.appBar, binding.swipeRefreshLayout)
        binding.swipeRefreshLayout.applyColorScheme()

        setSupportActionBar(binding.toolbar)
        supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.setDisplayShowHomeEnabled(true)
        }
        binding.sectionSwitcher.setOnClickListener(PopupClickListener(this, 1))
        updateTitle()

        videoListAdapter = MediaListAdapter { ClickRouter(0, this).invoke(it) }
        RecyclerViewHelper.attach(binding.mediaRecyclerView, videoListAdapter)
        // Both callbacks only re-filter and re-sort the already fetched items and scroll to the
        // top. Neither one starts a new fetch.
        filterBar = FilterBarBinder(
            binding = FilterBarBinding.bind(binding.filterBar),
            onSelectionChange = { newState ->
                filterState = newState
                updateMediaList(scrollToTop = true)
            },
            // The sort menu stores the picked sort and re-sorts the list itself.
            onSortClick = { anchor -> MenuAnchorAction(1, this).invoke(anchor) },
        )
        // The first render uses default or restored state before any data has arrived.
        updateFilterBar()

        binding.swipeRefreshLayout.setOnRefreshListener {
            // A pull refresh keeps the current scroll position.
            refresh(scrollToTop = false)
        }
        binding.retryButton.setOnClickListener(ListClickListener(1, this))
        binding.scrapeButton.setOnClickListener { scrapeCurrentSection() }

        // Section mode loads the section list before refreshing, so fetchMediaFor() can expand the
        // all-sections scope into ids and the title can be resolved. Other modes refresh at once.
        if (hasSectionExtra) {
            lifecycleScope.launch {
                allItems = libraryScrapeService.loadLibrarySummaries()
                updateTitle()
                updateHeader()
                updateFilterBar()
                refresh(scrollToTop = false)
            }
        } else {
            refresh(scrollToTop = false)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if (hasSectionExtra) {
            // The scrape action exists only in section mode, so onPrepareOptionsMenu and
            // onOptionsItemSelected see it only there.
            menu.add(0, MENU_SCRAPE, 0, R.string.library_scrape_menu)
                .setIcon(R.drawable.icon_refresh)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                onBackPressedDispatcher.onBackPressed()
                true
            }

            MENU_SCRAPE -> {
                scrapeCurrentSection()
                true
            }

            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // findItem returns null outside section mode, which skips all of this.
        menu.findItem(MENU_SCRAPE)?.let { item ->
            val sectionId = scopeSectionId
            // The item is hidden while all sections are in scope, because scrapeCurrentSection()
            // needs a single section id.
            item.isVisible = sectionId != null

            val iconColor = ResourcesCompat
                .getColorStateList(resources, R.color.primary, theme)
            // AppCompat menu items take their tint through SupportMenuItem; other items use the
            // platform property.
            if (item is SupportMenuItem) {
                item.setIconTintList(iconColor)
            } else {
                item.iconTintList = iconColor
            }

            // A non-null action view replaces the icon, so while the scoped section is being
            // scraped the item shows an indeterminate spinner. Null brings the refresh icon back.
            item.actionView =
                if (sectionId != null && sectionId in loadingSectionIds) {
                    ProgressBar(this).apply {
                        indeterminateTintList =
                            ContextCompat.getColorStateList(context, R.color.primary)
                        // The view is 48 by 20 dp. With 14 dp of padding on each side, that leaves
                        // 20 dp of width for the spinner itself.
                        layoutParams = ViewGroup.LayoutParams(
                            this@MelreLioVideoListActivity.dpToPx(48),
                            this@MelreLioVideoListActivity.dpToPx(20),
                        )
                        setPadding(
                            this@MelreLioVideoListActivity.dpToPx(14),
                            0,
                            this@MelreLioVideoListActivity.dpToPx(14),
                            0,
                        )
                    }
                } else {
                    null
                }
        }
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written alongside the scope string so that restore can tell a null scope from a missing
        // one.
        outState.putBoolean(STATE_SCOPE_ALL, scopeSectionId == null)
        outState.putString(STATE_SCOPE_SECTION, scopeSectionId)
        outState.putString(STATE_SORT, sortState.sort.name)
        outState.putBoolean(STATE_SORT_ASC, sortState.ascending)
        outState.putString(STATE_KIND, filterState.mediaKind?.name)
        outState.putString(STATE_GENRE, filterState.genre)
        // Year is written only when set, matching the containsKey check on restore.
        filterState.year?.let { outState.putInt(STATE_YEAR, it) }
    }

    /**
     * This makes the empty-state view the only visible one. updateMediaList calls it and then
     * fills in the empty-state icon, texts and button.
     */
    fun showLoading() {
        binding.mediaRecyclerView.visibility = View.GONE
        binding.loadingState.visibility = View.GONE
        binding.errorState.visibility = View.GONE
        binding.emptyState.visibility = View.VISIBLE
    }

    /**
     * While a pull refresh runs or items exist, the list stays visible; otherwise the loading view
     * shows. For example, with no items and no refresh, only loadingState is visible. Error and
     * empty views are always hidden here.
     */
    fun updateListVisibility() {
        val refreshing = binding.swipeRefreshLayout.isRefreshing
        val hasData = mediaItems.isNotEmpty()
        binding.mediaRecyclerView.visibility = if (refreshing || hasData) View.VISIBLE else View.GONE
        binding.loadingState.visibility = if (refreshing || hasData) View.GONE else View.VISIBLE
        binding.errorState.visibility = View.GONE
        binding.emptyState.visibility = View.GONE
    }

    /**
     * Picking the current scope again does nothing, so its filters survive. A new scope clears the
     * filters and items and marks the load as not done, so the loading view shows until the new
     * fetch returns.
     */
    fun setScopeSection(token: String?) {
        if (token == scopeSectionId) return
        scopeSectionId = token
        filterState = LibraryFilterSelection()
        mediaItems = emptyList()
        initialLoadDone = false
        updateTitle()
        updateHeader()
        refresh(scrollToTop = true)
    }

    /**
     * Each row is a list of id, name, media type and media count, in allItems order. With one section
     * in scope, only its row is returned, or none if that id is not in allItems.
     */
    fun buildSectionRows(): ArrayList<List<Any?>> {
        val scopeSectionId = scopeSectionId
        val visibleIds = if (scopeSectionId == null) {
            allItems.map { it.id }
        } else {
            listOf(scopeSectionId)
        }.toSet()
        return ArrayList(
            allItems
                .filter { it.id in visibleIds }
                .map { listOf(it.id, it.name, it.mediaType, it.mediaCount) },
        )
    }

    fun updateHeader() {
        // Makes onPrepareOptionsMenu run again, so the menu spinner stays in step with the header
        // progress.
        invalidateOptionsMenu()
        val sectionId = scopeSectionId
        val section = sectionId?.let { id -> allItems.find { it.id == id } }
        // Progress shows only when the scoped section is known and is also in loadingSectionIds.
        // The all-sections scope never shows progress.
        val loading = section?.takeIf { it.id in loadingSectionIds }
        binding.scrapeProgressContainer.visibility =
            if (loading != null) View.VISIBLE else View.GONE

        if (loading != null) {
            binding.scrapeProgressTitle.text = getString(
                R.string.library_scrape_progress_title,
                loading.name,
            )
            binding.scrapeProgressStats.text =
                getString(
                    R.string.library_scrape_progress_stats,
                    loading.scrapedFileCount,
                    loading.scannedFileCount,
                    // Files the scan could not recognize count as failed.
                    loading.scannedFileCount - loading.recognizedFileCount,
                )
        }

        // The button is disabled during a scrape and shows the progress title in place of its
        // normal label.
        binding.scrapeButton.isEnabled = loading == null
        binding.scrapeButton.text = if (loading != null) {
            getString(R.string.library_scrape_progress_title, loading.name)
        } else {
            getString(R.string.library_scrape_section)
        }
    }

    fun scrapeCurrentSection() {
        // Does nothing for the all-sections scope or while this section is already being scraped.
        val sectionId = scopeSectionId ?: return
        if (sectionId in loadingSectionIds) return
        loadingSectionIds = loadingSectionIds + sectionId
        updateHeader()
        // Launched in lifecycleScope, so the call is cancelled if the activity is destroyed.
        lifecycleScope.launch {
            try {
                libraryScrapeService.enqueueSectionScan(sectionId)
                // The scan runs in a worker after the enqueue returns; the section stays in
                // loadingSectionIds while it has a queued or running job, with its counts reloaded.
                while (sectionId in libraryScrapeService.loadCoveredSectionIds()) {
                    allItems = libraryScrapeService.loadLibrarySummaries()
                    updateHeader()
                    delay(1000)
                }
            } finally {
                loadingSectionIds = loadingSectionIds - sectionId
                updateHeader()
            }
        }
    }

    fun refresh(scrollToTop: Boolean) {
        // Cancelling first keeps a slow fetch for an old scope from overwriting the result of a
        // newer one.
        loadJob?.cancel()
        // Updates visibility right away, before the fetch, from the current items and the refresh
        // state.
        updateListVisibility()
        loadJob = lifecycleScope.launch {
            mediaItems = fetchMediaFor()
            // Set before rendering, so updateMediaList may now show an empty state instead of the
            // loading view.
            initialLoadDone = true
            // Stops the pull indicator once the data arrives, whether or not a pull started this
            // refresh.
            binding.swipeRefreshLayout.isRefreshing = false
            updateMediaList(scrollToTop)
        }
    }

    /**
     * Modes are checked in this order: section id, then actor id, then genre. When none is
     * present, the result is an empty list. Every service call runs on the IO dispatcher.
     */
    private suspend fun fetchMediaFor(): List<MediaItem> {
        val actorTmdbId = intent.getStringExtra(EXTRA_ACTOR_TMDB_ID).orEmpty()
        val genre = intent.getStringExtra(EXTRA_GENRE).orEmpty()

        return when {
            hasSectionExtra -> {
                val sectionId = scopeSectionId
                val service = libraryScrapeService
                if (sectionId != null) {
                    withContext(Dispatchers.IO) { service.loadSectionMedia(sectionId) }
                } else {
                    // The all-sections scope expands to every loaded section id. If allItems is
                    // empty, the service is asked for an empty id list.
                    val sectionIds = allItems.map { it.id }
                    withContext(Dispatchers.IO) { service.loadSectionsMedia(sectionIds) }
                }
            }

            actorTmdbId.isNotBlank() -> {
                val service = libraryScrapeService
                withContext(Dispatchers.IO) { service.loadActorMedia(actorTmdbId) }
            }

            genre.isNotBlank() -> {
                val service = libraryScrapeService
                withContext(Dispatchers.IO) { service.loadGenreMedia(genre) }
            }

            else -> emptyList()
        }
    }

    /**
     * Filters combine with AND, and a null field means no restriction. For example, kind SERIES
     * plus a genre keeps only series whose genres contain that genre. The survivors are then
     * ordered by LibrarySortComparator.
     */
    fun updateMediaList(scrollToTop: Boolean) {
        updateFilterBar()
        val state = sortState
        val filter = filterState
        val sorted = mediaItems
            .filter { media ->
                val kind = filter.mediaKind
                val genre = filter.genre
                val year = filter.year
                when {
                    // The kind check tests isMovie for MOVIE and isTvSeries for any other kind.
                    kind != null &&
                        !(if (kind == MediaKind.MOVIE) media.isMovie else media.isTvSeries) -> false
                    genre != null && genre !in media.genres -> false
                    year != null && media.year() != year -> false
                    else -> true
                }
            }
            .sortedWith(LibrarySortComparator(state.sort, state.ascending))
        // The submitted list always reflects the filters, even before the first load completes.
        videoListAdapter.submitList(sorted, ScrollToTopTask(scrollToTop, this))
        // Until the first fetch finishes, the loading view stays up, so an empty state never
        // flashes.
        if (!initialLoadDone) {
            updateListVisibility()
            return
        }
        when {
            sorted.isNotEmpty() -> {
                binding.mediaRecyclerView.visibility = View.VISIBLE
                binding.loadingState.visibility = View.GONE
                binding.errorState.visibility = View.GONE
                binding.emptyState.visibility = View.GONE
            }

            // Items were fetched but the filters removed them all. Shows the filter-empty message
            // with no icon, hint or scrape button.
            mediaItems.isNotEmpty() -> {
                showLoading()
                binding.emptyIcon.visibility = View.GONE
                binding.emptyTitle.text = getString(R.string.library_filter_empty)
                binding.emptyHint.visibility = View.GONE
                binding.scrapeButton.visibility = View.GONE
            }

            else -> {
                // Nothing was fetched at all. A section whose type is "tv" gets the TV icon; any
                // other case gets the disc icon.
                showLoading()
                val section = scopeSectionId?.let { sectionId ->
                    allItems.find { it.id == sectionId }
                }
                val isTvSection = section?.mediaType == "tv"
                binding.emptyIcon.visibility = View.VISIBLE
                binding.emptyIcon.setImageResource(
                    if (isTvSection) R.drawable.ic_leanback_tv else R.drawable.ic_empty_disc,
                )
                // The hint and scrape button appear only in section mode, and only when the scoped
                // section is found in allItems.
                val hasScrapeAction = hasSectionExtra && section != null
                binding.emptyTitle.text = getString(
                    if (hasScrapeAction) R.string.library_section_empty
                    else R.string.library_empty
                )
                binding.emptyHint.visibility = if (hasScrapeAction) View.VISIBLE else View.GONE
                binding.emptyHint.text = getString(R.string.library_section_empty_hint)
                binding.scrapeButton.visibility = if (hasScrapeAction) View.VISIBLE else View.GONE
            }
        }
    }

    fun updateFilterBar() {
        // The section picker is enabled only while all sections are in scope. The filter and sort
        // controls appear only in section mode.
        val sectionPickerEnabled = hasSectionExtra && scopeSectionId == null
        val showControls = hasSectionExtra
        filterBar.render(
            FilterBarState(
                showsMediaKind = showControls,
                showsGenreAndYear = showControls,
                options = filterOptions,
                selection = filterState,
                sortTitle = getString(sortLabelRes(sortState.sort)),
                sortAscending = sortState.ascending,
            )
        )
        binding.sectionSwitcher.isEnabled = sectionPickerEnabled
    }

    fun updateTitle() {
        // In section mode the title comes from the scoped section. It falls back to the
        // all-content label for the null scope, or to the intent title when the id is not in
        // allItems yet. Other modes use the intent title, and a null title becomes empty.
        val title = when {
            hasSectionExtra -> scopeSectionId?.let { sectionId ->
                allItems.find { it.id == sectionId }?.name
            } ?: if (scopeSectionId == null) getString(R.string.library_all_content)
            else intent.getStringExtra(EXTRA_TITLE)

            else -> intent.getStringExtra(EXTRA_TITLE)
        }.orEmpty()

        if (hasSectionExtra) {
            // In section mode the title is shown on the section switcher instead of the action
            // bar.
            supportActionBar?.setDisplayShowTitleEnabled(false)
            binding.sectionSwitcher.visibility = View.VISIBLE
            binding.sectionSwitcher.text = title
            binding.sectionSwitcher.contentDescription = title
            TooltipCompat.setTooltipText(
                binding.sectionSwitcher,
                getString(R.string.library_switch_section),
            )
        } else {
            supportActionBar?.setDisplayShowTitleEnabled(true)
            supportActionBar?.title = title
            binding.sectionSwitcher.visibility = View.GONE
        }
    }

    /** Opens the search screen with an empty keyword. */
    fun openSearch() = onSearchQuery("")

    /** Opens the search screen with [query] as its initial keyword. */
    fun onSearchQuery(query: String) {
        startActivity(
            android.content.Intent(this, com.melrelio.app.ui.home.search.SearchActivity::class.java)
                .putExtra(com.melrelio.app.ui.home.search.SearchActivity.EXTRA_INITIAL_KEYWORD, query)
        )
    }

    companion object {
        // Read by the handler classes as a marker; the value carries no meaning.
        const val NO_ID = 0
        private const val EXTRA_SECTION_ID = "extra_section_id"
        private const val EXTRA_ACTOR_TMDB_ID = "extra_actor_tmdb_id"
        private const val EXTRA_GENRE = "extra_genre"
        private const val EXTRA_TITLE = "extra_title"
        private const val MENU_SCRAPE = R.id.menu_scrape
        private const val STATE_SCOPE_ALL = "state_scope_all"
        private const val STATE_SCOPE_SECTION = "state_scope_section"
        private const val STATE_SORT = "state_sort"
        private const val STATE_SORT_ASC = "state_sort_asc"
        private const val STATE_KIND = "state_kind"
        private const val STATE_GENRE = "state_genre"
        private const val STATE_YEAR = "state_year"
    }
}
