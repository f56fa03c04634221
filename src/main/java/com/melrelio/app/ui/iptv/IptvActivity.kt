/*
 * Shows a browsable list of live channels, with its whole screen built in code: a toolbar with a
 * more button, a hidden retry button, a search row, a horizontal strip of source and filter chips,
 * a count line, and a channel grid stacked over an empty-state panel. renderChannels is the single
 * place that narrows channels by sourceName, filterKey and searchText, then hands the result to
 * the adapter; the search watcher and chip clicks change that state and call it again.
 * refreshStaleSources runs once when the screen opens and again from the retry button.
 * onSaveInstanceState writes source, filter, keyword, focused channel and list position, and
 * onCreate reads them back before building any views.
 */
package com.melrelio.app.ui.iptv

import app.model.PlayerSource
import app.review.DispatchAction
import app.data.detail.MoreMenuAction
import android.content.res.ColorStateList
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.os.Parcelable
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageButton
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.melrelio.app.R
import com.melrelio.app.ui.common.HMToolbar
import com.melrelio.app.ui.player.PlayerDialogAction
import app.data.store.IptvRepository
import app.data.store.IptvChannel
import app.data.store.toggleFavorite
import app.epg.matchesKeyword
import app.epg.parseSourceConfig
import java.util.concurrent.CancellationException
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.iptv.ui.ActivityFieldGetter
import app.iptv.ui.StatusBarThemeActivity
import app.iptv.ui.ChannelAdapter
import app.iptv.ui.ChannelMenuFunction
import app.iptv.ui.HideBarsOnScrollListener
import app.iptv.ui.IptvLifecycleCoroutine
import app.iptv.ui.OpenChannelAction
import app.iptv.ui.RestoreScrollRunnable
import app.iptv.ui.ScrollToChannelListener
import app.media2.UiFactory

/** 直播列表页：分组按钮（来源切换 / Chip 在单一横向条）+ 搜索框。 */
class IptvActivity : StatusBarThemeActivity() {
    companion object {
        // Read by the handler classes as a marker; the value carries no meaning.
        const val INIT_MARKER = 0
        /**
         * Not read anywhere in this class.
         */
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Created on first access, so nothing touches the repository until onCreate or the adapter
     * first uses it.
     */
    val app: IptvRepository by lazy { IptvRepository.getInstance(this) }

    /**
     * renderChannels reads this list as it stands. When it is empty, the search row and filter
     * strip are hidden and the "no sources" empty state is shown. With more than one entry, a
     * source switch button is added in front of the chips.
     */
    var sourceOptions: List<PlayerSource> = emptyList()
    lateinit var emptyLayout: LinearLayout
    lateinit var rootLayout: LinearLayout
    lateinit var filtersLayout: LinearLayout
    lateinit var channelList: RecyclerView
    lateinit var channelAdapter: ChannelAdapter
    /**
     * The full channel list before any filtering; renderChannels never changes it, it only derives
     * a filtered copy.
     */
    var channels: List<IptvChannel> = emptyList()
    /**
     * Null means "all sources". Otherwise it is compared with each channel's sourceId and each
     * option's id.
     */
    var sourceName: String? = null
    @JvmField
    var filterKey: String = "all"
    /**
     * Guard for runWithMoreDisabled, so at most one block started by it runs at a time.
     */
    var loadInProgress = false
    lateinit var retryButton: AppCompatButton
    lateinit var moreButton: AppCompatImageButton
    lateinit var searchSurface: LinearLayout
    lateinit var filterStrip: HorizontalScrollView
    lateinit var countView: TextView
    @JvmField
    var searchText = ""
    /**
     * Layout manager state read from the saved bundle under "list"; it is the same value
     * onSaveInstanceState stores.
     */
    var listState: Parcelable? = null
    /**
     * Text form of the source options, the current source and the group names; the chip strip is
     * rebuilt only when this changes.
     */
    var lastRenderKey = ""
    /**
     * Text form of the last empty state that was built; it is cleared whenever the list has rows,
     * so the next empty result always rebuilds.
     */
    var lastEmptyKey = ""
    /**
     * The adapter reads this through a lambda, so it always sees the current value rather than a
     * copy taken at construction.
     */
    var selectedId: String? = null
    var focusRequested = false
    var autoSelect = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // 进入页面时隐藏软键盘，用户点搜索框时再弹。
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // On a first launch savedInstanceState is null, so every field takes its default. The
        // "keyword" intent extra is used only then, because a saved keyword, even an empty one,
        // takes precedence.
        sourceName = savedInstanceState?.getString("source")
        filterKey = savedInstanceState?.getString("filter") ?: "all"
        searchText = savedInstanceState?.getString("keyword") ?: intent.getStringExtra("keyword").orEmpty()
        listState = savedInstanceState?.getParcelable("list")
        selectedId = savedInstanceState?.getString("focusChannel")

        rootLayout = UiFactory.createColumnLayout(this, false).apply {
            setPadding(UiFactory.dpToPx(this@IptvActivity, 0), 0, UiFactory.dpToPx(this@IptvActivity, 0), 0)
            UiFactory.preservePaddingOnInsets(this)
        }
        // The toolbar's navigation button only finishes the activity; no result is set.
        val close = { finish() }
        val toolbar = HMToolbar(this).apply {
            setTitle(getString(R.string.common_iptv))
            setTitleTextAppearance(this@IptvActivity, R.style.TextAppearance_MelreLio_ToolbarTitle)
            setNavigationOnClickListener { close() }
            moreButton = UiFactory.createIconButton(
                this@IptvActivity,
                R.drawable.ic_more_vert,
                getString(R.string.iptv_more),
                false,
                MoreMenuAction(1, this@IptvActivity),
            )
            addView(moreButton, Toolbar.LayoutParams(
                UiFactory.dpToPx(this@IptvActivity, 48),
                UiFactory.dpToPx(this@IptvActivity, 48),
                Gravity.END,
            ))
        }
        rootLayout.addView(toolbar)

        // The retry path passes force = true, so every remote source is fetched again, not only
        // those older than 15 minutes.
        retryButton = UiFactory.createDefaultButton(this, getString(R.string.iptv_retry), false, onClick = { lifecycleScope.launch { refreshStaleSources(true) } })
        retryButton.visibility = View.GONE
        rootLayout.addView(retryButton)

        // 搜索条和分组按钮同号宽度：左右各 16dp。
        val searchInput = EditText(this).apply {
            hint = getString(R.string.iptv_search_hint)
            setText(searchText)
            textSize = 16f
            includeFontPadding = false
            setSingleLine(true)
            inputType = InputType.TYPE_CLASS_TEXT
            setTextColor(UiFactory.getThemeTextColor(this@IptvActivity, false))
            setHintTextColor(UiFactory.withAlpha(0.4f, UiFactory.getThemeTextColor(this@IptvActivity, false)))
            background = UiFactory.createCardBackground(this@IptvActivity, false, false)
            setPadding(UiFactory.dpToPx(this@IptvActivity, 6), 0, UiFactory.dpToPx(this@IptvActivity, 6), 0)
        }
        val searchRow = UiFactory.createRowLayout(this).apply {
            // 外层给 5dp 上下透明边，内层圆角背景。
            background = InsetDrawable(
                UiFactory.createRoundedBackground(this@IptvActivity, getColor(R.color.melrelio_surface_alt), 10),
                0,
                UiFactory.dpToPx(this@IptvActivity, 5),
                0,
                UiFactory.dpToPx(this@IptvActivity, 5),
            )
            setPadding(UiFactory.dpToPx(this@IptvActivity, 10), 0, 0, 0)
        }
        // 放大镜图标常驻左侧。
        val searchIcon = ImageView(this).apply {
            setImageResource(R.drawable.ic_search)
            imageTintList = ColorStateList.valueOf(
                UiFactory.withAlpha(0.45f, UiFactory.getThemeTextColor(this@IptvActivity, false)),
            )
            // 装饰图标，屏幕阅读器跳过。
            importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
        }
        searchRow.addView(searchIcon, LinearLayout.LayoutParams(
            UiFactory.dpToPx(this@IptvActivity, 14),
            UiFactory.dpToPx(this@IptvActivity, 14),
        ))
        // EditText 自己不带背景，由外层圆角统一提供。
        searchInput.background = null
        searchRow.addView(searchInput, LinearLayout.LayoutParams(
            0,
            UiFactory.dpToPx(this@IptvActivity, 48),
            1f,
        ))
        // Clearing the text fires afterTextChanged below, which updates searchText, hides this
        // button and re-renders; the button needs no other work.
        val searchClear = UiFactory.createIconButton(this, R.drawable.ic_close, getString(R.string.common_clear), false) {
            searchInput.text.clear()
        }
        // Matches the starting state to the restored keyword, since the watcher is attached only
        // after setText has run.
        searchClear.visibility = if (searchText.isEmpty()) View.GONE else View.VISIBLE
        searchClear.background = null
        searchRow.addView(searchClear, LinearLayout.LayoutParams(
            UiFactory.dpToPx(this@IptvActivity, 48),
            UiFactory.dpToPx(this@IptvActivity, 48),
        ))

        searchInput.addTextChangedListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Runs on every edit, so each keystroke filters the full list again through
            // renderChannels.
            override fun afterTextChanged(s: android.text.Editable?) {
                val text = s?.toString().orEmpty()
                searchText = text
                searchClear.visibility = if (text.isEmpty()) View.GONE else View.VISIBLE
                renderChannels()
            }
        })
        rootLayout.addView(searchRow, LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            UiFactory.dpToPx(this@IptvActivity, 48),
        ).apply {
            setMargins(
                UiFactory.dpToPx(this@IptvActivity, 16),
                UiFactory.dpToPx(this@IptvActivity, 8),
                UiFactory.dpToPx(this@IptvActivity, 16),
                0,
            )
        })
        // Kept as a field so renderChannels can hide the whole search row when there are no
        // sources.
        searchSurface = searchRow

        // 分组条和搜索框同左右边距（16dp / 每侧）。
        filtersLayout = UiFactory.createRowLayout(this).apply {
            setPadding(
                UiFactory.dpToPx(this@IptvActivity, 16),
                UiFactory.dpToPx(this@IptvActivity, 2),
                UiFactory.dpToPx(this@IptvActivity, 16),
                UiFactory.dpToPx(this@IptvActivity, 2),
            )
        }
        filterStrip = HorizontalScrollView(this).apply {
            isHorizontalScrollBarEnabled = false
            clipToPadding = false
            addView(filtersLayout)
        }
        rootLayout.addView(filterStrip)
        // 频道数：12sp 次要浅色，靠近列表顶部。
        countView = UiFactory.createTextViewWithDefaults(this, "", 12f, false, 12).apply {
            UiFactory.setFontWeight(this, "sans-serif-medium")
            setTextColor(UiFactory.withAlpha(0.45f, UiFactory.getThemeTextColor(this@IptvActivity, false)))
            setPadding(
                UiFactory.dpToPx(this@IptvActivity, 20),
                0,
                UiFactory.dpToPx(this@IptvActivity, 20),
                UiFactory.dpToPx(this@IptvActivity, 3),
            )
        }
        rootLayout.addView(countView)

        // selectedId is passed as a lambda, not a value, so later changes to the field reach the
        // adapter.
        channelAdapter = ChannelAdapter(
            this,
            app,
            ActivityFieldGetter(this) as () -> List<PlayerSource>,
            OpenChannelAction(this),
            ChannelMenuFunction(this),
            false,
            { selectedId },
        )
        channelList = RecyclerView(this).apply {
            // 列数按屏幕宽度计算，小屏每列 280dp，大屏每列 320dp。
            layoutManager = GridLayoutManager(
                this@IptvActivity,
                max(
                    1,
                    (resources.configuration.screenWidthDp - 32) /
                        (if (resources.configuration.smallestScreenWidthDp < 600) 280 else 320),
                ),
            )
            adapter = channelAdapter
            clipToPadding = false
            setPadding(
                UiFactory.dpToPx(this@IptvActivity, 11),
                0,
                UiFactory.dpToPx(this@IptvActivity, 11),
                UiFactory.dpToPx(this@IptvActivity, 32),
            )
            // 关闭条目动画。
            itemAnimator = null
            // Lets a child row take focus before the RecyclerView itself does.
            descendantFocusability = ViewGroup.FOCUS_AFTER_DESCENDANTS
        }
        channelList.addOnScrollListener(HideBarsOnScrollListener(this))

        channelList.addOnLayoutChangeListener(ScrollToChannelListener(this))
        emptyLayout = UiFactory.createColumnLayout(this, false).apply {
            setPadding(0, 0, 0, UiFactory.dpToPx(this@IptvActivity, 32))
            clipChildren = false
            clipToPadding = false
        }
        // The grid and the empty panel share one frame. renderChannels shows exactly one of them
        // by switching their visibility.
        val listHolder = FrameLayout(this).apply {
            addView(channelList)
            addView(emptyLayout, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
            ))
        }
        UiFactory.addWeightedView(rootLayout, listHolder)
        setContentView(rootLayout)

        // Both coroutines are tied to the activity's lifecycle and are cancelled when it is
        // destroyed.
        lifecycleScope.launch { refreshStaleSources(false) }
        lifecycleScope.launch { IptvLifecycleCoroutine(this@IptvActivity) }
    }

    /** Adds [channel] to the favourites, or removes it; the list follows through channelsFlow. */
    suspend fun toggleFavorite(channel: IptvChannel) {
        // Only the database is written here; this method does not call renderChannels itself.
        app.database.iptvChannelDao().toggleFavorite(channel.id, System.currentTimeMillis())
    }

    /**
     * 刷新各直播源；非强制时跳过 15 分钟内刷新过的源。
     * 刷新失败的源名称显示在重试按钮上。
     */
    suspend fun refreshStaleSources(force: Boolean) {
        // Takes a single snapshot of the source list; sources added during the loop are not
        // refreshed by this call.
        val sources = app.iptvFlow.first()
        val failedNames = ArrayList<String>()
        for (source in sources) {
            val config = parseSourceConfig(source.connectConfig)
            // Sources whose config cannot be parsed, and local-file sources, are never refreshed
            // or reported as failed.
            if (config == null || config.isLocalFile()) continue
            // 900_000 ms is 15 minutes. A missing lastRefreshAt counts as 0, so a source that
            // has never been refreshed is always stale. With force set, every remote source is
            // refreshed regardless of age.
            if (!force && System.currentTimeMillis() - (config.lastRefreshAt ?: 0L) < 900_000L) continue
            // Each source is refreshed on the IO dispatcher in turn, and one failure does not stop
            // the rest.
            try {
                withContext(Dispatchers.IO) { app.refreshSource(source.id) }
            } catch (e: CancellationException) {
                // java.util.concurrent.CancellationException is the type that coroutine
                // cancellation uses on the JVM. Rethrowing it lets the activity's scope cancel the
                // loop instead of the general catch below counting it as a failed source.
                throw e
            } catch (e: Exception) {
                // A source with no name still counts, adding an empty entry to the joined list.
                failedNames.add(source.name ?: "")
            }
        }
        // The button is shown only after a run that had failures. A later run where every source
        // succeeds hides it again.
        retryButton.visibility = if (failedNames.isEmpty()) View.GONE else View.VISIBLE
        if (failedNames.isNotEmpty()) {
            retryButton.text = getString(R.string.iptv_refresh_failed, failedNames.joinToString(", ")) +
                " · " + getString(R.string.iptv_retry)
        }
    }

    /** 按分组构建搜索范围；默认只显示全部、收藏、最近观看、各分组。 */
    fun renderChannels() {
        // Guards calls that arrive before onCreate has created the adapter.
        if (!::channelAdapter.isInitialized) return
        val sourceScoped = channels.filter { sourceName == null || it.sourceId == sourceName }
        val groups = sourceScoped.map { it.group }.filter { it.isNotBlank() }.distinct()
        // For example, with filterKey "group:Sports", switching to a source that has no "Sports"
        // group resets the filter to "all" before any chip is built or styled.
        if (filterKey.startsWith("group:") && filterKey.removePrefix("group:") !in groups) {
            filterKey = "all"
        }
        // The key joins the id/name pairs, the current source and the distinct group names. Search
        // text and filterKey are left out, so typing or picking a chip restyles the existing chips
        // without rebuilding them.
        val nextRenderKey = "${sourceOptions.map { it.id to it.name }}$sourceName${groups}"
        if (nextRenderKey != lastRenderKey) {
            lastRenderKey = nextRenderKey
            filtersLayout.removeAllViews()
            // The source button appears only when there is a choice to make, that is, when there
            // are two or more sources.
            if (sourceOptions.size > 1) {
                // If sourceName matches no option, for example when it is null, the button shows
                // the fallback label.
                val label = sourceOptions.firstOrNull { it.id == sourceName }?.name ?: getString(R.string.iptv_source_fallback)
                val sourceButton = UiFactory.createDefaultButton(this, label, false, PlayerDialogAction(this, 1)).apply {
                    textSize = 13f
                    setSingleLine(true)
                    // 来源按钮用 tag 区分，styleChip 不去覆盖背景。
                    tag = "source"
                    // 透明背景 + 1dp 描边 + 上下 8dp 透明边。
                    val bg = UiFactory.createRoundedBackground(this@IptvActivity, 0, 24).apply {
                        setStroke(
                            max(1, UiFactory.dpToPx(this@IptvActivity, 1)),
                            UiFactory.withAlpha(0.18f, UiFactory.getThemeTextColor(this@IptvActivity, false)),
                        )
                    }
                    background = InsetDrawable(
                        bg,
                        0,
                        UiFactory.dpToPx(this@IptvActivity, 8),
                        0,
                        UiFactory.dpToPx(this@IptvActivity, 8),
                    )
                    // 左侧电视图标，右侧小箭头。
                    val tvIcon = UiFactory.getTintedDrawable(this@IptvActivity, R.drawable.ic_tv).apply {
                        setBounds(0, 0, UiFactory.dpToPx(this@IptvActivity, 12), UiFactory.dpToPx(this@IptvActivity, 12))
                    }
                    val arrowIcon = UiFactory.getTintedDrawable(this@IptvActivity, R.drawable.ic_arrow_drop_down).apply {
                        setBounds(0, 0, UiFactory.dpToPx(this@IptvActivity, 10), UiFactory.dpToPx(this@IptvActivity, 10))
                    }
                    setCompoundDrawablesRelative(tvIcon, null, arrowIcon, null)
                    compoundDrawablePadding = UiFactory.dpToPx(this@IptvActivity, 4)
                }
                filtersLayout.addView(sourceButton, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    UiFactory.dpToPx(this@IptvActivity, 48),
                ).apply { marginEnd = UiFactory.dpToPx(this@IptvActivity, 8) })
            }
            val specialKeys = listOf(
                "all" to getString(R.string.iptv_all_channels),
                "favorites" to getString(R.string.iptv_favorites),
                "recent" to getString(R.string.iptv_recent),
            )
            val groupKeys = groups.map { "group:$it" to it }
            (specialKeys + groupKeys).forEach { (key, label) ->
                val chip = UiFactory.createChipButton(this, label, false, filterKey == key) {
                    // The chip's own click only changes state; renderChannels then filters the
                    // list and restyles every chip.
                    filterKey = key
                    renderChannels()
                }.apply { tag = key }
                filtersLayout.addView(chip, LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    UiFactory.dpToPx(this@IptvActivity, 48),
                ).apply { marginEnd = UiFactory.dpToPx(this@IptvActivity, 8) })
            }
        }
        // 选中态视觉在不改 key 时也可能变化（按钮 callback 已切换），单独刷新所有 chip 样式。
        for (i in 0 until filtersLayout.childCount) {
            val view = filtersLayout.getChildAt(i)
            // Every child except the one tagged "source" was created as a chip, so the cast to
            // TextView holds for each of them.
            if (view.tag != "source") {
                (view as TextView).let { UiFactory.styleChip(this, it, false, it.tag == filterKey) }
            }
        }

        // Favorites are ordered with the newest favoriteAt first. Recent keeps only the 30
        // channels with the latest watchedAt. The keyword filter runs last, so a search narrows
        // whichever list the filter chose.
        val visibleChannels = when {
            filterKey == "favorites" -> sourceScoped.filter { it.favoriteAt != null }.sortedWith(compareByDescending { it.favoriteAt })
            filterKey == "recent" -> sourceScoped.filter { it.watchedAt != null }.sortedWith(compareByDescending { it.watchedAt }).take(30)
            filterKey.startsWith("group:") -> sourceScoped.filter { it.group == filterKey.removePrefix("group:") }
            else -> sourceScoped
        }.filter { matchesKeyword(it.name, searchText) }

        countView.text = getString(R.string.iptv_channel_count, visibleChannels.size)
        // A fresh copy of the list is submitted together with a runnable to run after the submit.
        channelAdapter.submitList(visibleChannels.toList(), RestoreScrollRunnable(this))
        // 以 "guide" payload 局部刷新节目单信息。
        if (channelAdapter.itemCount > 0) {
            // The range is based on the adapter's itemCount at this point. With a payload, rows
            // can rebind only the part that uses it instead of being redrawn in full.
            channelAdapter.notifyItemRangeChanged(0, channelAdapter.itemCount, "guide")
        }
        channelList.visibility = if (visibleChannels.isEmpty()) View.GONE else View.VISIBLE
        emptyLayout.visibility = if (visibleChannels.isEmpty()) View.VISIBLE else View.GONE
        // Search and filters depend only on whether any source exists, not on whether the current
        // filter matched anything.
        searchSurface.visibility = if (sourceOptions.isEmpty()) View.GONE else View.VISIBLE
        filterStrip.visibility = if (sourceOptions.isEmpty()) View.GONE else View.VISIBLE
        countView.visibility = if (visibleChannels.isEmpty()) View.GONE else View.VISIBLE
        if (visibleChannels.isNotEmpty()) {
            lastEmptyKey = ""
            return
        }
        // 空状态内容只跟「源空 / 有关键字 / 筛选键」三个维度相关，key 不变且已有内容时跳过重建。
        val emptyKey = "${sourceOptions.isEmpty()}:${searchText.isNotBlank()}:$filterKey"
        if (emptyKey == lastEmptyKey && emptyLayout.childCount > 0) return
        lastEmptyKey = emptyKey
        emptyLayout.removeAllViews()
        val noSources = sourceOptions.isEmpty()
        val empty = LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(
                UiFactory.dpToPx(this@IptvActivity, if (noSources) 48 else 40),
                UiFactory.dpToPx(this@IptvActivity, if (noSources) 0 else 80),
                UiFactory.dpToPx(this@IptvActivity, if (noSources) 48 else 40),
                0,
            )
        }
        // Checked in order: no sources, then a typed keyword, then favorites, then recent, then
        // everything else. The title below uses the same order, so the icon and text always
        // describe the same case.
        val emptyIcon = when {
            noSources -> R.drawable.ic_iptv_empty
            searchText.isNotBlank() -> R.drawable.ic_search
            filterKey == "favorites" -> R.drawable.ic_bookmark
            filterKey == "recent" -> R.drawable.ic_history
            else -> R.drawable.ic_photo_library
        }
        empty.addView(ImageView(this).apply {
            setImageResource(emptyIcon)
            imageTintList = ColorStateList.valueOf(
                UiFactory.withAlpha(if (noSources) 1.0f else 0.35f, UiFactory.getThemeTextColor(this@IptvActivity, false)),
            )
            if (noSources) {
                background = UiFactory.createRoundedBackground(this@IptvActivity, UiFactory.withAlpha(0.12f, UiFactory.getThemeTextColor(this@IptvActivity, false)), 48)
                setPadding(
                    UiFactory.dpToPx(this@IptvActivity, 24),
                    UiFactory.dpToPx(this@IptvActivity, 24),
                    UiFactory.dpToPx(this@IptvActivity, 24),
                    UiFactory.dpToPx(this@IptvActivity, 24),
                )
            }
        }, LinearLayout.LayoutParams(
            UiFactory.dpToPx(this@IptvActivity, if (noSources) 96 else 32),
            UiFactory.dpToPx(this@IptvActivity, if (noSources) 96 else 32),
        ))
        UiFactory.addSpacer(empty, if (noSources) 20 else 10)
        val title = UiFactory.createTextViewWithDefaults(
            this,
            getString(when {
                noSources -> R.string.iptv_empty_no_sources_title
                searchText.isNotBlank() -> R.string.iptv_search_empty
                filterKey == "favorites" -> R.string.iptv_favorites_empty
                filterKey == "recent" -> R.string.iptv_recent_empty
                else -> R.string.iptv_no_sources
            }),
            if (noSources) 22f else 16f,
            false,
            12,
        ).apply { UiFactory.setFontWeight(this, if (noSources) "sans-serif-bold" else "sans-serif-medium") }
        empty.addView(title)
        // Only in the no-sources case does the panel get a detail line and a settings button.
        if (noSources) {
            UiFactory.addSpacer(empty, 8)
            empty.addView(UiFactory.createTextViewWithDefaults(this, getString(R.string.iptv_empty_no_sources_detail), 14f, false, 8).apply {
                gravity = Gravity.CENTER
            })
            UiFactory.addSpacer(empty, 24)
            val settingsBtn = UiFactory.createDefaultButton(
                this,
                getString(R.string.iptv_empty_no_sources_cta),
                false,
                DispatchAction(1, this),
            ).apply {
                background = UiFactory.createRoundedBackground(this@IptvActivity, getColor(R.color.accent), 32)
                setTextColor(getColor(R.color.on_accent))
                UiFactory.setFontWeight(this, "sans-serif-medium")
                setPadding(
                    UiFactory.dpToPx(this@IptvActivity, 22),
                    UiFactory.dpToPx(this@IptvActivity, 12),
                    UiFactory.dpToPx(this@IptvActivity, 22),
                    UiFactory.dpToPx(this@IptvActivity, 12),
                )
                val icon = getDrawable(R.drawable.ic_settings)!!.mutate().apply { setTint(getColor(R.color.on_accent)) }
                setCompoundDrawablesRelativeWithIntrinsicBounds(icon, null, null, null)
                compoundDrawablePadding = UiFactory.dpToPx(this@IptvActivity, 8)
            }
            empty.addView(settingsBtn)
            // A weight-1 Space above the panel and a weight-2 Space below it split the leftover
            // height 1:2, which puts the panel about a third of the way down.
            emptyLayout.addView(Space(this), LinearLayout.LayoutParams(1, 0, 1f))
        } else if (filterKey == "favorites" && searchText.isBlank()) {
            UiFactory.addSpacer(empty, 10)
            empty.addView(UiFactory.createTextViewWithDefaults(this, getString(R.string.iptv_empty_hint), 13f, false, 8).apply {
                gravity = Gravity.CENTER
            })
        }
        emptyLayout.addView(empty, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        if (noSources) {
            emptyLayout.addView(Space(this), LinearLayout.LayoutParams(1, 0, 2f))
        }
    }

    /** 执行期间禁用「更多」按钮，已有任务在跑时直接忽略。 */
    fun runWithMoreDisabled(block: suspend () -> Unit) {
        // A second call made while a block is still running is dropped, not queued.
        if (loadInProgress) return
        loadInProgress = true
        moreButton.isEnabled = false
        // The finally block re-enables the button and clears the flag even if block throws or the
        // scope is cancelled.
        lifecycleScope.launch {
            try {
                block()
            } finally {
                loadInProgress = false
                moreButton.isEnabled = true
            }
        }
    }

    override fun onSaveInstanceState(state: Bundle) {
        state.putString("source", sourceName)
        state.putString("filter", filterKey)
        state.putString("keyword", searchText)
        // 记录当前获得焦点的频道，便于重建后恢复。
        val focusedPosition = currentFocus
            ?.let { channelList.findContainingItemView(it) }
            ?.let { channelList.getChildViewHolder(it) }
            ?.bindingAdapterPosition
        // bindingAdapterPosition can be -1 (no position) while rows are changing, and the
        // adapter's list may be shorter than the position. Both cases store null instead of
        // indexing out of range.
        val focusedChannelId = focusedPosition
            ?.takeIf { it >= 0 && it < channelAdapter.currentList.size }
            ?.let { channelAdapter.currentList[it].id }
        state.putString("focusChannel", focusedChannelId)
        // Stored under "list", which is the key onCreate reads back into listState.
        state.putParcelable("list", channelList.layoutManager?.onSaveInstanceState())
        super.onSaveInstanceState(state)
    }
}
