/*
 * The live-TV player. A full-screen video host with a control bar (previous, play/pause, next,
 * reload, channels, guide) and a side panel with two pages: the channel list of the current
 * group, and the guide of the playing channel. The channel to start with comes in the "channel"
 * extra. Back closes an open panel before it closes the screen.
 */
package com.melrelio.app.ui.iptv

import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.StateAction
import app.data.dao.SectionLoadActions
import app.data.store.IptvChannel
import app.data.store.IptvRepository
import app.epg.parseSourceConfig
import app.iptv.ui.BackPressHandler
import app.iptv.ui.ChannelListAdapter
import app.iptv.ui.ChannelListProvider
import app.iptv.ui.ChannelPlayCoroutine
import app.iptv.ui.ControlToggleAction
import app.iptv.ui.DayGuideView
import app.iptv.ui.ItemClickLauncher
import app.iptv.ui.ItemSelectionHandler
import app.iptv.ui.PlayerFetchAction
import app.iptv.ui.PlayerLifecycleCollector
import app.iptv.ui.PlayerStateRenderer
import app.iptv.ui.PostGuideUpdateRunnable
import app.iptv.ui.ResetSelectionAction
import app.iptv.ui.SetChannelAndRefreshAction
import app.iptv.ui.StatusBarThemeActivity
import app.iptv.ui.TabBarView
import app.media2.UiFactory
import app.model.PlayerSource
import app.ui.compose.ResultOrResetAction
import app.ui.compose.SwitchLambda
import app.ui.shared.ActivityClickListener
import app.ui.shared.GeneralSettingsAction
import com.melrelio.app.R
import com.melrelio.app.ui.player.AutoHideController
import com.melrelio.app.ui.player.PlayerActionFunction2
import com.melrelio.app.ui.player.PlayerOverlayView
import com.melrelio.app.ui.player.PlayerViewModel
import app.ui.compose.ViewModelProviderLambda
import app.iptv.ui.OpenChannelsTabAction
import app.iptv.ui.OpenGuideTabAction
import kotlinx.coroutines.launch

/** 直播播放页：视频、控制条、频道/节目单侧栏。 */
class IptvPlayerActivity : StatusBarThemeActivity() {
    companion object {
        // Read by the handler classes as a marker; the value carries no meaning.
        const val INITIAL_VALUE = 0
        const val REDRAW_WATCHED = 0
        const val INIT_MARKER = 0
        const val DEFAULT_INDEX = 0
        const val stability = 0
    }

    /**
     * Built on first use, which happens when onCreate constructs the channel adapter. The result
     * is cast, so any other type throws ClassCastException.
     */
    val epgRepository: IptvRepository by lazy { PlayerFetchAction(this).invoke() as IptvRepository }
    /**
     * Attached to the overlay's player in onCreate, before the state observer is added at the end
     * of that method.
     */
    val viewModel: PlayerViewModel by lazy { ViewModelProviderLambda(1, this).invoke() as PlayerViewModel }
    /**
     * The same instance as viewModel, not a second view model.
     */
    val playerViewModel: PlayerViewModel get() = viewModel
    val autoHide: AutoHideController by lazy { PlayerActionFunction2(1, this).invoke() as AutoHideController }

    /** Id of the playing channel. */
    @JvmField var channelId: String? = null
    /** Group shown in the channel page; null shows every group. */
    @JvmField var filter: String? = null
    /** Set when the channel page should scroll to the playing channel after its next refresh. */
    @JvmField var panelReset = false
    /**
     * Both lists are replaced whole in setChannels and stay empty until the first list arrives.
     * Until then findCurrentChannel returns null and visibleChannels returns an empty list.
     */
    @JvmField var epgSources: List<PlayerSource> = emptyList()
    @JvmField var epgChannels: List<IptvChannel> = emptyList()
    @JvmField var list: RecyclerView? = null
    /** True while the last rendered state was playing and loaded. */
    var wasPlaying = false
    /** Set once the first channel has been started. */
    var started = false

    /**
     * All of these views are created in onCreate. Calling playChannel, showPanel, refreshPanel or
     * setChannels before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var player: PlayerOverlayView
    lateinit var panel: LinearLayout
    lateinit var controls: LinearLayout
    lateinit var loading: ProgressBar
    lateinit var pause: ImageButton
    lateinit var error: LinearLayout
    lateinit var guide: DayGuideView
    internal lateinit var tabs: TabBarView
    lateinit var groups: LinearLayout
    lateinit var channelAdapter: ChannelListAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        // A saved channel wins over the launch extra, so a recreated screen resumes the channel it
        // last played. The group comes only from saved state, so a fresh launch shows every group.
        channelId = savedInstanceState?.getString("channel") ?: intent.getStringExtra("channel")
        filter = savedInstanceState?.getString("group")

        val root = FrameLayout(this).apply { setBackgroundColor(Color.BLACK) }
        player = PlayerOverlayView(this)
        player.setOnClickListener(ActivityClickListener(1, this))
        // Throughout this method, -1 and -2 are LayoutParams.MATCH_PARENT and WRAP_CONTENT. Views
        // added later draw above the video.
        root.addView(player, FrameLayout.LayoutParams(-1, -1))
        viewModel.attach(this, player.player)

        // The loading spinner and the error column both start hidden.
        loading = ProgressBar(this).apply { visibility = View.GONE }
        root.addView(loading, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))
        error = UiFactory.createColumnLayout(this, true).apply {
            gravity = Gravity.CENTER
            visibility = View.GONE
        }
        root.addView(error, FrameLayout.LayoutParams(-2, -2, Gravity.CENTER))

        controls = UiFactory.createRowLayout(this).apply {
            gravity = Gravity.CENTER
            // The literal is larger than Int.MAX_VALUE, so Kotlin types it as Long. toInt keeps
            // its bits as the ARGB colour: black with alpha 0x99.
            setBackgroundColor(0x99000000.toInt())
            val pad = UiFactory.dpToPx(this@IptvPlayerActivity, 8)
            setPadding(pad, pad, pad, pad)
            addView(UiFactory.createIconButton(this@IptvPlayerActivity, R.drawable.ic_skip_back_fill, getString(R.string.iptv_back), true, ResetSelectionAction(this@IptvPlayerActivity)))
            pause = UiFactory.createIconButton(this@IptvPlayerActivity, R.drawable.ic_pause, getString(R.string.iptv_pause), true, ControlToggleAction(this@IptvPlayerActivity))
            addView(pause)
            addView(UiFactory.createIconButton(this@IptvPlayerActivity, R.drawable.ic_chevron_right, getString(R.string.iptv_all_channels), true, SwitchLambda(2, this@IptvPlayerActivity)))
            addView(UiFactory.createIconButton(this@IptvPlayerActivity, R.drawable.ic_refresh, getString(R.string.iptv_reload_config), true, GeneralSettingsAction(1, this@IptvPlayerActivity)))
            addView(UiFactory.createIconButton(this@IptvPlayerActivity, R.drawable.infuse_ic_list_24, getString(R.string.iptv_all_channels), true, OpenChannelsTabAction(this@IptvPlayerActivity)))
            addView(UiFactory.createIconButton(this@IptvPlayerActivity, R.drawable.ic_list_style, getString(R.string.guide_title), true, OpenGuideTabAction(this@IptvPlayerActivity)))
        }
        // The control bar spans the full width along the bottom, over the video.
        root.addView(controls, FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM))

        panel = UiFactory.createColumnLayout(this, true).apply { visibility = View.GONE }
        // Tab index 0 is the channel page and index 1 is the guide page, the indices that
        // showPanel selects.
        tabs = TabBarView(this, listOf(getString(R.string.iptv_all_channels), getString(R.string.guide_title)), true) {
            SectionLoadActions(2, this).invoke(it)
        }
        panel.addView(tabs)
        groups = UiFactory.createRowLayout(this)
        // The group chips sit in a horizontal scroller, so a long list of groups scrolls instead
        // of being clipped.
        panel.addView(HorizontalScrollView(this).apply { isHorizontalScrollBarEnabled = false; addView(groups) })
        @Suppress("UNCHECKED_CAST")
        channelAdapter = ChannelListAdapter(
            this,
            epgRepository,
            ResultOrResetAction(1, this) as () -> List<PlayerSource>,
            { ItemSelectionHandler(0, this).invoke(it) },
            ItemClickLauncher(this),
            true,
            ChannelListProvider(this) as () -> String?,
        )
        // The list and the guide each get height 0 with weight 1. Because showPanel keeps only one
        // of them visible, that one fills the panel below the tabs and chips.
        list = RecyclerView(this).apply {
            layoutManager = LinearLayoutManager(this@IptvPlayerActivity)
            adapter = channelAdapter
        }
        panel.addView(list, LinearLayout.LayoutParams(-1, 0, 1f))
        guide = DayGuideView(this, false).apply { visibility = View.GONE }
        panel.addView(guide, LinearLayout.LayoutParams(-1, 0, 1f))
        // The panel is 360dp wide, full height and at the end edge, so it covers only part of the
        // video.
        root.addView(panel, FrameLayout.LayoutParams(UiFactory.dpToPx(this, 360), -1, Gravity.END))
        setContentView(root)

        onBackPressedDispatcher.addCallback(this, BackPressHandler(this))
        viewModel.playerStateView.observe(this) { PlayerStateRenderer(this).invoke(it) }
        lifecycleScope.launch { PlayerLifecycleCollector(this@IptvPlayerActivity) }
    }

    /**
     * These keys are the ones onCreate reads back, so the playing channel and the selected group
     * survive recreation.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putString("channel", channelId)
        outState.putString("group", filter)
    }

    /** The playing channel, looked up in the loaded list. */
    fun findCurrentChannel(): IptvChannel? = epgChannels.firstOrNull { it.id == channelId }

    /** Channels of the selected group, in list order. */
    fun visibleChannels(): List<IptvChannel> = epgChannels.filter { filter == null || it.group == filter }

    /** Plays the channel and records it as the playing one. */
    fun playChannel(channel: IptvChannel) {
        // channelId is set first, so refreshPanel and updateStatus below already see the new
        // channel. The launched coroutine runs later, after both have returned.
        channelId = channel.id
        lifecycleScope.launch { ChannelPlayCoroutine(this@IptvPlayerActivity, channel).run() }
        refreshPanel()
        updateStatus()
    }

    /** Moves by [step] channels in the selected group, wrapping at either end. */
    fun switchChannel(step: Int) {
        val channels = visibleChannels()
        if (channels.isEmpty()) return
        val index = channels.indexOfFirst { it.id == channelId }
        // Worked examples with 5 channels: at index 4 with step 1, floorMod(5, 5) gives 0. At
        // index 0 with step -1, floorMod(-1, 5) gives 4. A playing channel outside the group
        // (index -1) counts as index 0, so step 1 plays the second channel.
        playChannel(channels[Math.floorMod((if (index < 0) 0 else index) + step, channels.size)])
        restartHideTimer()
    }

    /** Opens the panel at its "channels" or "guide" page. */
    fun showPanel(page: String) {
        // Any page other than "guide" opens the channel page.
        val guidePage = page == "guide"
        tabs.selectTab(if (guidePage) 1 else 0)
        list?.visibility = if (guidePage) View.GONE else View.VISIBLE
        guide.visibility = if (guidePage) View.VISIBLE else View.GONE
        panel.visibility = View.VISIBLE
        controls.visibility = View.GONE
        // The hide timer is cancelled while the panel is open, because the controls are hidden
        // anyway and hidePanel restarts it.
        autoHide.cancel()
        if (guidePage) loadGuide() else {
            // The flag is set before refreshPanel submits the list, so the scroll to the playing
            // channel is pending when that list lands.
            panelReset = true
            refreshPanel()
        }
    }

    fun hidePanel() {
        panel.visibility = View.GONE
        // Closing the panel brings the controls back with a fresh hide delay.
        setControlsVisible(true)
    }

    fun setControlsVisible(visible: Boolean) {
        controls.visibility = if (visible) View.VISIBLE else View.GONE
        // Hiding cancels any pending hide, and showing starts the delay again from now.
        if (visible) restartHideTimer() else autoHide.cancel()
    }

    /** Hides the playback controls over the video. */
    fun hidePlaybackControlFeedback() = setControlsVisible(false)

    /** Starts the controls' hide delay again. */
    fun restartHideTimer() {
        autoHide.schedule()
    }

    /** Redraws the group chips and the channel page. */
    fun refreshPanel() {
        // The chips are rebuilt from scratch on each call, so a changed filter or group set never
        // leaves stale chips behind.
        groups.removeAllViews()
        // Worked example: groups "News", "", "Sports", "News" give null, "News", "Sports". The
        // null chip means all groups and always comes first. A blank group gets no chip, but its
        // channels still show under all groups.
        val names = listOf<String?>(null) + epgChannels.map { it.group }.filter { it.isNotBlank() }.distinct()
        for (name in names) {
            // A chip is selected when its name equals filter, so the all-groups chip is selected
            // while filter is null.
            groups.addView(UiFactory.createChipButton(this, name ?: getString(R.string.iptv_all_groups), true, name == filter, SetChannelAndRefreshAction(this, name)))
        }
        // One copy goes both to the adapter and to the runnable it runs after the update, so both
        // see the same snapshot.
        val items = ArrayList(visibleChannels())
        channelAdapter.submitList(items, PostGuideUpdateRunnable(this, items))
    }

    /** Shows the playing channel's name as the screen title. */
    fun updateStatus() {
        // Before the list loads, or when the channel is not in it, the generic live-TV title is
        // shown.
        title = findCurrentChannel()?.name ?: getString(R.string.common_iptv)
    }

    /** Fills the guide page with the playing channel's programs. */
    fun loadGuide() {
        // Without a playing channel the guide page keeps whatever it last showed.
        val channel = findCurrentChannel() ?: return
        lifecycleScope.launch {
            val source = epgRepository.database.playerSourceDao().getById(channel.sourceId)
            // A missing source row or an unparsable config passes a null guide URL to
            // findPrograms.
            val items = epgRepository.guide.findPrograms(parseSourceConfig(source?.connectConfig)?.epgUrl, channel)
            // This runs in lifecycleScope, so a lookup still pending when the activity is
            // destroyed never touches the view.
            guide.setDayItems(name = channel.name, items = items)
        }
    }

    /** Takes a new channel list; starts the wanted channel once it is known. */
    fun setChannels(sources: List<PlayerSource>, channels: List<IptvChannel>) {
        epgSources = sources
        epgChannels = channels
        // Only the first list that yields a channel starts playback, so later lists keep the
        // playing channel. A missing wanted channel falls back to the first one. An empty list
        // leaves started false, so the next list tries again.
        if (!started) (findCurrentChannel() ?: channels.firstOrNull())?.let {
            started = true
            playChannel(it)
        }
        // A hidden panel is not redrawn here, because showPanel refreshes the channel page when it
        // opens.
        if (panel.visibility == View.VISIBLE) refreshPanel()
        updateStatus()
    }

    override fun onDestroy() {
        // Playback stops only when the screen is really closing, not on a recreation such as
        // rotation, where isFinishing is false.
        if (isFinishing) viewModel.stopPlayback()
        super.onDestroy()
    }
}
