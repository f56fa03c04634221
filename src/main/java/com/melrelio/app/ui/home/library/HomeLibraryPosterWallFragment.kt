/*
 * Shows a home screen with a continue-watching row and one row per library section in a
 * RecyclerView, switching between loading, empty, error and list views. onCreateView builds the
 * binding, and onViewCreated wires the adapter and listeners and starts collecting refreshTrigger.
 * Each value collected loads section summaries and covered section ids, builds the rows in
 * buildPosterWall, and picks the list, empty or error view. refresh() bumps the trigger, and
 * collectLatest drops a load still running. The binding exists only between onCreateView and
 * onDestroyView, and dataLoaded, cleared there, decides whether a refresh hides the list.
 */
package com.melrelio.app.ui.home.library

import app.backdrop.FolderParentCallback
import app.backdrop.ItemValueFunction
import app.backdrop.PosterTitleResolver
import app.ui.browse.RecyclerViewSetup
import app.catalog2.MediaDetailCallback
import app.catalog2.TaggedClickHandler
import app.ui.binding.FragmentHomeLibraryBinding
import app.data.detail.DialogFunction
import app.home.FragmentActionDispatcher
import app.home.MelreLioHomeSection
import app.emby.AppUtils
import app.home.ZeroArgDispatcher
import app.model.LibrarySectionSummary
import app.mediaserver.ui.HomeSectionAdapter
import app.data.model.ContinueWatchingContent
import app.data.model.LibrarySection
import app.data.model.ListEntry
import app.data.model.SectionWithMedia
import com.melrelio.app.service.scraper.LibraryScrapeService
import app.util.ViewUtils.applyColorScheme
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewbinding.ViewBindings
import com.melrelio.app.R
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * The back button and title updates go through a parent fragment cast to FolderParentCallback; if
 * the parent is not one, those calls do nothing.
 */
class HomeLibraryPosterWallFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! below assumes it runs
     * inside that window.
     */
    var binding: FragmentHomeLibraryBinding? = null
    lateinit var libraryScrapeService: LibraryScrapeService
    lateinit var contentAdapter: HomeSectionAdapter
    /**
     * True after a successful load for the current view; refresh reads it to keep the list on
     * screen instead of switching to the loading view.
     */
    private var dataLoaded = false

    // Each increment asks the view to load its content again
    val refreshTrigger = MutableStateFlow(0)

    /**
     * Each lookup first stores its id in missingId, so a failed lookup leaves the id of the view
     * that was not found.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_home_library_poster_wall, container, false)
        // Id of the required view being looked up, reported if it is missing
        var missingId = R.id.emptyActionButton
        val backButton = ViewBindings.findChildViewById<Button>(view, R.id.emptyActionButton)
        if (backButton != null) {
            missingId = R.id.emptyLayout
            val emptyState = ViewBindings.findChildViewById<LinearLayout>(view, R.id.emptyLayout)
            if (emptyState != null) {
                missingId = R.id.errorLayout
                val statusLayout = ViewBindings.findChildViewById<LinearLayout>(view, R.id.errorLayout)
                if (statusLayout != null) {
                    missingId = R.id.errorMessageText
                    val statusTitle = ViewBindings.findChildViewById<TextView>(view, R.id.errorMessageText)
                    if (statusTitle != null) {
                        missingId = R.id.errorTitleText
                        val statusText = ViewBindings.findChildViewById<TextView>(view, R.id.errorTitleText)
                        if (statusText != null) {
                            missingId = R.id.loadingProgress
                            val loadingBar = ViewBindings.findChildViewById<ProgressBar>(view, R.id.loadingProgress)
                            if (loadingBar != null) {
                                missingId = R.id.retryButton
                                val retryButton = ViewBindings.findChildViewById<Button>(view, R.id.retryButton)
                                if (retryButton != null) {
                                    missingId = R.id.sectionsRecyclerView
                                    val sectionsRecyclerView = ViewBindings.findChildViewById<RecyclerView>(view, R.id.sectionsRecyclerView)
                                    if (sectionsRecyclerView != null) {
                                        // The layout root must be a SwipeRefreshLayout or this
                                        // cast throws; it is passed both as the binding root and
                                        // as the swipe layout.
                                        val swipeRefreshLayout = view as SwipeRefreshLayout
                                        binding = FragmentHomeLibraryBinding(
                                            swipeRefreshLayout, backButton, emptyState, statusLayout, statusTitle,
                                            statusText, loadingBar, retryButton, sectionsRecyclerView, swipeRefreshLayout
                                        )
                                        return binding!!.root
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; for example, a layout lacking errorLayout
        // stops with missingId equal to R.id.errorLayout.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so a recreated view shows the full loading view on its first refresh.
        dataLoaded = false
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        libraryScrapeService = LibraryScrapeService.getInstance(requireContext())

        val recycler = binding!!.sectionsRecyclerView
        RecyclerViewSetup.setup(recycler)

        contentAdapter = HomeSectionAdapter(
            onSectionClick = { section -> onItemClicked(section) },
            onMediaClick = { media -> FragmentActionDispatcher(0, this).invoke(media) },
            onRemoveFromContinueWatchingClick = { media -> DialogFunction(2, this).invoke(media) },
            onViewAllClick = MediaDetailCallback(1, this),
            // Continue watching has no list of its own to open.
            onViewAllContinueWatchingClick = {},
            onRetryClick = TaggedClickHandler<Any>(1, this),
            onRetryContinueWatchingClick = { ZeroArgDispatcher(0, this).invoke() }
        )
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = contentAdapter
        (recycler.itemAnimator as? DefaultItemAnimator)?.supportsChangeAnimations = false

        val swipeRefresh = binding!!.swipeRefreshLayout
        swipeRefresh.applyColorScheme()
        swipeRefresh.setOnRefreshListener { refresh() }
        binding!!.retryButton.setOnClickListener { refresh() }
        // The button inside the empty layout asks the parent to go back.
        binding!!.backButton.setOnClickListener { (parentFragment as? FolderParentCallback)?.navigateBack() }

        // The loading view stays up until the first emission finishes.
        showLoading()

        // The coroutine is cancelled when the view lifecycle is destroyed, so these binding!!
        // calls stop before the binding is cleared.
        viewLifecycleOwner.lifecycleScope.launch {
            // A StateFlow gives its current value at once, so the first load starts immediately;
            // if refresh moves the value from 1 to 2 mid-load, the load for 1 is cancelled and
            // only the one for 2 completes.
            refreshTrigger.collectLatest {
                try {
                    val libraries = libraryScrapeService.loadLibrarySummaries()
                    val coveredSectionIds = libraryScrapeService.loadCoveredSectionIds()
                    val items = buildPosterWall(libraries, coveredSectionIds)
                    binding!!.swipeRefreshLayout.isRefreshing = false
                    if (items.isEmpty()) showEmptyState()
                    else showItems(items)
                    dataLoaded = true
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    binding!!.swipeRefreshLayout.isRefreshing = false
                    binding!!.loadingBar.visibility = View.GONE
                    binding!!.sectionsRecyclerView.visibility = View.GONE
                    binding!!.emptyState.visibility = View.GONE
                    binding!!.statusLayout.visibility = View.VISIBLE
                }
            }
        }
    }

    /**
     * Before any successful load this shows the full loading view; afterwards the current rows
     * stay visible during the reload.
     */
    fun refresh() {
        if (!dataLoaded) showLoading()
        // Every call changes the value, for example 3 to 4, so the StateFlow always emits and the
        // collector reloads.
        refreshTrigger.value += 1
    }

    fun notifyParentTitle(title: String?) {
        (parentFragment as? FolderParentCallback)?.onBackdropTitleUpdated(title)
    }

    fun showLoading() {
        // The swipe spinner is stopped so only the progress bar shows loading.
        binding!!.swipeRefreshLayout.isRefreshing = false
        binding!!.loadingBar.visibility = View.VISIBLE
        binding!!.sectionsRecyclerView.visibility = View.GONE
        binding!!.statusLayout.visibility = View.GONE
        binding!!.emptyState.visibility = View.GONE
    }

    fun showEmptyState() {
        // An empty screen passes no title to the parent.
        notifyParentTitle(null)
        binding!!.loadingBar.visibility = View.GONE
        binding!!.sectionsRecyclerView.visibility = View.GONE
        binding!!.statusLayout.visibility = View.GONE
        binding!!.emptyState.visibility = View.VISIBLE
    }

    fun showItems(items: List<ListEntry>) {
        // The parent's title comes from continue watching, else from the first section that yields one
        val firstHero = items.filterIsInstance<ContinueWatchingContent>()
            .firstOrNull()
            ?.let { PosterTitleResolver.resolveTitle(it.media) }
            ?: items.asSequence()
                .filterIsInstance<SectionWithMedia>()
                .mapNotNull(ItemValueFunction())
                .firstOrNull()
        notifyParentTitle(firstHero)
        // The adapter receives the whole row list each time; the visibility changes below then
        // reveal it.
        contentAdapter.submitList(items)
        binding!!.loadingBar.visibility = View.GONE
        binding!!.sectionsRecyclerView.visibility = View.VISIBLE
        binding!!.statusLayout.visibility = View.GONE
        binding!!.emptyState.visibility = View.GONE
    }

    /**
     * Only MelreLioHomeSection opens a list; any other section type is ignored.
     */
    fun onItemClicked(item: LibrarySection) {
        // A when with no else, so other section types fall through without action.
        when (item) {
            is MelreLioHomeSection -> startActivity(AppUtils.createVideoListIntent(requireContext(), item.id, item.title))
        }
    }

    // Continue watching row first when it has media, then one row per library section
    suspend fun buildPosterWall(libraries: List<LibrarySectionSummary>, coveredSectionIds: Set<String>): List<ListEntry> {
        val out = mutableListOf<ListEntry>()
        // Continue watching is read on the IO dispatcher before any section media.
        val continueWatching = withContext(Dispatchers.IO) {
            libraryScrapeService.loadContinueWatching()
        }
        // With nothing to continue, the row is left out; the result is empty only when this is
        // empty and there are no libraries, since a library with no media still gets a row.
        if (continueWatching.isNotEmpty()) {
            out += ContinueWatchingContent(media = continueWatching)
        }
        // map is inline, so each withContext suspends in turn: sections load one after another in
        // library order, and one failure aborts the whole build and reaches the collector's catch.
        out += libraries.map { library ->
            val media = withContext(Dispatchers.IO) {
                    libraryScrapeService.loadSectionMedia(library.id)
                }
            SectionWithMedia(
                section = MelreLioHomeSection(
                    id = library.id,
                    title = library.name,
                    type = library.mediaType,
                    updatedAt = library.lastScanAt?.time,
                    scannedFileCount = library.scannedFileCount,
                    recognizedFileCount = library.recognizedFileCount,
                    scrapedFileCount = library.scrapedFileCount,
                    // A section whose folders a running scan covers shows as scanning.
                    isScanning = library.id in coveredSectionIds
                ),
                latestMedia = media
            )
        }
        return out
    }
}
