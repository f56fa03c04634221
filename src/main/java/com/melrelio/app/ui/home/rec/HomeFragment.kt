/*
 * Hosts the home screen: it inflates HomeBinding, wires the header's server selector, favorites
 * button and window insets, and installs three Compose surfaces that all receive this fragment:
 * the pane, a source pane placed inside the swipe layout, and an overlay. State lives in the view
 * model's LiveData, in local MutableStateFlows (layout mode, refreshing, swipe hint) and in the
 * "settings" preferences. Collectors and observers started in onViewCreated on the view lifecycle
 * react to that state. Two jobs track async work, and resetPane, clearLoading and onDestroyView
 * cancel them. The lateinit header views exist only after onViewCreated, so the methods that
 * update them check isInitialized first.
 */
package com.melrelio.app.ui.home.rec

import app.data.repository.PlayerSourcesRepository
import app.model.PlayerSource
import com.melrelio.app.data.database.MediaLibraryDatabase
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.SystemClock
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.commitNow
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import app.bytes.PanoramaSelectFunction0
import app.backdrop.FolderParentCallback
import app.backdrop.HomeFlows
import com.melrelio.app.data.model.MediaFolder.FolderType
import com.melrelio.app.data.model.MediaFolder
import app.ui.composables.HomeSwipeStateLambda
import app.data.model.ServerStatus
import app.media.ConnectionType
import app.media.MediaServerOverviewCache
import app.media.ServerAppearanceJson
import app.media.compactLabel
import app.home.flow.BackPressHandler
import app.home.flow.FavoritesClickListener
import app.home.flow.FolderViewModel
import app.home.flow.HomeRefreshReference
import app.home.flow.HomePaneContent
import app.home.flow.LiveDataObserverAdapter
import app.home.flow.MediaPickResultHandler
import app.home.flow.OverlayContent
import app.home.flow.RefreshClickListener
import app.home.flow.SourcesUpdatedLogger
import app.home.flow.CategoryChangeCollector
import app.home.flow.SkipFirstChangeCollector
import app.home.flow.SwipeStateCollector
import app.home.flow.UrlInputConfirmListener
import app.home.flow.ViewStartedCollector
import app.home.flow.ViewStartedSharedCollector
import app.home.flow.collectBackdropUrls
import app.home.flow.runSwipeHint
import app.home.pane.GuideState
import app.home.pane.HomeParams
import app.home2.ChartNavigationListener
import app.home2.ContentLambda
import app.json.ToolbarInsetsConstructor
import app.landing.SourceLandingProviderSpec
import app.ui.binding.HomeBinding
import app.mediasource.ui.BitmapLoader
import app.ui.compose.getAccentColorRes
import app.ui.compose.PlaybackState
import app.ui.compose2.FolderVisibilityHandler
import com.melrelio.app.MainActivity
import com.melrelio.app.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melrelio.app.ui.home.cloud.CloudStorageAddActivity
import com.melrelio.app.ui.player.DeferredLaunchAction
import app.mediadetail.LibraryIntents
import com.melrelio.app.ui.home.panorama.HomePanoramaFragment
import com.melrelio.app.ui.player.SelectionHandler
import java.text.BreakIterator
import kotlin.math.roundToInt
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/**
 * Serves as the parent callback for child folder views through navigateBack. It is also a chart
 * navigation listener whose overridden onBackdropTitleUpdated feeds setBackdropUrl.
 */
class HomeFragment : Fragment(), FolderParentCallback, ChartNavigationListener {
    /**
     * Non-null only from onCreateView until the end of onDestroyView. Methods that use binding!!
     * must only run while the view exists.
     */
    var binding: HomeBinding? = null

    /**
     * Keeps the raw value last passed to setBackdropUrl, even when a HomeFlows URL is the one
     * actually shown.
     */
    @JvmField var backdropUrl: String? = null

    /**
     * These header views are assigned in onViewCreated. Code that can run earlier checks
     * isInitialized before touching them.
     */
    lateinit var favoritesEntryButton: ImageView
    lateinit var serverSelectorContainer: View
    lateinit var serverIcon: ImageView
    lateinit var serverTitle: TextView
    lateinit var serverOfflineDot: View

    /**
     * Runs runSwipeHint and is started by maybeStartPanorama. resetPane cancels and clears it, and
     * a new start cancels the old one first.
     */
    var panoramaJob: Job? = null
    /**
     * Cancelled and cleared by clearLoading, and cancelled again in onDestroyView.
     */
    var stateJob: Job? = null
    /** Set by the TV home (HomeTabFragmentSwitcher) to focus its tab once this tab is shown. */
    var onPlayersReady: (() -> Boolean)? = null

    val viewModel: FolderViewModel by viewModels()
    /**
     * Lazy, so requireContext is only called on first use, once the fragment is attached. Its
     * statusFlow drives updateOfflineDot.
     */
    val serverChart: MediaServerOverviewCache by lazy { MediaServerOverviewCache.factory.getInstance(requireContext()) }
    /**
     * The "settings" file holds the swipe flags ("home_source_swipe_enabled",
     * "home_source_swipe_has_swiped", "home_source_swipe_has_shown_peek") and "server_layout".
     */
    val panePreferences: SharedPreferences by lazy {
        requireContext().getSharedPreferences("settings", Context.MODE_PRIVATE)
    }
    /**
     * Starts as CARDS and is replaced in onViewCreated from the stored "server_layout" value.
     */
    val layoutMode = MutableStateFlow(HomeParams.CARDS)
    /**
     * Set back to false by clearLoading.
     */
    val refreshing = MutableStateFlow(false)
    /** The swipe tip shows while the peek hint runs ([refreshing]). */
    val tipVisible: MutableStateFlow<Boolean> get() = refreshing
    private val swipeHint = MutableStateFlow(false)
    /**
     * Exposes the same flow object as the private swipeHint, so writes through either name change
     * both.
     */
    val swipeHintShown: MutableStateFlow<Boolean> = swipeHint
    /**
     * Stays at (false, false) until onViewCreated loads the persisted flags. canShowSwipeHint
     * reads hasSwiped and hasShownPeek from it.
     */
    var swipeState = GuideState(false, false)
    /**
     * Added to the back dispatcher in onViewCreated with viewLifecycleOwner, so it is removed when
     * the view is destroyed.
     */
    internal val backCallback = BackPressHandler(this)
    /**
     * Registered as a property initializer, because registerForActivityResult must be called
     * before the fragment is started. Picked documents go to MediaPickResultHandler.
     */
    val documentPicker: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.OpenDocument(), MediaPickResultHandler(this))

    /**
     * Update the server chip icon: a text or image badge for media servers,
     * otherwise the folder's icon resource.
     */
    fun updateServerIcon() {
        // May be called before onViewCreated assigns the header views, so it returns without doing
        // anything then.
        if (!::serverIcon.isInitialized) return
        val folder = viewModel.selectedFolder.value
        // Yields a badge drawable only for a media-server folder whose first source has an id.
        // Every return@run null falls through to the folder's resource icon below.
        val drawable: Drawable? = run {
            if (folder == null || folder.type != FolderType.MEDIA_SERVER) return@run null
            val firstId = folder.sources.firstOrNull()?.id ?: return@run null
            // Prefers the live copy of that source in viewModel.sources, matched by id, and falls
            // back to the folder's own first source.
            val source = viewModel.sources.value?.firstOrNull { it.id == firstId } ?: folder.sources.first()
            // 20 dp in pixels. At density 2.75 this gives 55 px, and the corner radius becomes
            // 0.28 × 55 = 15.4 px.
            val size = (20 * resources.displayMetrics.density).roundToInt()
            val context = requireContext()
            // Appearances are keyed by the plexResource selectionIdentifier. When the folder has
            // no plexResource, the key "source" is used.
            val appearance = ServerAppearanceJson.parseAppearances(source.userInfo)[folder.plexResource?.selectionIdentifier ?: "source"]
            val sizeF = size.toFloat()
            val radius = sizeF * 0.28f
            // With no parsed appearance the kind is STANDARD, which produces no badge.
            when (appearance?.inferIconKind() ?: ConnectionType.STANDARD) {
                ConnectionType.STANDARD -> null
                ConnectionType.TEXT -> {
                    // An empty string is drawn when compactLabel gives null.
                    val text = appearance?.iconText.compactLabel() ?: ""
                    val colorKey = appearance?.iconColor
                    val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                    val canvas = Canvas(bitmap)
                    val background = Paint(Paint.ANTI_ALIAS_FLAG)
                    background.color = context.getColor(getAccentColorRes(colorKey))
                    canvas.drawRoundRect(RectF(0f, 0f, sizeF, sizeF), radius, radius, background)
                    val textPaint = Paint(Paint.ANTI_ALIAS_FLAG)
                    textPaint.color = context.getColor(R.color.on_accent)
                    // Count user-perceived characters to pick the text size.
                    val characters = BreakIterator.getCharacterInstance()
                    characters.setText(text)
                    var count = 0
                    // Counts grapheme boundaries, so a multi-code-point emoji counts as one
                    // character.
                    while (characters.next() != BreakIterator.DONE) {
                        count++
                    }
                    // With size 55, a single character is drawn at 0.5 × 55 = 27.5 px. Two or more
                    // characters shrink to 0.36 × 55 = 19.8 px.
                    textPaint.textSize = (if (count > 1) 0.36f else 0.5f) * sizeF
                    textPaint.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                    textPaint.textAlign = Paint.Align.CENTER
                    val center = sizeF / 2f
                    val descent = textPaint.descent()
                    // Ascent is negative and descent positive, so subtracting half their sum
                    // centres the glyph box. With ascent -20 and descent 5, the baseline sits at
                    // center + 7.5.
                    canvas.drawText(text, center, center - (textPaint.ascent() + descent) / 2f, textPaint)
                    BitmapDrawable(context.resources, bitmap)
                }
                ConnectionType.IMAGE -> {
                    // A missing image string loads as "". A null bitmap gives no badge, so the
                    // resource icon is used.
                    val bitmap = BitmapLoader.load(appearance?.iconImage ?: "")
                    if (bitmap != null) {
                        RoundedBitmapDrawableFactory.create(context.resources, bitmap).apply {
                            // Uses 0.28 of the bitmap's own width, so the rounding matches the
                            // text badge's proportion whatever the image size.
                            cornerRadius = bitmap.width * 0.28f
                            setAntiAlias(true)
                        }
                    } else {
                        null
                    }
                }
            }
        }
        if (drawable != null) {
            serverIcon.setImageDrawable(drawable)
            // Clears any tint left from a resource icon so the badge keeps its own colours.
            serverIcon.imageTintList = null
            serverIcon.visibility = View.VISIBLE
            return
        }
        if (folder != null) {
            // A null or 0 resource means there is no icon, and the chip icon is hidden.
            val iconRes = folder.displayLogoResId ?: 0
            if (iconRes != 0) {
                serverIcon.setImageResource(iconRes)
                // File-server logos keep their own colours. Every other folder type gets the
                // themed folder_icon_tint.
                serverIcon.imageTintList = if (folder.type == FolderType.FILE_SERVER) {
                    null
                } else {
                    val context = requireContext()
                    ResourcesCompat.getColorStateList(context.resources, R.color.folder_icon_tint, context.theme)
                }
                serverIcon.visibility = View.VISIBLE
                return
            }
            serverIcon.visibility = View.GONE
            return
        }
        serverIcon.visibility = View.GONE
    }

    /**
     * Show the offline dot when the selected media server is reported offline.
     */
    fun updateOfflineDot() {
        // Guards against calls made before onViewCreated has assigned the dot.
        if (!::serverOfflineDot.isInitialized) return
        val folder = viewModel.selectedFolder.value
        val dot = serverOfflineDot
        val visibility = if (folder != null && folder.type == FolderType.MEDIA_SERVER) {
            // A server missing from the status map counts as LOADING. The dot therefore shows only
            // on an explicit OFFLINE status.
            val status = serverChart.statusFlow.value[folder.id] ?: ServerStatus.LOADING
            if (status == ServerStatus.OFFLINE) View.VISIBLE else View.GONE
        } else {
            View.GONE
        }
        dot.visibility = visibility
    }

    /**
     * Stops the swipe hint and the loading state. If the swipe pane is partly open, it is settled
     * back to 0, but not while the user is dragging or it is already settling, so live gestures
     * are not interrupted.
     */
    fun resetPane() {
        panoramaJob?.cancel()
        panoramaJob = null
        clearLoading()
        val swipe = binding?.homeSwipeLayout
        if (swipe != null && !swipe.isSettling && !swipe.isDragging && swipe.progress > 0f) {
            swipe.settle(0f, false)
        }
    }

    /**
     * Saves each source with the order it now carries; the saved-sources flow then brings the new
     * order to the source list.
     */
    suspend fun loadFolderContent(sources: List<PlayerSource>) {
        // Creates a repository over the database's player source DAO on each call. It needs the
        // fragment attached because of requireContext.
        PlayerSourcesRepository(MediaLibraryDatabase.getInstance(requireContext()).playerSourceDao()).saveOrder(sources)
    }

    /**
     * Leave the panorama: restore header and backdrop and remove the panorama fragment.
     */
    fun closePanorama() {
        // Does nothing when the view is gone.
        if (binding != null) {
            binding!!.header.root.visibility = View.VISIBLE
            binding!!.backdrop.visibility = View.VISIBLE
            binding!!.panoramaContainer.visibility = View.GONE
            val mainActivity = activity as? MainActivity
            // Leaves immersive mode only if it was on, so the system bars are not updated
            // needlessly.
            if (mainActivity != null && mainActivity.isImmersive) {
                mainActivity.isImmersive = false
                mainActivity.updateSystemBars()
            }
            val panorama = childFragmentManager.findFragmentByTag("home_panorama")
            if (panorama != null) {
                // commitNow removes the panorama synchronously, so it is gone before this method
                // returns.
                childFragmentManager.commitNow {
                    remove(panorama)
                }
            }
        }
    }

    /** Switch the home to the panorama: select it as the home scope and close the source pane. */
    fun loadPanorama() {
        PanoramaSelectFunction0(3, this).invoke()
    }

    /**
     * Hide the loading indicator and stop the pending state job.
     */
    fun clearLoading() {
        stateJob?.cancel()
        stateJob = null
        // tipVisible is the same flow, so this also hides the swipe tip.
        refreshing.value = false
    }

    fun hideTip() = clearLoading()

    /**
     * Swipe is off without folders, or while the fragment is not resumed or is hidden. Otherwise
     * the preference decides, defaulting to true.
     */
    fun isSwipeEnabled(hasFolders: Boolean): Boolean {
        if (!hasFolders || !isResumed || isHidden) return false
        return panePreferences.getBoolean("home_source_swipe_enabled", true)
    }

    fun openLibrary() {
        startActivity(LibraryIntents.libraryIntent(requireContext()))
    }

    /** A media server picked in the sources sheet: Plex links in the source manager, the others log in. */
    fun openSource(spec: SourceLandingProviderSpec) = DeferredLaunchAction(1, this, spec).invoke()

    fun navigateToCloudSourceManage() {
        startActivity(Intent(requireContext(), CloudStorageAddActivity::class.java))
    }

    /** Asks for a link to play; the dialog stays open until the link is valid. */
    fun openUrlInputDialog() {
        // A single-line field with a URI keyboard.
        val editText = EditText(requireContext()).apply {
            isSingleLine = true
            inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_URI
        }
        // show() both builds and displays the dialog and returns it.
        val dialog = MaterialAlertDialogBuilder(requireContext())
            .setTitle(R.string.media_sources_play_link)
            .setView(editText)
            .setPositiveButton(android.R.string.ok, null)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
        // The builder gets a null listener, and the button's listener is then replaced after
        // show(), because the button exists only once the dialog is shown. This replaces the
        // default auto-dismiss, so UrlInputConfirmListener decides when the dialog closes.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(UrlInputConfirmListener(editText, this, dialog))
    }

    fun pickMediaFile() {
        // Restricts the picker to video and audio MIME types.
        documentPicker.launch(arrayOf("video/*", "audio/*"))
    }

    /** A child folder view's back button: hand it to the activity as a back press. */
    override fun navigateBack() {
        // Routing through the dispatcher lets registered callbacks, backCallback included, handle
        // the press first.
        requireActivity().onBackPressedDispatcher.onBackPressed()
    }

    /**
     * Update the backdrop image URL; a URL from [HomeFlows] takes precedence.
     *
     * @param dispatch the backdrop image URL, or null to clear
     */
    fun setBackdropUrl(dispatch: String?) {
        backdropUrl = dispatch
        // A non-null argument shows HomeFlows.backdropUrl when that is set, and otherwise the
        // argument itself. Null always clears the image, even while HomeFlows holds a URL.
        binding?.backdrop?.setImageUrl(
            if (dispatch != null) HomeFlows.backdropUrl.value ?: dispatch else null
        )
    }

    fun updateImmersiveMode(enabled: Boolean) {
        val mainActivity = activity as? MainActivity ?: return
        // Immersive only when requested and the swipe pane is closed. This needs binding to be
        // set.
        val immersive = enabled && !binding!!.homeSwipeLayout.isOpen
        if (mainActivity.isImmersive != immersive) {
            mainActivity.isImmersive = immersive
            mainActivity.updateSystemBars()
        }
    }

    fun maybeStartPanorama() {
        panoramaJob?.cancel()
        val bindings = binding
        // The previous hint is cancelled first, so at most one runs. A new one starts only while
        // the fragment is resumed and visible with the pane closed.
        if (bindings != null && isResumed && !isHidden && !bindings.homeSwipeLayout.isOpen && canShowSwipeHint()) {
            // Runs in the view lifecycle scope, so the hint also ends when the view is destroyed.
            panoramaJob = viewLifecycleOwner.lifecycleScope.launch {
                this@HomeFragment.runSwipeHint(bindings)
            }
        }
    }

    fun canShowSwipeHint(): Boolean {
        // Requires the view to exist.
        val bindings = binding!!
        if (!bindings.homeSwipeLayout.gestureEnabled) return false
        val swipe = this.swipeState
        val sources = viewModel.sources.value ?: emptyList()
        // The hint needs at least one source that PlaybackState reports as playable.
        val hasPlayable = sources.any { PlaybackState.isPlayable(it) }
        val enabled = panePreferences.getBoolean("home_source_swipe_enabled", true)
        // All four conditions must hold: the preference is on, a playable source exists, and the
        // user has neither swiped nor seen the peek.
        return enabled && hasPlayable && !swipe.hasSwiped && !swipe.hasShownPeek
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // The binding is kept for the whole view lifetime and cleared in onDestroyView.
        binding = HomeBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Both jobs are cancelled before the view goes away, so they cannot touch a stale binding.
        panoramaJob?.cancel()
        stateJob?.cancel()
        (childFragmentManager.findFragmentByTag("home_panorama") as? HomePanoramaFragment)?.listener = null
        super.onDestroyView()
        // The binding is cleared last, after super.onDestroyView has run.
        binding = null
    }

    override fun onHiddenChanged(hidden: Boolean) {
        if (hidden) {
            // When hidden, the hint and loading stop and the swipe pane closes.
            resetPane()
            binding?.homeSwipeLayout?.close()
        }
    }

    override fun onPause() {
        // Stops the hint and loading before the fragment pauses.
        resetPane()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Stamps the swipe layout with the current uptime on each resume.
        binding!!.homeSwipeLayout.lastSwipeTime = SystemClock.uptimeMillis()
        val hasSelection = viewModel.selectedFolder.value != null
        // Whether a folder is selected is passed as hasFolders, so with no selection the swipe
        // gesture is disabled.
        binding!!.homeSwipeLayout.gestureEnabled = isSwipeEnabled(hasSelection)
        // Close the pane if the source swipe was turned off meanwhile.
        if (!panePreferences.getBoolean("home_source_swipe_enabled", true) && binding!!.homeSwipeLayout.isOpen) {
            binding!!.homeSwipeLayout.close()
        }
        // Runs after gestureEnabled is updated, because canShowSwipeHint checks that flag.
        maybeStartPanorama()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The binding was set in onCreateView, which always runs before this.
        val root = binding!!.root

        val headerStartIcon: ImageView = root.findViewById(R.id.home_headerStartIcon)
        val headerEndIcon: ImageView = root.findViewById(R.id.home_headerEndIcon)
        favoritesEntryButton = root.findViewById(R.id.overflow)
        serverSelectorContainer = root.findViewById(R.id.file_server_selector_view)
        serverIcon = root.findViewById(R.id.file_server_selector_icon)
        serverTitle = root.findViewById(R.id.file_server_selector_title)
        serverOfflineDot = root.findViewById(R.id.file_server_selector_status)
        // Mirror the offline dot's offset in RTL layouts.
        if (serverOfflineDot.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            // Negates the horizontal offset so the dot sits on the mirrored side in RTL layouts.
            serverOfflineDot.translationX = -serverOfflineDot.translationX
        }
        // Tapping the server selector goes to RefreshClickListener.
        serverSelectorContainer.setOnClickListener(RefreshClickListener(this))
        // Gives screen readers a custom label for the selector's click action.
        ViewCompat.replaceAccessibilityAction(
            serverSelectorContainer,
            AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK,
            getString(R.string.edit_measurement_panel),
            null
        )
        favoritesEntryButton.setOnClickListener(FavoritesClickListener(this))
        // ToolbarInsetsConstructor handles window insets for the header.
        ViewCompat.setOnApplyWindowInsetsListener(root.findViewById(R.id.header), ToolbarInsetsConstructor())

        // Compositions are disposed when the view tree's lifecycle is destroyed, not when a view
        // is detached, so they survive detach and reattach.
        val disposeStrategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        binding!!.pane.setViewCompositionStrategy(disposeStrategy)
        binding!!.pane.setContent {
            HomePaneContent(this@HomeFragment)
        }

        val prefs = panePreferences
        // Loads the persisted swipe flags, both defaulting to false.
        swipeState = GuideState(
            prefs.getBoolean("home_source_swipe_has_swiped", false),
            prefs.getBoolean("home_source_swipe_has_shown_peek", false)
        )

        // Restore server layout mode (cards vs list).
        val stored = panePreferences.getString("server_layout", null)
        // Any stored value other than "LIST", including a missing one, selects CARDS.
        layoutMode.value = if (stored == "LIST") HomeParams.LIST else HomeParams.CARDS

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        val swipeLayout = binding!!.homeSwipeLayout
        // Hooks called when the swipe pane opens and when a drag starts.
        swipeLayout.onSwipeOpened = HomeSwipeStateLambda(1, this)
        swipeLayout.onDragStarted = HomeRefreshReference(this)

        // The source pane is built in code and handed to the swipe layout as its pane.
        val sourcePane = ComposeView(requireContext())
        sourcePane.setViewCompositionStrategy(disposeStrategy)
        sourcePane.setContent {
            ContentLambda(1, swipeLayout, this@HomeFragment)()
        }
        swipeLayout.pane = sourcePane

        binding!!.overlay.setViewCompositionStrategy(disposeStrategy)
        binding!!.overlay.setContent {
            OverlayContent(this@HomeFragment)
        }

        // Each collector gets its own coroutine in the view lifecycle scope, so one that suspends
        // does not hold up the others, and all stop with the view.
        viewLifecycleOwner.lifecycleScope.launch {
            SwipeStateCollector(swipeLayout, this@HomeFragment).collect()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            ViewStartedCollector(this@HomeFragment).collect()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            ViewStartedSharedCollector(this@HomeFragment).collect()
        }
        // LiveData observers tied to viewLifecycleOwner are removed automatically when the view is
        // destroyed.
        viewModel.sources.observe(viewLifecycleOwner, LiveDataObserverAdapter(SourcesUpdatedLogger()))
        viewModel.folders.observe(viewLifecycleOwner, LiveDataObserverAdapter(FolderVisibilityHandler(1, this)))
        viewLifecycleOwner.lifecycleScope.launch {
            CategoryChangeCollector(this@HomeFragment).collect()
        }
        viewLifecycleOwner.lifecycleScope.launch {
            SkipFirstChangeCollector(this@HomeFragment).collect()
        }
        viewModel.status.observe(viewLifecycleOwner, LiveDataObserverAdapter(SelectionHandler(1, this)))
        viewLifecycleOwner.lifecycleScope.launch {
            collectBackdropUrls(this@HomeFragment)
        }
    }

    /**
     * The title passed in is used as the backdrop URL.
     */
    override fun onBackdropTitleUpdated(title: String?) = setBackdropUrl(title)

    fun setServerTitle(title: String?) {
        // serverTitle is assigned in the same onViewCreated pass, so checking the container is
        // enough.
        if (::serverSelectorContainer.isInitialized) {
            serverSelectorContainer.contentDescription = title
            serverTitle.text = title
        }
    }

    fun setServerSelectorVisible(visible: Boolean) {
        if (::serverSelectorContainer.isInitialized) {
            serverSelectorContainer.visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    fun selectableFolders(): List<MediaFolder> {
        // Returns an empty list while folders is null.
        return viewModel.folders.value?.filter { isSelectable(it) } ?: emptyList()
    }

    companion object {

        /**
         * Non-file servers are always selectable; file servers only with a cloud, SMB or WebDAV source.
         */
        @JvmStatic
        fun isSelectable(folder: MediaFolder): Boolean {
            // Only file-server folders are filtered. Their source types must exactly match one of
            // the listed strings, so a file server with no sources is not selectable.
            if (folder.type != FolderType.FILE_SERVER) return true
            return folder.sources.any { source ->
                source.type == "aliyun" || source.type == "baidu" || source.type == "115" ||
                    source.type == "evvanor" || source.type == "smb" || source.type == "webdav"
            }
        }
    }
}
