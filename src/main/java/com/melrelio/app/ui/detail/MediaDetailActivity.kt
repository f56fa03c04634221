/*
 * onCreate reads extra_media_type, builds that source's view model, wires the adapters and click
 * handlers, and registers LiveData observers that drive a small set of renderers: bindHeader,
 * updateMetadataRow, updateSourceViews, bindSeasons, updateEpisodeUi and downloadPicker.refresh.
 * Many public members are one-line aliases that forward to these renderers under other names. The
 * Compose dialogs and sheets read the MutableState fields; a handler sets a value to show one and
 * null to clear it. Playback leaves through startPlayback or PlaybackHelper.launchPlayer. Every
 * lateinit field is set in onCreate, so nothing may read them before onCreate reaches its
 * observers.
 */
package com.melrelio.app.ui.detail

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.recyclerview.widget.LinearLayoutManager
import app.catalog2.ActorClickHandler
import app.catalog2.ActorListAdapter
import app.catalog2.BackClickListener
import app.catalog2.EpisodePickerClickListener
import app.catalog2.MediaDetailCallback
import app.catalog2.MediaDetailContent
import app.catalog2.MediaDetailViewModel
import app.catalog2.SeasonDownloadPanel
import app.catalog2.StateCollector
import app.catalog2.collectCrossSourceUpdates
import app.data.model.Episode
import app.data.model.MediaItem
import app.data.model.Actor
import app.data.detail.DialogFunction
import app.data.queries.DownloadsCallbacks
import app.media.CountedRecord
import app.media.PlaybackRecord
import app.ui.compose.CrossSourceSelectionKey
import app.ui.compose.MediaDetailAction2
import app.data.repository.CatalogStore
import app.data.repository.WorkRatingController
import app.data.repository.WorkRatingTarget
import app.home.MelreLioHomeMedia
import catalog.CatalogWork
import com.melrelio.app.service.scraper.MediaType
import app.download.MediaDownloadManager
import app.model.MediaDownloadEntity
import app.emby.EmbyClient
import app.emby.EmbyMediaWrapper
import app.library.ui.HomeMedia
import app.mediadetail.ActionClickListener
import app.mediadetail.ActivityClickListener
import app.mediadetail.ActivityRunnable
import app.mediadetail.ActivityClickReference
import app.mediadetail.BottomSheetShowListener
import app.mediadetail.DetailContentComposable2
import app.mediadetail.DetailItemReference
import app.mediadetail.EpisodeAdapter2
import app.mediadetail.EpisodePickListener
import app.mediadetail.EpisodeSheetClickListener
import app.mediadetail.MediaDetailItemRef
import app.mediadetail.MediaSpacingDecoration
import app.mediadetail.ScrollAndTouchSetup
import app.mediadetail.SizeChangeListener
import app.mediadetail.ToggleItemMenuListener
import app.aliyun.PlaybackHelper
import app.plex.PlexApiClient
import app.plex.PlexMedia
import app.plex.PlexMediaWrapper
import app.plex.PlexResource
import app.ui.compose.CatalogViewModelFactory
import app.ui.compose.CrossSourceManager
import app.ui.compose.DetailCallback
import app.ui.compose.DetailPlayableChoice
import app.ui.compose.DetailViewModelFactory
import app.ui.compose.EmbySeasonRepository
import app.ui.compose.EpisodeSelectionViewModel
import app.ui.compose.LocalMediaDetailViewModel
import app.ui.compose.MediaDetailIntents
import app.ui.compose.MediaEpisodeLoader
import app.ui.compose.MediaType2
import app.ui.compose.ViewModelFactory
import app.util.AppearanceSetting
import app.util.AppearanceSettingsHolder
import catalog.CatalogTarget
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melrelio.app.R
import com.melrelio.app.databinding.ActivityMediaDetailBinding
import com.melrelio.app.ui.player.PlayerActivity
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Detail page for a movie, show or episode. extra_media_type names the source (catalog, Emby,
 * local library or Plex) and that source's own extras carry the item; the page binds
 * activity_media_detail from the source's [MediaDetailViewModel].
 */
class MediaDetailActivity : AppCompatActivity() {

    /**
     * The lateinit fields are assigned in onCreate only after the intent yields a source and an
     * item. The name property checks isInitialized because it can be read before that point.
     */
    lateinit var binding: ActivityMediaDetailBinding
    lateinit var viewModel: MediaDetailViewModel<*, *, *>
    lateinit var mediaType: MediaType2
    lateinit var crossSourceCoordinator: CrossSourceManager
    internal lateinit var downloadPicker: SeasonDownloadPanel
    lateinit var episodeAdapter: EpisodeAdapter2
    var secondaryEpisodeAdapter: EpisodeAdapter2? = null
    lateinit var actorAdapter: ActorListAdapter

    // Compose-side states the dialogs and sheets read; a handler clears one by setting null.
    val dialogState: MutableState<Any?> = mutableStateOf(null)
    val overlayState: MutableState<Any?> = mutableStateOf(null)
    val selectionState: MutableState<Any?> = mutableStateOf(null)
    val secondarySelectionState: MutableState<Any?> = mutableStateOf(null)
    @JvmField
    val selectedReviewState: MutableState<Any?> = mutableStateOf(null)
    /**
     * Setting this to true opens the catalog sources sheet through the snapshotFlow collector in
     * onCreate.
     */
    val showDialog: MutableState<Boolean> = mutableStateOf(false)

    var activeDialog: Dialog? = null
    var episodeDialog: Dialog? = null
    var headerView: TextView? = null
    var ratingJob: Job? = null
    /**
     * Held as Any. reloadRatings acts only when it is a WorkRatingController, and bindRatings
     * shows the ratings row whenever it is non-null.
     */
    var ratingController: Any? = null
    /** The user's own review of the shown work: the review editor saves through it and the report dialog sends through it. */
    var catalogStore: CatalogStore? = null
    var ratingRequestKey: String? = null
    var hasPendingSync = false
    var expanded = false
    var isBusy = false
    /**
     * runPosted sets this to true and nothing resets it, so the first load starts at most once per
     * activity instance.
     */
    var isLoaded = false

    // Holders the sheets, dialogs and loaders keep on the page while they are shown or running.
    var actionSheet: Dialog? = null
    var dialog: Dialog? = null
    var selectionAdapter: ArrayAdapter<String>? = null
    var episodePickerAdapter: EpisodeAdapter2? = null
    var compactEpisodeAdapter: EpisodeAdapter2? = null
    var subtitleView: TextView? = null
    var activeDialogItem: Any? = null
    var activeDialogAnchor: View? = null
    var pendingAction: (() -> Unit)? = null
    var pendingResult: Any? = null
    /** Set when the item must be reloaded on the next refresh click. */
    var pendingRefresh = false
    var ratingsResult: Any? = null
    var ratingState: Any? = null
    var ratingKey: String? = null
    var ratingKeyId: String? = null
    /** Hosts the rating section below the ratings row; added to it on first use. */
    val ratingSectionComposeView: ComposeView by lazy { ComposeView(this).also { binding.ratingItemsRow.addView(it) } }
    var selectedArtworkUrl: String? = null
    /**
     * The id of the choice marked in the source row. A tap sets it, and updateSourceViews replaces
     * it with the effective id the coordinator returns.
     */
    var selectedId: String? = null
    var selectedMediaId: String? = null
    /**
     * The source row's choices as updateSourceViews last built them. The list is empty when the
     * coordinator's result says the row should not show.
     */
    var sourceItems: List<Any?> = emptyList()
    var playbackSourceGroups: Any? = null
    var playButtonStyle: Any? = null
    var activeRequestId = 0
    var currentRequestId = 0
    var playbackRequestId = 0
    /**
     * renderDetailsSurface reads this flag: false clips the overview to four lines, true lifts the
     * limit.
     */
    var detailsExpanded = false
    /**
     * updateListMode makes the episode list vertical when this is true and horizontal otherwise.
     */
    var isListMode = false
    @JvmField var isLoading = false
    var autoPlay = true
    /**
     * The scroll position renderDetailsSurface restores after the overview's line limit changes.
     */
    var savedScrollY = 0
    /**
     * The position applyPendingScroll scrolls to.
     */
    var scrollOffset = 0
    var dragStartY = 0f
    var lastClickTime = 0L
    /**
     * onMediaLoaded sets this. reloadIfChanged compares against it to reload once more than five
     * minutes have passed.
     */
    var loadedAtMillis = 0L
    /**
     * The states that dismissPrimaryDialog and dismissSecondaryDialog clear.
     */
    val primaryDialog: MutableState<Any?> = mutableStateOf(null)
    val secondaryDialog: MutableState<Any?> = mutableStateOf(null)
    /**
     * dismissSheet clears this state.
     */
    val sheetState: MutableState<Pair<Any?, Any?>?> = mutableStateOf(null)
    /**
     * reviewState below is this same object under another name, so a write through either one
     * shows or hides the same dialog.
     */
    val reviewDialogState: MutableState<Any?> = mutableStateOf(null)
    /** The hide dialog's state under the name StateSetter writes it by. */
    @JvmField val reviewState: MutableState<Any?> = reviewDialogState
    /** The review editor opened from the reviews section, with the score to start from. */
    val uiState: MutableState<Pair<Any?, Int?>?> = mutableStateOf(null)
    val pendingPlayback: MutableState<Any?> = mutableStateOf(null)
    val loadState: MutableState<Any?> = mutableStateOf(null)
    val selectionRequest: MutableState<Pair<Boolean, Int?>?> = mutableStateOf(null)

    /**
     * The order matters. The binding exists before any view is touched, and viewModel is set
     * before the adapters and observers that read it. The early finish returns before any lateinit
     * field is assigned.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMediaDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        binding.toolbar.setNavigationOnClickListener { finish() }

        // A missing extra gives null, and as? turns a value of another type into null too, so both
        // cases end in the early finish below.
        val type = intent.getSerializableExtra(EXTRA_MEDIA_TYPE) as? MediaType2
        val model = type?.let { createViewModel(it) }
        if (type == null || model == null) {
            // An intent without a known source or its item has nothing to show.
            finish()
            return
        }
        mediaType = type
        viewModel = model
        crossSourceCoordinator = CrossSourceManager(application, lifecycleScope)
        // The lambda lets the panel name seasons with the same text the season spinner shows.
        downloadPicker = SeasonDownloadPanel(this, viewModel, MediaDownloadManager.getInstance(this)) { getSeasonLabel(it) }

        actorAdapter = ActorListAdapter(ActorClickHandler(this))
        binding.actorRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.actorRecyclerView.adapter = actorAdapter
        binding.actorRecyclerView.addItemDecoration(MediaSpacingDecoration(this))

        // The adapter gets its callbacks as references bound to this activity. episodeProgressRef
        // supplies each row's played position and duration.
        episodeAdapter = EpisodeAdapter2(
            EpisodePickListener(BottomSheetDialog(this), this),
            ActivityClickReference(this),
            DetailItemReference(this),
            episodeProgressRef(this),
        )
        binding.episodeRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        binding.episodeRecyclerView.adapter = episodeAdapter
        // The list starts empty; its contents are filled in later.
        selectionAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, mutableListOf<String>())
        binding.selectionListView.adapter = selectionAdapter

        binding.playButton.setOnClickListener(ActivityClickListener(this))
        binding.resourceOptionRow.setOnClickListener(BackClickListener(this))
        binding.seasonSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Binding the seasons selects the current one; only a different season is loaded.
                if (viewModel.seasons.value?.getOrNull(position) != viewModel.season.value) viewModel.selectSeason(position)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        binding.episodeCountText.setOnClickListener(EpisodePickerClickListener(this))
        binding.seasonChevron.setOnClickListener(ActionClickListener(this))
        binding.episodesTitleText.setOnClickListener(EpisodeSheetClickListener(this))
        binding.contentContainer.addOnLayoutChangeListener(SizeChangeListener(this))
        // Posted, so it runs after onCreate returns, on a later turn of the main thread's queue.
        binding.root.post(ScrollAndTouchSetup(this))

        // A second observer of the same LiveData keeps the cross-source lookup in step with the
        // shown item.
        viewModel.media.observe(this, MediaDetailCallback(0, this))
        viewModel.media.observe(this) { updateCrossSourceSelection() }
        viewModel.error.observe(this) { DialogFunction(1, this)(it) }
        // A change to the season list and a change to the selected season both rebuild the
        // spinner, because either one moves the selected index.
        viewModel.seasons.observe(this) { bindSeasons() }
        viewModel.season.observe(this) { bindSeasons() }
        viewModel.episodes.observe(this) { DownloadsCallbacks(1, this)(it) }
        // The selected episode is marked in the adapter and handed to the cross-source lookup, so
        // another source's copy of that episode can be offered.
        viewModel.episode.observe(this) {
            episodeAdapter.setSelectedEpisode(it)
            updateCrossSourceSelection()
        }
        viewModel.state.observe(this) { refreshEpisodeState() }
        // true shows the spinner. Any other value, null included, hides it and redraws the episode
        // header and container.
        viewModel.loading.observe(this) { if (it == true) prepareEpisodeSwitch() else completeEpisodeSwitch() }
        // A null message is skipped, so clearing the error shows nothing.
        viewModel.errorMessage.observe(this) { message -> message?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() } }
        // snapshotFlow emits only when the value changes, so the flag has to go back to false
        // before a later true can open the sheet again.
        lifecycleScope.launch { snapshotFlow { showDialog.value }.collect { if (it) showCatalogSources() } }
        lifecycleScope.launch {
            // Each emission replaces the panel's seasons with the current download list, and the
            // panel then redraws. The unchecked cast reads the list's items as
            // MediaDownloadEntity.
            MediaDownloadManager.getInstance(this@MediaDetailActivity).observeDownloads().collect {
                @Suppress("UNCHECKED_CAST")
                downloadPicker.seasons = it as List<MediaDownloadEntity>
                downloadPicker.refresh()
            }
        }
        lifecycleScope.launch { collectCrossSourceUpdates() }
        // The play button follows the style chosen in General settings.
        lifecycleScope.launch { AppearanceSettingsHolder.current(this@MediaDetailActivity); AppearanceSettingsHolder.currentStyle.collect(StateCollector(0, this@MediaDetailActivity)) }
        binding.root.post(ActivityRunnable(this))

        // The review panel, sheet and dialogs are Compose; they draw in their own windows.
        val dialogHost = ComposeView(this)
        dialogHost.setContent {
            MediaDetailContent(this@MediaDetailActivity)()
            DetailContentComposable2(this@MediaDetailActivity)()
        }
        // The zero-by-zero size keeps the host out of the layout while it stays attached, and the
        // Compose content needs that attachment to run.
        addContentView(dialogHost, ViewGroup.LayoutParams(0, 0))
    }

    /** Builds the view model for the source the intent names; null when its extras are missing. */
    private fun createViewModel(type: MediaType2): MediaDetailViewModel<*, *, *>? = when (type) {
        // ViewModelProvider hands back the view model that already exists for this activity, for
        // example after a rotation, so each factory builds one only the first time.
        MediaType2.CATALOG -> intent.getParcelableExtra<CatalogTarget>(EXTRA_CATALOG_TARGET)?.let {
            ViewModelProvider(this, DetailViewModelFactory(it, this))[EpisodeSelectionViewModel::class.java]
        }
        MediaType2.EMBY -> intent.getParcelableExtra<EmbyMediaWrapper>(EXTRA_EMBY_MEDIA)?.let {
            // The client is built from the wrapper's connection settings, with missing parts as
            // empty text. It gets the same config and auth, so its calls reach the server the item
            // came from with the same login.
            val client = EmbyClient(it.mediaSourceType, it.connectConfig.scheme.orEmpty(), it.connectConfig.host.orEmpty(), it.connectConfig.port.orEmpty())
            client.connectConfig = it.connectConfig
            client.auth = it.auth
            ViewModelProvider(this, ViewModelFactory(it, client))[EmbySeasonRepository::class.java]
        }
        MediaType2.LOCAL -> intent.getParcelableExtra<HomeMedia>(EXTRA_LOCAL_MEDIA)?.let {
            ViewModelProvider(this, CatalogViewModelFactory(it, this))[LocalMediaDetailViewModel::class.java]
        }
        MediaType2.PLEX -> {
            // A Plex page needs both the item and its server resource; a missing one gives a null
            // view model and the page finishes.
            val media = intent.getParcelableExtra<PlexMedia>(EXTRA_PLEX_MEDIA)
            val resource = intent.getParcelableExtra<PlexResource>(EXTRA_PLEX_RESOURCE)
            if (media == null || resource == null) null else {
                // The Plex client is the shared instance from getInstance. The factory is built
                // inline around the wrapped item.
                val client = PlexApiClient.getInstance(this)
                val factory = viewModelFactory { initializer { MediaEpisodeLoader(PlexMediaWrapper(media, resource), client) } }
                ViewModelProvider(this, factory)[MediaEpisodeLoader::class.java]
            }
        }
    }

    /** The shown item's title; a late logo load checks it still matches. */
    val name: String?
        get() = if (this::viewModel.isInitialized) currentMedia()?.title else null

    /** Wide screens lay the play row out at full width. */
    val isWide: Boolean
        get() = resources.configuration.screenWidthDp >= 600

    /** The item as the view model last loaded it. */
    private fun currentMedia(): MediaItem? = viewModel.media.value

    fun setLoading(loading: Boolean) {
        // isLoading mirrors the spinner, so code can check the state without reading the view.
        isLoading = loading
        binding.loadingProgress.visibility = if (loading) View.VISIBLE else View.GONE
    }

    /**
     * Same as setLoading. Many one-line members below likewise forward to a single renderer under
     * another name and add no behavior.
     */
    fun updateLoading(isLoading: Boolean) = setLoading(isLoading)

    fun showContent() {
        // The spinner is hidden before the content is revealed.
        setLoading(false)
        binding.contentContainer.visibility = View.VISIBLE
    }

    /** Series show the season and episode rows; movies hide them. */
    fun headerStyle(): Boolean = viewModel.isSeriesMode()

    fun headerState(): Boolean = headerStyle()

    fun headerMode(): Boolean = headerStyle()

    /**
     * One flag drives all three series-only views, so with false the season controls and the
     * episode list all hide.
     */
    fun applyHeaderStyle(series: Boolean) {
        binding.episodesContainer.visibility = if (series) View.VISIBLE else View.GONE
        binding.seasonSpinner.visibility = if (series) View.VISIBLE else View.GONE
        binding.seasonChevron.visibility = if (series) View.VISIBLE else View.GONE
    }

    fun renderHeader(series: Boolean) = applyHeaderStyle(series)

    fun applyHeaderMode(series: Boolean) = applyHeaderStyle(series)

    fun updateHeader() = bindHeader()

    fun updateHeaderViews() = bindHeader()

    /** Title, year and artwork of the current item. */
    fun bindHeader() {
        // With no item loaded yet, the header is left as it is.
        val media = currentMedia() ?: return
        val title = media.title.orEmpty()
        binding.titleText.text = title
        binding.toolbarTitle.text = title
        // The first four characters of releaseDate are the year: "2019-05-03" gives "2019", and a
        // shorter value is shown whole.
        binding.yearText.text = media.releaseDate?.take(4).orEmpty()
        binding.yearText.visibility = if (binding.yearText.text.isNullOrBlank()) View.GONE else View.VISIBLE
        // Glide loads the backdrop, or the poster when there is no backdrop. With neither, the old
        // image stays.
        artworkUrl(media)?.let { url ->
            com.bumptech.glide.Glide.with(this).load(url).into(binding.posterBackgroundImage)
        }
    }

    fun bindLogo() {
        // The text title is always shown and the logo image hidden here.
        binding.detailLogoImage.visibility = View.GONE
        binding.titleText.visibility = View.VISIBLE
    }

    fun updateLogoDescription(url: String?, tag: Any?) {
        // The description changes only while no artwork is selected or the load is for the
        // selected URL, so a late load for another image does not relabel the logo.
        if (selectedArtworkUrl == null || selectedArtworkUrl == url) {
            binding.detailLogoImage.contentDescription = currentMedia()?.title
        }
    }

    fun bindMedia(content: Any?) {
        // Content that is not a MediaItem refreshes only the header.
        bindHeader()
        (content as? MediaItem)?.let { bindOverview(it) }
    }

    fun bindMediaInfo(media: MediaItem) {
        bindHeader()
        bindOverview(media)
        updateGenres()
    }

    fun bindDetails(details: Any?) {
        // details is not read; the views are refilled from the current item.
        bindHeader()
        updateOverview()
        updateGenres()
    }

    fun bindOverview(media: MediaItem) {
        val overview = media.overview.orEmpty()
        binding.overviewText.text = overview
        // A blank overview hides its whole container, not just the text.
        binding.overviewContainer.visibility = if (overview.isBlank()) View.GONE else View.VISIBLE
    }

    fun updateOverview() {
        currentMedia()?.let { bindOverview(it) }
    }

    fun updateGenres() {
        val genres = currentMedia()?.genres.orEmpty()
        // Genres are joined with slashes: [Drama, Crime] gives "Drama / Crime".
        binding.genresText.text = genres.joinToString(" / ")
        binding.genresText.visibility = if (genres.isEmpty()) View.GONE else View.VISIBLE
    }

    /** Year and rating under the title. */
    fun updateMetadataRow() {
        val media = currentMedia() ?: return
        // Only the parts that exist are joined. A releaseDate of "2019-05-03" with a voteAverage
        // of 6.5 gives "2019 · 6.5", and a zero or negative average drops the rating.
        // String.format uses the default locale, so some locales print a decimal comma.
        val parts = listOfNotNull(
            media.releaseDate?.take(4)?.takeIf { it.isNotBlank() },
            media.voteAverage.takeIf { it > 0 }?.let { String.format("%.1f", it) },
        )
        // This writes into yearText, replacing the bare year bindHeader put there.
        binding.yearText.text = parts.joinToString(" · ")
        binding.detailMetaRow.visibility = if (parts.isEmpty()) View.GONE else View.VISIBLE
    }

    fun updateInfoRows() = updateMetadataRow()

    fun updateInfoSection() = updateMetadataRow()

    fun updateMetadata() {
        // The header runs first because bindHeader writes the bare year into the yearText that the
        // metadata row then overwrites.
        bindHeader()
        updateMetadataRow()
        updateGenres()
    }

    fun refreshMetadata() = updateMetadata()

    fun refreshContent() {
        updateMetadata()
        updateOverview()
        updateEpisodes()
    }

    fun refreshDetailViews() = refreshContent()

    fun refreshState() = refreshContent()

    fun refreshResources() = updateSourceViews()

    /** The ratings row shows while a rating controller is attached. */
    fun bindRatings() {
        binding.ratingsScroll.visibility = if (ratingController != null) View.VISIBLE else View.GONE
    }

    /** Runs an action the page's handlers hand it, on the main thread. */
    fun runAction(action: () -> Unit) {
        action()
    }

    fun updateSelectedResolution() = updateSourceViews()

    fun refreshExtras() {
        // The similar section shows only when its adapter has rows; a missing adapter counts as
        // zero rows.
        binding.similarContainer.visibility = if ((binding.similarRecyclerView.adapter?.itemCount ?: 0) > 0) View.VISIBLE else View.GONE
    }

    fun refreshFileDetails() = updateSourceViews()

    fun renderDetailsSurface(animate: Boolean) {
        // animate is not read. The saved scroll position is restored in a posted step, after the
        // layout change the new line limit causes.
        binding.overviewText.maxLines = if (detailsExpanded) Int.MAX_VALUE else 4
        binding.scrollView.post { binding.scrollView.scrollTo(0, savedScrollY) }
    }

    /** Played progress of the item, e.g. "42%"; hidden when never played. */
    fun updateProgress() {
        val fraction = currentMedia()?.progressFraction
        // A null or zero fraction hides the text.
        if (fraction == null || fraction <= 0.0) {
            binding.playProgressText.visibility = View.GONE
        } else {
            // toInt truncates, so 0.425 gives "42%" and 0.999 gives "99%".
            binding.playProgressText.text = "${(fraction * 100).toInt()}%"
            binding.playProgressText.visibility = View.VISIBLE
        }
    }

    fun refreshProgress() = updateProgress()

    fun updatePlayed() = updateProgress()

    fun updatePlayButton() {
        val media = currentMedia()
        // With no item the button is disabled and its container hidden. Progress is refreshed
        // either way.
        binding.playButton.isEnabled = media != null
        binding.playButtonContainer.visibility = if (media != null) View.VISIBLE else View.GONE
        updateProgress()
    }

    fun refreshPlayButton() = updatePlayButton()

    fun updatePlayButtonVisibility() = updatePlayButton()

    fun updatePlayButtonGlow() = binding.playButton.invalidate()

    fun applyPlayButtonStyle() {
        (playButtonStyle as? AppearanceSetting)?.let { binding.playButton.setText(it.labelRes) }
        updatePlayButtonGlow()
    }

    fun updatePlayerLayout() {
        val params = binding.playButtonContainer.layoutParams
        // At 600dp or wider the container wraps its content; narrower screens give it the full
        // width.
        params.width = if (isWide) ViewGroup.LayoutParams.WRAP_CONTENT else ViewGroup.LayoutParams.MATCH_PARENT
        binding.playButtonContainer.layoutParams = params
    }

    fun refreshLayout() = updatePlayerLayout()

    /**
     * invalidateOptionsMenu makes the system rebuild the options menu, so its items are
     * recomputed.
     */
    fun updateFavorite() = invalidateOptionsMenu()

    fun updateFavoriteButton() = invalidateOptionsMenu()

    fun updateActions() = updateActions(true)

    /**
     * animate is not read.
     */
    fun updateActions(animate: Boolean) {
        updatePlayButton()
        invalidateOptionsMenu()
    }

    /** The source row: this item's own source and the other sources that hold the same title, the selected one marked. */
    fun updateSourceViews() {
        // An item that is not a PlaybackRecord counts as null here and gives no chapters.
        val media = currentMedia() as? PlaybackRecord
        // The files come from the selected episode's tags when it is a LocationRecord, otherwise
        // from the item's chapters. When neither exists, the list is empty.
        val files = (viewModel.episode.value?.let { (it as? app.media.LocationRecord)?.tags } ?: media?.chapters).orEmpty()
        // The coordinator combines these files with the other sources' copies, decides whether the
        // row shows, and picks which id counts as selected.
        val result = crossSourceCoordinator.buildChoiceResult(emptyList(), app.ui.compose.PlayableMediaSource.of(files), crossSourceCoordinator.currentSeason, selectedId)
        sourceItems = if (result.showsSource) result.choices else emptyList()
        selectedId = result.effectiveSelectedId
        // The row is rebuilt from scratch on every call, so the tap handler below can simply call
        // this again to move the marking.
        binding.resourceOptionRow.removeAllViews()
        for (choice in sourceItems.filterIsInstance<DetailPlayableChoice>()) {
            binding.resourceOptionRow.addView(TextView(this).apply {
                text = "${choice.sourceName} · ${choice.displayTitle(context)}"
                isSelected = choice.id == selectedId
                setTextColor(getColor(if (isSelected) R.color.detail_source_selected else R.color.detail_source_text))
                setPadding(dp(12), dp(8), dp(12), dp(8))
                // A tap records the choice with the coordinator, then rebuilds the row with that
                // choice marked.
                setOnClickListener {
                    selectedId = choice.id
                    crossSourceCoordinator.rememberSource(choice)
                    updateSourceViews()
                }
            })
        }
        // The scroll hides when no choice was added.
        binding.resourceSelectorScroll.visibility = if (binding.resourceOptionRow.childCount > 0) View.VISIBLE else View.GONE
    }

    fun refreshSources() = updateSourceViews()

    fun refreshSourceInfo() = updateSourceViews()

    fun refreshSourceState() = updateSourceViews()

    fun refreshSourceSelection() = updateSourceViews()

    fun renderPlaybackSources() = updateSourceViews()

    fun bindVersions() = updateSourceViews()

    /** The season spinner lists the loaded seasons and marks the current one. */
    fun bindSeasons() {
        val seasons = viewModel.seasons.value.orEmpty()
        val labels = seasons.map { getSeasonLabel(it) }
        binding.seasonSpinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, labels)
        // indexOf needs the selected season to equal an entry of the list. A result of -1 skips
        // setSelection, so the spinner shows the new adapter's first row.
        val current = seasons.indexOf(viewModel.season.value)
        if (current >= 0) binding.seasonSpinner.setSelection(current)
        // Zero or one season hides the spinner. applyHeaderStyle also sets this view's visibility,
        // so whichever runs last decides.
        binding.seasonSpinner.visibility = if (seasons.size > 1) View.VISIBLE else View.GONE
    }

    fun updateSeasons() = bindSeasons()

    fun refreshSeasons() = bindSeasons()

    fun updateEpisodes() = updateEpisodeUi()

    fun refreshEpisodes() = updateEpisodeUi()

    /**
     * Redraws every row, for example after watched marks changed.
     */
    fun refreshEpisodeState() = episodeAdapter.notifyDataSetChanged()

    fun updateEpisodeHeader() {
        val count = viewModel.episodes.value?.size ?: 0
        binding.episodeCountText.text = count.toString()
        binding.episodeCountText.visibility = if (count > 0) View.VISIBLE else View.GONE
    }

    fun refreshEpisodeHeader() = updateEpisodeHeader()

    fun updateEpisodeUi() {
        updateEpisodeHeader()
        // A null or empty episode list hides the episodes container.
        binding.episodesContainer.visibility = if (viewModel.episodes.value.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    fun updateListMode() {
        // A layout manager that is not a LinearLayoutManager leaves the list unchanged.
        val manager = binding.episodeRecyclerView.layoutManager as? LinearLayoutManager ?: return
        manager.orientation = if (isListMode) LinearLayoutManager.VERTICAL else LinearLayoutManager.HORIZONTAL
    }

    fun prepareEpisodeSwitch() = setLoading(true)

    fun completeEpisodeSwitch() {
        setLoading(false)
        updateEpisodeUi()
    }

    fun pauseSeriesViews() {
        // suppressLayout(true) stops the list from laying out again until resumeSeriesViews turns
        // it back on. The two calls must be paired, or the list stays frozen.
        binding.episodeRecyclerView.suppressLayout(true)
    }

    fun resumeSeriesViews() {
        binding.episodeRecyclerView.suppressLayout(false)
    }

    /**
     * Each of these download members redraws the panel from its current seasons.
     */
    fun updateDownloadState() = downloadPicker.refresh()

    fun refreshDownloadState() = downloadPicker.refresh()

    fun updateDownloadUi() = downloadPicker.refresh()

    fun updateDownloadButton() = downloadPicker.refresh()

    fun onSelectionsUpdated() = downloadPicker.refresh()

    fun onMediaLoaded() {
        loadedAtMillis = System.currentTimeMillis()
        refreshContent()
    }

    fun reloadIfChanged() {
        // RELOAD_AFTER_MILLIS is five minutes. If the item loaded at 0, a call at 300001 ms
        // reloads and a call at exactly 300000 ms does not.
        if (System.currentTimeMillis() - loadedAtMillis > RELOAD_AFTER_MILLIS) reload()
    }

    fun loadSources() = updateSourceViews()


    /** The episode's watched state, with the marks the user set on this page over the source's own flag. */
    @Suppress("UNCHECKED_CAST")
    fun isWatched(episode: Any?): Boolean =
        episode is app.data.model.Episode && (viewModel as MediaDetailViewModel<*, *, app.data.model.Episode>).isChecked(episode)

    /**
     * Same as isWatched.
     */
    fun episodeWatched(episode: Any?): Boolean = isWatched(episode)

    /** A row's played position and duration, from the episode's playback range. */
    fun episodeProgressForDisplay(episode: Any?): Pair<Double?, Double?>? {
        // An episode without a range shows no progress. Each end that is not a Number becomes
        // null, so (120, 3600L) gives (120.0, 3600.0).
        val range = (episode as? Episode)?.progressPair ?: return null
        return (range.first as? Number)?.toDouble() to (range.second as? Number)?.toDouble()
    }

    fun labelFor(item: Any?): String = getSeasonLabel(item)

    /**
     * The item's toString is used; a null item gives "null".
     */
    fun selectionLabel(item: Any?): String = item.toString()

    fun showSeasonPicker() {
        // Opens the spinner's dropdown as if it had been tapped.
        binding.seasonSpinner.performClick()
    }

    /** An episode's menu: marks it watched or not. */
    fun showEpisodeActions(episode: Any?, anchor: View) {
        // The item and anchor are kept on the page even when the item is not an Episode and no
        // menu opens.
        activeDialogItem = episode
        activeDialogAnchor = anchor
        val selectedEpisode = episode as? Episode ?: return
        val itemId = selectedEpisode.id
        val popup = PopupMenu(this, anchor)
        // The single checkable item starts in the current watched state. ToggleItemMenuListener
        // gets the episode and its id to change that state.
        popup.menu.add(R.string.media_card_watched).apply {
            isCheckable = true
            isChecked = isWatched(episode)
            setOnMenuItemClickListener(ToggleItemMenuListener(this@MediaDetailActivity, itemId, selectedEpisode))
        }
        popup.show()
    }

    /** The sheet saved the user's review: it closes and the ratings section shows the new review. */
    fun onSheetSelection(selection: Any?) {
        // The sheet state is cleared before the ratings reload starts.
        dismissSheet()
        reloadRatings()
    }

    /** Loads the ratings section of the shown work again, e.g. after the user saved or hid a review. */
    fun reloadRatings() {
        // Nothing happens without a WorkRatingController or a rating target. An item has no target
        // when it lacks a TMDB id or is neither a movie nor a series.
        val controller = ratingController as? WorkRatingController ?: return
        val target = viewModel.media.value?.let { mediaInfoOf(it) } ?: return
        // The new job replaces the one held in ratingJob.
        ratingJob = lifecycleScope.launch { controller.load(target) }
    }

    fun dismissPrimaryDialog() {
        primaryDialog.value = null
    }

    fun dismissSecondaryDialog() {
        secondaryDialog.value = null
    }

    fun createInfoDialog(title: String): Pair<BottomSheetDialog, LinearLayout> = createSheet(title)

    /** Runs a review action right away; the action itself reports its failure. */
    fun runReviewAction(action: () -> Unit) {
        action()
    }

    /** Runs block each time the page is started, cancelling it when the page stops. */
    fun repeatOnDetailLifecycle(block: suspend () -> Unit) {
        // The outer launch ends when the activity is destroyed. Inside it, repeatOnLifecycle
        // starts block anew on each start.
        lifecycleScope.launch { repeatOnLifecycle(Lifecycle.State.STARTED) { block() } }
    }

    fun applyPendingScroll() {
        binding.scrollView.post { binding.scrollView.scrollTo(0, scrollOffset) }
    }

    /**
     * dp(12) on a density-2.0 screen gives 24 pixels. Fractions are truncated, so 3 at density 1.5
     * gives 4.
     */
    fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    fun dpToPx(value: Int): Int = dp(value)

    /** Reloads the item from its source. */
    fun refresh() {
        // refresh and reload both pass true, while runPosted's first load passes false.
        viewModel.reloadEpisodes(true)
    }

    fun reload() {
        viewModel.reloadEpisodes(true)
    }

    /** Posted once the first layout is done: starts the first load. */
    fun runPosted() {
        // isLoaded is never reset, so a second post of the runnable does nothing.
        if (!isLoaded) {
            isLoaded = true
            // The view models start their first load as they are built; only one that has not starts it here.
            if (viewModel.error.value == null) viewModel.reloadEpisodes(false)
        }
    }

    fun onActionClick() {
        startPlayback()
    }

    fun onLayoutSizeChanged() {
        // A size change of the content measures the floating play container again.
        binding.floatingPlayContainer.requestLayout()
    }

    /** Plays the shown item, or its selected episode, from the source picked in the source row; a catalog work first asks for a source. */
    fun startPlayback() {
        MediaDetailAction2(0, this)()
    }

    /** The sources of the user's libraries that hold the shown catalog work, in a sheet; a tap plays the title from that source. */
    fun showCatalogSources() {
        // Only catalog pages have an EpisodeSelectionViewModel; on other pages this returns
        // without a sheet.
        val model = viewModel as? EpisodeSelectionViewModel ?: return
        val (sheet, content) = createSheet(getString(R.string.detail_source_sheet_title))
        val status = TextView(this).apply {
            text = getString(R.string.media_source_loading)
            setPadding(dp(24), dp(12), dp(24), dp(20))
        }
        // The status line shows the loading text until the options arrive.
        content.addView(status)
        sheet.setOnDismissListener { DetailCallback(0, this)() }
        sheet.show()
        // The load runs in lifecycleScope, so closing the page cancels it.
        lifecycleScope.launch {
            val options = runCatching { model.loadPlaybackOptions() }
            (options.exceptionOrNull() as? CancellationException)?.let { throw it }
            // The status takes the error's message, or the no-source text when there is none. It
            // stays visible only when no option came back, so a failure with the message "timeout"
            // shows "timeout".
            status.text = options.exceptionOrNull()?.message ?: getString(R.string.detail_source_none)
            status.visibility = if (options.getOrNull().isNullOrEmpty()) View.VISIBLE else View.GONE
            for (option in options.getOrNull().orEmpty()) {
                content.addView(TextView(this@MediaDetailActivity).apply {
                    // The source name and specification are joined and null parts dropped, so
                    // "Home" with "1080p" gives "Home · 1080p".
                    text = listOfNotNull(option.sourceName, option.specificationText).joinToString(" · ")
                    setPadding(dp(24), dp(14), dp(24), dp(14))
                    setOnClickListener {
                        sheet.dismiss()
                        // The option's resolved playback goes straight to PlaybackHelper, not
                        // through this page's startPlayback.
                        val playback = option.playback
                        PlaybackHelper.launchPlayer(this@MediaDetailActivity, playback.media, playback.season, playback.episode, playback.episodeList)
                    }
                })
            }
        }
    }

    /** Hands the shown item and its selected episode to the cross-source lookup, which finds the title in the user's other sources. */
    fun updateCrossSourceSelection() {
        val media = currentMedia() as? PlaybackRecord ?: return
        // Catalog pages return here; their sources are listed by showCatalogSources.
        if (viewModel is EpisodeSelectionViewModel) return
        val episode = viewModel.episode.value
        // An inactive item sends EMPTY. Otherwise the key pairs the season's count with the
        // episode's number, and either of them may be null.
        val key = if (media.isActive) CrossSourceSelectionKey(viewModel.season.value?.count, episode?.episodeNumber) else CrossSourceSelectionKey.EMPTY
        crossSourceCoordinator.updateSelection(media, key, null)
    }

    /**
     * Opens the player on [media], or on its [episode] with the season's episodes as the playlist.
     * [startMediaItem] is the chosen one of [sources]; [episodePosition] is the picker row it came from.
     */
    fun startPlayback(
        media: MediaItem,
        season: Parcelable? = null,
        episode: Episode? = null,
        sources: List<*>? = null,
        startMediaItem: Any? = null,
        episodePosition: Int = -1,
    ) {
        val intent = Intent(this, PlayerActivity::class.java).apply {
            putExtra("extra_media", media)
            season?.let { putExtra("extra_season", it) }
            if (episode != null) {
                putExtra("extra_episode", episode)
                // The whole loaded episode list goes along as the playlist only when an episode is
                // given.
                viewModel.episodes.value?.let { putParcelableArrayListExtra("extra_episode_list", ArrayList<Episode>(it)) }
            }
            // The file index is the chosen item's position in sources, so the second of three
            // files gives 1. A missing list, or an item not in it, leaves the extra out.
            val fileIndex = sources?.indexOf(startMediaItem) ?: -1
            if (fileIndex >= 0) putExtra("extra_selected_file_index", fileIndex)
        }
        startActivity(intent)
    }

    /** The playable choices the source row lists, and the id of the selected one. */
    class SourceSelection(val items: List<DetailPlayableChoice>, val id: String?)

    /**
     * Only DetailPlayableChoice entries are returned; any other entries in sourceItems are
     * dropped.
     */
    fun sourceSelection(): SourceSelection = SourceSelection(sourceItems.filterIsInstance<DetailPlayableChoice>(), selectedId)

    /** Other sources of the work still being looked up. */
    fun pendingSources(): List<Any> = crossSourceCoordinator.pendingChoices

    /** Plays a choice from another source on that source; false when it carries no resolved playback. */
    fun playSource(choice: DetailPlayableChoice): Boolean {
        val playback = choice.externalPlayback ?: return false
        PlaybackHelper.launchPlayer(this, playback.media, playback.season, playback.episode, playback.episodeList)
        return true
    }

    fun showSourcePicker() {
        // Toggles the source row between shown and hidden.
        binding.resourceSelectorScroll.visibility =
            if (binding.resourceSelectorScroll.visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    fun showDownloadPicker() {
        downloadPicker.refresh()
    }

    fun dismissSheet() {
        sheetState.value = null
    }

    /** A bottom sheet with a title row; returns the sheet and the column its content goes in. */
    fun createSheet(title: String): Pair<BottomSheetDialog, LinearLayout> {
        val dialog = BottomSheetDialog(this)
        val content = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
        val titleView = TextView(this).apply {
            text = title
            textSize = 18f
            setTextColor(getColor(R.color.dialog_text_primary))
            setPadding(dp(24), dp(20), dp(24), dp(12))
        }
        // The title row spans the full width above the content.
        content.addView(titleView, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        dialog.setContentView(content)
        dialog.setOnShowListener(BottomSheetShowListener(dialog, this))
        // Callers add their rows to the returned column and show the dialog themselves.
        return dialog to content
    }

    /** A season's own label, else "Season 2" from its number. */
    fun getSeasonLabel(season: Any?): String {
        // A value that is not a CountedRecord falls back to its toString, and null gives empty
        // text.
        val record = season as? CountedRecord ?: return season?.toString().orEmpty()
        // A missing or blank label uses the count, so count 2 fills the season-count string with
        // "2".
        return record.label?.takeIf { it.isNotBlank() } ?: getString(R.string.discover_more_state_season_count, record.count.toString())
    }

    companion object {
        /** The rating target of a catalog or home item with a TMDB id; items of other sources have none. */
        @JvmStatic
        fun mediaInfoOf(item: MediaItem): WorkRatingTarget? {
            // Only catalog and home items carry a TMDB id, and a blank id counts as none.
            val tmdbId = when (item) {
                is CatalogWork -> item.tmdbId
                is MelreLioHomeMedia -> item.tmdbId
                else -> null
            }?.takeIf { it.isNotBlank() } ?: return null
            // isMovie is checked first, so an item flagged as both a movie and a series is rated
            // as a movie.
            val type = when {
                item.isMovie -> MediaType.MOVIE
                item.isTvSeries -> MediaType.TV
                else -> return null
            }
            return WorkRatingTarget(type, tmdbId)
        }

        /** The cast of a catalog, Emby or local item; a Plex item's cast has no [Actor] form to list. */
        @JvmStatic
        fun actorsOf(item: MediaItem): List<Actor> = when (item) {
            is CatalogWork -> item.cast.map { app.catalog.CatalogActor(it.id, it.tmdbId, it.name, it.role, it.profilePath) }
            is app.catalog.CatalogWork -> item.castMembers
            is EmbyMediaWrapper -> item.markers
            is app.ui.compose.LocalMediaItem -> item.actors.map { app.catalog2.LocalActorWrapper(it.actorId, it.tmdbId, it.name, it.role, it.avatarPath, it.order) }
            else -> emptyList()
        }

        /** The episode rows' progress reference, bound to [activity]. */
        @JvmStatic
        fun episodeProgressRef(activity: MediaDetailActivity): MediaDetailItemRef = MediaDetailItemRef(
            1, activity, MediaDetailActivity::class.java, "episodeProgressForDisplay",
            "episodeProgressForDisplay(Ljava/lang/Object;)Lkotlin/Pair;", 0,
        )

        /** Compose stability marker the generated callers read. */
        @JvmField
        val stability: Int = 0

        /**
         * 5 × 60 × 1000 = 300000 milliseconds.
         */
        private const val RELOAD_AFTER_MILLIS = 5 * 60 * 1000L

        /**
         * createViewModel reads the item from the extra under these keys, and extra_media_type
         * picks which key it reads.
         */
        const val EXTRA_MEDIA_TYPE = "extra_media_type"
        const val EXTRA_CATALOG_TARGET = "extra_catalog_target"
        const val EXTRA_EMBY_MEDIA = "extra_emby_media"
        const val EXTRA_LOCAL_MEDIA = "extra_local_media"
        const val EXTRA_PLEX_MEDIA = "extra_plex_media"
        const val EXTRA_PLEX_RESOURCE = "extra_plex_resource"

        /**
         * Each new builder delegates to MediaDetailIntents, and the create builders below are
         * aliases of the new ones.
         */
        @JvmStatic
        fun newCatalogIntent(context: Context, target: CatalogTarget): Intent = MediaDetailIntents.newCatalogIntent(context, target)

        @JvmStatic
        fun newEmbyIntent(context: Context, media: EmbyMediaWrapper): Intent = MediaDetailIntents.newEmbyIntent(context, media)

        @JvmStatic
        fun newLocalIntent(context: Context, media: HomeMedia): Intent = MediaDetailIntents.newLocalIntent(context, media)

        @JvmStatic
        fun newPlexIntent(context: Context, media: PlexMedia, resource: PlexResource): Intent =
            MediaDetailIntents.newPlexIntent(context, media, resource)

        @JvmStatic
        fun createEmbyIntent(context: Context, media: EmbyMediaWrapper): Intent = newEmbyIntent(context, media)

        @JvmStatic
        fun createPlexIntent(context: Context, media: PlexMedia, resource: PlexResource): Intent = newPlexIntent(context, media, resource)

        /** Shows a failed action as a short toast with the error's message. */
        @JvmStatic
        fun showError(activity: MediaDetailActivity, error: Throwable) {
            // A null or blank message falls back to the generic unknown-error text.
            val message = error.message?.takeIf { it.isNotBlank() } ?: activity.getString(R.string.error_unknown)
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
        }

        @JvmStatic
        fun showRatingError(activity: MediaDetailActivity, error: Throwable) {
            // Rating failures use the same toast as other actions.
            showError(activity, error)
        }

        /** The poster, or the backdrop when the item has no poster. */
        @JvmStatic
        fun posterUrlOf(item: MediaItem): String? =
            item.posterUrl?.takeUnless { it.isBlank() } ?: item.backdropUrl?.takeUnless { it.isBlank() }

        /** The backdrop, or the poster when the item has no backdrop. */
        @JvmStatic
        fun artworkUrl(item: MediaItem): String? =
            item.backdropUrl?.takeUnless { it.isBlank() } ?: item.posterUrl?.takeUnless { it.isBlank() }

        /** Year and genres, e.g. "2019 · Drama / Crime". */
        @JvmStatic
        fun subtitleFor(item: MediaItem): String =
            listOfNotNull(item.releaseDate?.take(4)?.takeIf { it.isNotBlank() }, item.genres.takeIf { it.isNotEmpty() }?.joinToString(" / "))
                .joinToString(" · ")
    }
}
