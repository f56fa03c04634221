/*
 * Compose screens for the search page, covering filter chips, scope tabs, the empty state, the
 * list of added sources, source onboarding and history suggestions. Every screen reads
 * MediaSearchViewModel state during composition and sends user actions back through the model's
 * select, remove and clear methods or through lambdas supplied by the caller. The model is
 * therefore the one shared state, and a change to it recomposes whatever read it.
 * SearchSuggestions places ScopeTabs above a lazy result list and scrolls that list back to the
 * top when scope, reset or mode state changes. SourceContent lists history and added sources, and
 * falls back to the AddSourceSection onboarding card when no scopes exist. SearchResults filters
 * history entries against the typed text and always ends with an entry that submits the text
 * itself.
 */
@file:JvmName("SourceScreensKt")

package app.search

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/** 横向滚动的来源筛选标签；首项的 key 为 null，其余来自各分组的来源。 */
@Composable
fun FilterChips(model: MediaSearchViewModel) {
    val colors = MediaComponents.colors()
    // Horizontal scrolling keeps every chip on one row, however many groups exist.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.Top,
    ) {
        // The chip list starts with an "all" chip whose key is null, followed by one chip per
        // group. Each group chip is keyed by the group's source id and labelled by its name, or by
        // an empty label when the name is null. Two groups give three chips.
        val chips = listOf<Pair<String?, String>>(null to stringResource(R.string.search_filter_all)) +
            model.getResults().map { group -> group.source.id to group.source.name.orEmpty() }
        chips.forEach { (key, label) ->
            val selected = model.validSelectedSource() == key
            // Selected chips invert the palette, using the primary text colour as the fill and the
            // page background colour for the text.
            val bg = if (selected) colors.textPrimary else colors.surface
            val fg = if (selected) colors.background else colors.textSecondary
            // A click passes the chip's key, which may be null, to setSelectedSource. The semantics
            // flag lets accessibility services report whether the chip is selected.
            MediaComponents.styledText(
                text = label,
                size = FontSizes.bodySize,
                color = fg,
                modifier = Modifier
                    .heightIn(min = 34.dp)
                    .clip(CircleShape)
                    .background(bg, CircleShape)
                    .clickable(onClick = { model.setSelectedSource(key) })
                    .semantics { this.selected = selected }
                    .padding(horizontal = 12.dp, vertical = 9.dp),
                fontWeight = FontWeight.Medium,
                maxLines = 1,
            )
        }
    }
}

/** 空状态：图标 + 标题 + 说明。 */
@Composable
fun EmptyState() {
    val colors = MediaComponents.colors()
    Column(
        modifier = Modifier.fillMaxWidth().padding(vertical = 64.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A 76dp rounded tile holds the centred search icon, with the title and explanation
        // strings below it.
        Box(
            modifier = Modifier.size(76.dp) then Modifier.background(colors.surface, RoundedCornerShape(24.dp)),
            contentAlignment = Alignment.Center,
        ) {
            MediaComponents.icon(
                resId = R.drawable.ic_search,
                fg = colors.textTertiary,
                size = 28,
            )
        }
        MediaComponents.styledText(
            text = stringResource(R.string.search_empty_hint),
            size = FontSizes.headlineSize,
            color = colors.textPrimary,
            fontWeight = FontWeight.SemiBold,
        )
        MediaComponents.styledText(
            text = stringResource(R.string.search_empty_desc),
            size = FontSizes.subtitleSize,
            color = colors.textTertiary,
        )
    }
}

/**
 * 搜索页主体：有已提交的查询且输入未改动时显示范围标签，下方为结果列表。
 *
 * @param model           搜索页状态
 * @param text            输入框当前文本
 * @param bottomInset     列表底部额外留白（dp）
 * @param scrollResetKey  变化时重新执行列表的 LaunchedEffect
 * @param onSubmit        提交查询时回调
 * @param onFill          把文本填入输入框时回调
 * @param onScrollStarted 列表开始滚动时回调
 */
@Composable
fun SearchSuggestions(
    model: MediaSearchViewModel,
    text: String,
    bottomInset: Float,
    scrollResetKey: Int,
    onSubmit: (String) -> Unit,
    onFill: (String) -> Unit,
    onScrollStarted: () -> Unit,
) {
    // Trimming means leading or trailing spaces never count as an edit of the query.
    val filter = text.trim()
    // This is true while the user is typing something other than the committed query. With query
    // "cat", the text " cat " trims to "cat" and gives false, while "cats" gives true.
    val shouldShow = filter.isNotEmpty() && filter != model.query()
    // The result of scopes() feeds both the tab condition and showScopes, which is passed down to
    // the list content.
    val noScopes = model.scopes().isEmpty()
    val showScopes = !noScopes
    val listState = rememberLazyListState()
    // Using these state values as keys subscribes to them. When the selected scope, reset state,
    // mode or scrollResetKey changes, the effect restarts and jumps the list to its first item, so
    // a new result set never opens mid-scroll.
    LaunchedEffect(model.selectedScope.value, model.resetState.value, model.modeState.intValue, scrollResetKey) {
        listState.scrollToItem(0)
    }
    // Keying on onScrollStarted means a new callback lambda builds a new connection, rather than
    // the list keeping the earlier one.
    val callback = remember(onScrollStarted) {
        ScrollCallbackConnection(onScrollStarted)
    }
    Column(
        modifier = Modifier.fillMaxSize().padding(top = 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Tabs appear only when a query has been committed, the input still matches it, and at
        // least one scope exists. Typing a different term hides them until that term is submitted.
        // Selecting a tab also fires onScrollStarted.
        if (model.query().isNotEmpty() && !shouldShow && !noScopes) {
            ScopeTabs(model = model, onScopeSelected = onScrollStarted)
        }
        // weight(1f) gives the list whatever height remains below the optional tabs. The bottom
        // padding is 28dp plus the caller's inset, so an inset of 56 gives 84dp.
        LazyColumn(
            state = listState,
            modifier = Modifier.weight(1f).fillMaxWidth().nestedScroll(callback),
            contentPadding = PaddingValues(bottom = (28f + bottomInset).dp),
        ) {
            // SearchResultsContent chooses what to render from shouldShow, showScopes and the
            // trimmed filter, and passes onSubmit and onFill through unchanged.
            SearchResultsContent(
                shouldShow = shouldShow,
                model = model,
                showScopes = showScopes,
                filter = filter,
                onSubmit = onSubmit,
                onFill = onFill,
            )
        }
    }
}

/** 无输入时：搜索历史 + 已添加的来源列表（尚无来源时显示引导卡片）。 */
@Composable
fun SourceContent(
    model: MediaSearchViewModel,
    onSearch: (String) -> Unit,
) {
    val colors = MediaComponents.colors()
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp, top = 12.dp),
        verticalArrangement = Arrangement.spacedBy(22.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // History comes first. Delete and clear go straight to the model, while a tapped entry
        // goes to the caller's onSearch.
        SearchHistory.historyList(
            items = model.historyItems.value,
            onSearch = onSearch,
            onDelete = model::removeHistory,
            onClear = model::clearHistory,
        )
        // The source section holds a header row, then the onboarding card and/or the card listing
        // the added sources.
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start,
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 4.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                MediaComponents.styledText(
                    text = stringResource(R.string.search_source_section_title),
                    size = FontSizes.titleSize,
                    color = colors.textSecondary,
                    modifier = Modifier.weight(1f),
                    fontWeight = FontWeight.SemiBold,
                )
                // The header count adds up folders, IPTV sources and other sources, and cloud
                // sources are not part of it. At zero the count label is hidden.
                val totalCount = model.folders.value.size + model.iptvSources().size + model.otherSources().size
                if (totalCount > 0) {
                    // counted plus otherSources equals totalCount, so the number shown is that
                    // same sum. For example, 2 folders, 1 IPTV source and 3 others display 6.
                    val counted = model.folders.value.size + model.iptvSources().size
                    MediaComponents.styledText(
                        text = stringResource(R.string.search_source_count, counted + model.otherSources().size),
                        size = FontSizes.captionSize,
                        color = colors.textTertiary,
                    )
                }
            }
            // When no scopes exist, the onboarding card is shown above any list.
            val noScopes = model.scopes().isEmpty()
            if (noScopes) {
                AddSourceSection(model = model)
            }
            val cloudSources = model.cloudSources.value
            // The card renders when scopes exist or cloud sources have been added. With no scopes
            // but some cloud sources, both the onboarding card and this card appear. Other sources
            // count toward the header number but get no row here.
            if (!noScopes || cloudSources.isNotEmpty()) {
                Column(
                    modifier = MediaComponents.cardModifier(
                        modifier = Modifier.fillMaxWidth(),
                        colors = colors,
                    ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Folder and IPTV rows always render at full opacity, each with a fixed type
                    // note.
                    model.folders.value.forEach { folder ->
                        SourceItem(
                            icon = MediaComponents.iconFor(folder),
                            title = folder.name,
                            note = stringResource(R.string.search_source_type_local),
                            dimmed = false,
                        )
                    }
                    model.iptvSources().forEach { source ->
                        SourceItem(
                            icon = MediaComponents.sourceIconFor("iptv"),
                            title = source.subtitle.orEmpty(),
                            note = stringResource(R.string.search_source_type_iptv),
                            dimmed = false,
                        )
                    }
                    cloudSources.forEach { source ->
                        val dim = source.key in setOf("aliyun", "115", "baidu")
                        SourceItem(
                            icon = MediaComponents.sourceIconFor(source.key),
                            title = source.subtitle.orEmpty(),
                            note = if (dim) stringResource(R.string.search_source_type_unavailable) else null,
                            dimmed = dim,
                        )
                    }
                }
                // The caption sits below the card and only appears together with it.
                MediaComponents.styledText(
                    text = stringResource(R.string.search_source_unavailable_hint),
                    size = FontSizes.captionSize,
                    color = colors.textTertiary,
                    modifier = Modifier.padding(horizontal = 4.dp),
                )
            }
        }
    }
}

/**
 * 搜索范围标签；当前范围不在可选列表中时回退到第一个（列表为空时为 ALL）。
 * @param model           搜索页状态
 * @param onScopeSelected 切换范围后调用
 */
@Composable
fun ScopeTabs(
    model: MediaSearchViewModel,
    onScopeSelected: () -> Unit,
) {
    val colors = MediaComponents.colors()
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .horizontalScroll(rememberScrollState())
            .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.Top,
    ) {
        model.scopes().forEach { scope ->
            val activeKey = model.selectedScope.value
            val selectedKey = if (activeKey in model.scopes()) {
                activeKey
            } else {
                model.scopes().firstOrNull() ?: SearchScope.ALL
            }
            val selected = selectedKey == scope
            val fg = if (selected) colors.onAccent else colors.textSecondary
            // Unselected tabs use the background colour at alpha 0f, so only the selected tab
            // shows the accent fill.
            val bg = if (selected) colors.accent else MediaComponents.alpha(alpha = 0f, color = colors.background)
            // A tap stores the scope in the model and then calls onScopeSelected. The stored
            // change also restarts the scroll-to-top effect in SearchSuggestions.
            Row(
                modifier = Modifier
                    .heightIn(min = 34.dp)
                    .clip(CircleShape)
                    .background(bg, CircleShape)
                    .clickable(
                        onClick = { model.selectScope(scope); onScopeSelected() },
                    )
                    .semantics { this.selected = selected }
                    .padding(horizontal = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                MediaComponents.styledText(
                    text = stringResource(scope.label),
                    size = FontSizes.subtitleSize,
                    color = fg,
                    fontWeight = if (selected) FontWeight.SemiBold else FontWeight.Medium,
                    maxLines = 1,
                )
                // Cloud, local and IPTV badges show the sizes of their result lists. ALL has no
                // badge. This
                // when is an expression with no else branch, so every new SearchScope value needs
                // a branch here.
                val count = when (scope) {
                    SearchScope.ALL -> null

                    SearchScope.FILES -> model.cloudResults.value.size

                    SearchScope.LIBRARY -> model.localResults().size

                    SearchScope.LIVE -> model.getLiveResults().size
                }
                // A null or zero count shows no badge.
                if (count != null && count > 0) {
                    MediaComponents.styledText(
                        text = count.toString(),
                        size = FontSizes.captionSize,
                        color = fg,
                        modifier = Modifier.alpha(0.7f),
                        fontWeight = FontWeight.Medium,
                    )
                }
                // The chevron appears only on non-ALL scopes for which isScopeCounted returns
                // true.
                if (scope != SearchScope.ALL && model.isScopeCounted(scope)) {
                    MediaComponents.chevron(color = fg, size = 10)
                }
            }
        }
    }
}

/** 尚未添加来源时的引导卡片：媒体服务器、网盘、IPTV 三类入口。 */
@Composable
fun AddSourceSection(
    model: MediaSearchViewModel,
    modifier: Modifier = Modifier,
) {
    val colors = MediaComponents.colors()
    // The context is captured once here. The three click handlers use it, and so does getString
    // when building the cloud subtitle.
    val context = LocalContext.current
    Column(
        modifier = MediaComponents.cardModifier(
            modifier = modifier.fillMaxWidth(),
            colors = colors,
        ).padding(all = 16.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The header row shows a tinted 44dp tile with the search icon, followed by the onboarding
        // title and subtitle.
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.Top,
        ) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .background(
                        color = MediaComponents.alpha(0.12f, colors.accent),
                        shape = RoundedCornerShape(14.dp),
                    ),
                contentAlignment = Alignment.Center,
            ) {
                MediaComponents.icon(
                    resId = R.drawable.ic_search,
                    fg = colors.highlight,
                    size = 20,
                )
            }
            Column(
                verticalArrangement = Arrangement.spacedBy(5.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                MediaComponents.styledText(
                    text = stringResource(R.string.search_source_onboard_title),
                    size = FontSizes.titleSize,
                    color = colors.textPrimary,
                    fontWeight = FontWeight.SemiBold,
                )
                MediaComponents.styledText(
                    text = stringResource(R.string.search_source_onboard_subtitle),
                    size = FontSizes.bodySize,
                    color = colors.textTertiary,
                )
            }
        }
        // The media server option has a fixed subtitle naming the supported servers. Its button
        // calls openMediaServerSetup with the captured context.
        SourceOption(
            title = stringResource(R.string.source_local_title),
            subtitle = "Emby \u00b7 Jellyfin \u00b7 Plex",
            icon = MediaComponents.sourceIconFor("emby"),
            onClick = { openMediaServerSetup(context) },
        )
        // 已添加了除 aliyun / 115 / baidu 以外的网盘时给出提示
        if (model.cloudSources.value.any { it.key !in setOf("aliyun", "115", "baidu") }) {
            // This hint is shown when at least one added cloud source has a key outside aliyun,
            // 115 and baidu. With no cloud sources, or only those three, it stays hidden.
            MediaComponents.styledText(
                text = stringResource(R.string.search_source_cloud_hint),
                size = FontSizes.captionSize,
                color = colors.textTertiary,
            )
        }
        // The subtitle joins four string resources with a middle dot. They are resolved through
        // context.getString because the joinToString lambda is not composable. The button starts a
        // CloudStorageBrowser.
        SourceOption(
            title = stringResource(R.string.source_cloud_title),
            subtitle = listOf(
                R.string.source_local_badge,
                R.string.source_net_badge,
                R.string.cloud_test_btn,
                R.string.edge_nav_subtitle,
            ).joinToString(separator = " \u00b7 ") { context.getString(it) },
            icon = MediaComponents.sourceIconFor("aliyun"),
            onClick = { CloudStorageBrowser(context).start() },
        )
        // The IPTV option has a fixed subtitle listing the accepted formats, and its button calls
        // openIptvSetup.
        SourceOption(
            title = stringResource(R.string.source_iptv_title),
            subtitle = "IPTV \u00b7 M3U / M3U8",
            icon = MediaComponents.sourceIconFor("iptv"),
            onClick = { openIptvSetup(context) },
        )
    }
}

/** 引导卡片中的一类来源：分隔线、图标、标题、说明与添加按钮。 */
@Composable
fun SourceOption(
    title: String,
    subtitle: String,
    icon: FlaggedIndex?,
    onClick: () -> Unit,
) {
    val colors = MediaComponents.colors()
    Column(
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // Each option begins with a separator, which also divides the first option from the card
        // header.
        drawSeparator(
            alpha = 0.5f,
        )
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            MediaComponents.sourceIcon(
                spec = icon,
                fg = colors.textPrimary,
            )
            // weight(1f) gives the title and subtitle the remaining width, each truncated to one
            // line, so the add button keeps its full size on the right.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                MediaComponents.styledText(
                    text = title,
                    size = FontSizes.subtitleSize,
                    color = colors.textPrimary,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                )
                MediaComponents.styledText(
                    text = subtitle,
                    size = FontSizes.captionSize,
                    color = colors.textTertiary,
                    maxLines = 1,
                )
            }
            // The add button forwards to the caller's onClick and shows the same label for every
            // option.
            MediaComponents.styledText(
                text = stringResource(R.string.search_rebuild_add),
                size = FontSizes.bodySize,
                color = colors.onAccent,
                modifier = Modifier
                    .heightIn(min = 34.dp)
                    .clip(CircleShape)
                    .background(colors.accent, CircleShape)
                    .clickable(onClick = onClick)
                    .padding(horizontal = 14.dp, vertical = 8.dp),
                fontWeight = FontWeight.SemiBold,
            )
        }
    }
}

/** 来源列表中的单行；dimmed 时半透明并附加一行提示，底部带缩进分隔线。 */
@Composable
fun SourceItem(
    icon: FlaggedIndex?,
    title: String,
    note: String?,
    dimmed: Boolean = false,
) {
    val colors = MediaComponents.colors()
    // The Box lets the separator overlay the row's bottom edge without adding height.
    Box(
        modifier = Modifier.fillMaxWidth(),
    ) {
        // Only this Row fades when dimmed, so the separator drawn after it keeps its own alpha
        // either way.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .alpha(if (dimmed) 0.5f else 1f)
                .padding(horizontal = 16.dp, vertical = 11.dp),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            MediaComponents.sourceIcon(
                spec = icon,
                fg = colors.textPrimary,
            )
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.spacedBy(3.dp),
                horizontalAlignment = Alignment.Start,
            ) {
                MediaComponents.styledText(
                    text = title,
                    size = FontSizes.subtitleSize,
                    color = colors.textPrimary,
                    fontWeight = FontWeight.Medium,
                    maxLines = 1,
                )
                // The hint line appears under the title only for dimmed rows.
                if (dimmed) {
                    MediaComponents.styledText(
                        text = stringResource(R.string.search_source_dimmed_hint),
                        size = FontSizes.captionSize,
                        color = colors.textTertiary,
                    )
                }
            }
            // A null note leaves the trailing slot empty.
            if (note != null) {
                MediaComponents.styledText(
                    text = note,
                    size = FontSizes.captionSize,
                    color = colors.textTertiary,
                    maxLines = 1,
                )
            }
        }
        // The separator is indented 56dp at the start and 16dp at the end, aligned to the bottom
        // of the row.
        drawSeparator(
            modifier = Modifier.align(Alignment.BottomStart).padding(start = 56.dp, end = 16.dp),
            alpha = 0.4f,
        )
    }
}

/**
 * 与输入匹配的历史记录（最多 5 条）+ 一行以当前文本搜索的入口。
 * @param candidates 历史记录全集
 * @param seed       当前查询文本
 * @param add        点击某条历史或底部入口时回调
 * @param remove     点击某条历史的删除按钮时回调
 */
@Composable
fun SearchResults(
    candidates: List<String>,
    seed: String,
    add: (String) -> Unit,
    remove: (String) -> Unit,
) {
    val colors = MediaComponents.colors()
    // Entries that contain the seed, ignoring case, are kept, capped at the first five in the
    // candidates' order. For example, ["Cat", "dog", "catalog"] with seed "CAT" gives ["Cat",
    // "catalog"]. An empty seed matches every entry, so the first five are shown.
    val visible = candidates.filter { it.contains(seed, ignoreCase = true) }.take(5)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(all = 16.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        // The header and history card appear only when something matched. Otherwise only the
        // search entry below remains.
        if (visible.isNotEmpty()) {
            MediaComponents.styledText(
                text = stringResource(R.string.search_no_local_results),
                size = FontSizes.bodySize,
                color = colors.textTertiary,
                modifier = Modifier.padding(horizontal = 4.dp),
            )
            Column(
                modifier = MediaComponents.cardModifier(
                    modifier = Modifier.fillMaxWidth(),
                    colors = colors,
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                visible.forEachIndexed { index, title ->
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(start = 14.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Start,
                    ) {
                        // The text area and the delete box are separate click targets. Tapping the
                        // text passes the entry to add, and tapping the trash passes it to remove.
                        Row(
                            modifier = Modifier.weight(1f).heightIn(min = 50.dp).clickable(onClick = { add(title) }),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                        ) {
                            MediaComponents.icon(
                                resId = R.drawable.ic_clock,
                                fg = colors.textTertiary,
                                size = 16,
                            )
                            MediaComponents.highlightedText(
                                text = MediaComponents.highlightRanges(title, seed, colors.highlight, false),
                                size = FontSizes.subtitleSize,
                                color = colors.textPrimary,
                                maxLines = 1,
                            )
                        }
                        // The label is resolved here because stringResource is composable and
                        // cannot be called inside the semantics block. It gives the icon-only
                        // delete button an accessible description.
                        val deleteLabel = stringResource(R.string.search_history_delete)
                        Box(
                            modifier = Modifier
                                .size(44.dp)
                                .clickable(onClick = { remove(title) })
                                .semantics { contentDescription = deleteLabel },
                            contentAlignment = Alignment.Center,
                        ) {
                            MediaComponents.icon(
                                resId = R.drawable.ic_trash,
                                fg = colors.textTertiary,
                                size = 16,
                            )
                        }
                    }
                    // Separators go only between rows, so five rows get four separators.
                    if (index < visible.lastIndex) {
                        drawSeparator(
                            modifier = Modifier.padding(start = 42.dp),
                        )
                    }
                }
            }
        }
        MediaComponents.styledText(
            text = stringResource(R.string.search_src_section_title),
            size = FontSizes.bodySize,
            color = colors.textTertiary,
            modifier = Modifier.padding(start = 4.dp, top = 8.dp, end = 4.dp),
        )
        // This entry is always present. It calls add with the untrimmed seed, the same callback
        // the history rows use.
        Row(
            modifier = MediaComponents.cardModifier(
                modifier = Modifier.fillMaxWidth(),
                colors = colors,
            )
                .clickable(onClick = { add(seed) })
                .heightIn(min = 50.dp)
                .padding(horizontal = 14.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            MediaComponents.icon(
                resId = R.drawable.ic_search,
                fg = colors.textTertiary,
                size = 16,
            )
            MediaComponents.styledText(
                text = stringResource(R.string.search_add_as_source, seed),
                size = FontSizes.subtitleSize,
                color = colors.textPrimary,
                maxLines = 2,
            )
        }
    }
}
