/*
 * Builds the Compose pieces of the search screen from MediaSearchViewModel state and writes the
 * user's choices back into that model. tabRow and scopeChips set selectedSource and selectedScope.
 * searchResults watches those values to scroll its list back to the top, and shows either
 * suggestions or results by comparing the typed text with the committed query. sourceList is the
 * idle view: search history, a count of known sources, and either setup rows from sourceOptions or
 * one sourceItem per library folder, live site and cloud entry. Two non-UI helpers sit beside
 * them: ensureTable creates an SQLite table or checks its columns, and restrictDatabaseFile
 * narrows the database file's permissions to its owner.
 */
package app.search

import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteException
import android.text.TextUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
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
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.nestedscroll.NestedScrollConnection
import androidx.compose.ui.input.nestedscroll.NestedScrollSource
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.selected
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.analytics.HistoryList
import app.analytics.LoadingSpinner
import app.analytics.ProviderLogo
import app.analytics.StyledAnnotatedText
import app.analytics.StyledText
import app.analytics.TintedIcon
import app.analytics.appColors
import app.analytics.folderIcon
import app.analytics.highlightKeyword
import app.analytics.searchCard
import app.analytics.sourceIcon
import app.analytics.withAlpha
import app.data.detail.ToolbarActionProvider
import app.ui.compose.SectionDivider
import com.melrelio.app.utils.HMLog
import java.io.File
import java.util.Collections
import java.util.HashSet
import java.util.regex.Pattern

object SourceScreens {
    /**
     * Log tag used by the two database helpers at the end of this object.
     */
    private const val TAG = "SourceScreens"

    // ── Tab Row ──

    @Composable
    fun tabRow(viewModel: MediaSearchViewModel) {
        // Draws one pill per source, led by an all-sources pill; the selected pill swaps to dark
        // text on a light fill, taken from the theme colors.
        val colors = appColors()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(start = 16.dp, end = 16.dp, bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.Top
        ) {
            // The leading pair has a null key, so choosing it stores null in selectedSource. Each
            // result then adds its source id, with an empty label when the name is null. With two
            // results the row holds three pills.
            val tabs = listOf<Pair<String?, String>>(null to stringResource(R.string.all_sources)) +
                viewModel.getResults().map { r -> r.source.id to (r.source.name ?: "") }

            for ((key, label) in tabs) {
                // Selection is judged against validSelectedSource() rather than the raw
                // selectedSource value, so the highlight follows whatever that method returns. If
                // two results share a source id, both pills light up together.
                val isSelected = viewModel.validSelectedSource() == key
                StyledText(
                    text = label,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium,
                    color = if (isSelected) colors.background else colors.textMuted,
                    modifier = Modifier
                        .heightIn(min = 34.dp)
                        .clip(CircleShape)
                        .background(
                            color = if (isSelected) colors.textPrimary else colors.surface,
                            shape = CircleShape
                        )
                        .clickable { viewModel.selectedSource.value = key }
                        .semantics { selected = isSelected }
                        .padding(horizontal = 12.dp, vertical = 9.dp),
                    maxLines = 1
                )
            }
        }
    }

    // ── Empty State ──

    @Composable
    fun emptyState() {
        // Placeholder shown before any search: a rounded search-icon tile above a title and a
        // hint, centered with 64dp of vertical padding.
        val colors = appColors()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 64.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Box(
                modifier = Modifier
                    .size(76.dp)
                    .background(colors.surface, RoundedCornerShape(24.dp)),
                contentAlignment = Alignment.Center
            ) {
                TintedIcon(
                    imageRes = R.drawable.ic_search,
                    tint = colors.textSecondary,
                    size = 28.dp
                )
            }
            StyledText(
                text = stringResource(R.string.ready_to_search),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                color = colors.textPrimary
            )
            StyledText(
                text = stringResource(R.string.search_hint),
                fontSize = 14.sp,
                color = colors.textSecondary
            )
        }
    }

    // ── Search Results ──

    @Composable
    fun searchResults(
        model: MediaSearchViewModel,
        text: String,
        navHeight: Float,
        resetKey: Int,
        onSubmit: (String) -> Unit,
        onFill: (String) -> Unit,
        onScrollStarted: () -> Unit
    ) {
        // Because of trimming, adding or removing only leading or trailing spaces never counts as
        // a change of query.
        val trimmed = text.trim()
        // The user is editing when the box holds non-blank text that differs from the committed
        // query; then suggestions replace results and the scope chips are hidden. Example:
        // committed "cat" with box "cats" is editing, while box " cat " trims to "cat" and is not.
        val isEditing = trimmed.isNotEmpty() && trimmed != model.getQuery()
        // With no scopes there is nothing to filter by, so the chip row is skipped and
        // searchActive below is passed as false.
        val noScopes = model.availableScopes().isEmpty()
        val hasScopes = !noScopes
        // Held across recompositions so the effect below always moves the same list.
        val listState = rememberLazyListState()

        // Jumps back to the first item whenever the scope, the source, the result revision counter
        // or the caller's resetKey changes, so a new filter or result set never opens mid-list.
        // Bumping resetKey lets the caller force this without touching model state.
        LaunchedEffect(model.selectedScope.value, model.selectedSource.value, model.resultRevision.intValue, resetKey) {
            listState.scrollToItem(0)
        }

        // Notifies the caller when the result list gets scrolled
        val scrollConnection = remember(onScrollStarted) {
            // Consumes nothing: returning Offset.Zero leaves the whole delta to the list, so
            // scrolling works as usual. onScrollStarted runs on every pre-scroll event, not only
            // the first, so it must be cheap and safe to repeat. The connection is keyed on
            // onScrollStarted, so a new lambda gets a new connection.
            object : NestedScrollConnection {
                override fun onPreScroll(available: Offset, source: NestedScrollSource): Offset {
                    onScrollStarted()
                    return Offset.Zero
                }
            }
        }

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Chips appear only when a query has been committed, the user is not typing a
            // different one, and at least one scope exists.
            if (model.getQuery().isNotEmpty() && !isEditing && !noScopes) {
                scopeChips(model, onScrollStarted)
            }

            // weight(1f) lets the list take whatever height the chip row leaves. The bottom
            // content padding adds navHeight, read as dp, to 28dp so the last item clears the
            // navigation area; for example, navHeight 56 gives 84dp.
            LazyColumn(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth()
                    .nestedScroll(scrollConnection),
                state = listState,
                contentPadding = androidx.compose.foundation.layout.PaddingValues(
                    top = 0.dp,
                    bottom = 28.dp + navHeight.dp
                )
            ) {
                // LazySetup is built from the current state and then applied to this
                // LazyListScope, which is where the list items are declared. Suggestions show
                // while editing; onSubmit handles a chosen item and onFill is handed over as the
                // dismiss callback.
                LazySetup(
                    showSuggestions = isEditing,
                    viewModel = model,
                    searchActive = hasScopes,
                    query = trimmed,
                    onItemClick = onSubmit,
                    onDismiss = onFill
                )(this)
            }
        }
    }

    // ── Source List (Idle) ──

    @JvmStatic
    @Composable
    fun sourceList(viewModel: MediaSearchViewModel, onSearch: (String) -> Unit) {
        // Idle view shown when no search is running: history on top, then the section listing
        // known sources.
        val colors = appColors()
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 16.dp, top = 12.dp, end = 16.dp, bottom = 0.dp),
            verticalArrangement = Arrangement.spacedBy(22.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // Read through a delegate, so this composable recomposes whenever sortOrder changes;
            // that value feeds the history list.
            val history by viewModel.sortOrder
            // Picking an entry calls onSearch directly, while removing one entry or clearing all
            // of them goes through RemoveKeywordRef and ClearHistoryRef, both built around the
            // view model.
            HistoryList(
                history = history,
                onSelect = onSearch,
                onRemove = RemoveKeywordRef(viewModel),
                onClear = ClearHistoryRef(viewModel)
            )

            Column(
                verticalArrangement = Arrangement.spacedBy(12.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // Section title
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 4.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    StyledText(
                        text = stringResource(R.string.search_source),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = colors.textMuted,
                        modifier = Modifier.weight(1f)
                    )
                    // Counts library folders, live sites and cloud entries together, and the count
                    // label is hidden at zero. Example: 2 folders, 1 site and 3 cloud entries show
                    // 6.
                    val total = viewModel.libraryItems.value.size + viewModel.liveItems.value.size + viewModel.cloudFiles.value.size
                    if (total > 0) {
                        StyledText(
                            text = stringResource(R.string.available_count, total),
                            fontSize = 12.sp,
                            color = colors.textSecondary
                        )
                    }
                }

                // Computed again here rather than shared with searchResults. When no scopes exist,
                // the setup card with its add buttons is shown.
                val noScopes = viewModel.availableScopes().isEmpty()
                if (noScopes) {
                    sourceOptions(viewModel)
                }

                // The source card still appears with no scopes if cloud entries exist, so
                // connected cloud items stay listed under the setup card. With no scopes and no
                // cloud entries, only the setup card is drawn.
                if (!noScopes || viewModel.cloudFiles.value.isNotEmpty()) {
                    // Source items
                    Column(
                        modifier = Modifier
                            .fillMaxWidth()
                            .searchCard(colors),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {
                        // Library folders are always listed as ready, each with an icon derived
                        // from the folder itself.
                        for (folder in viewModel.libraryItems.value) {
                            sourceItem(
                                iconModel = folderIcon(folder),
                                label = folder.name,
                                subtitle = stringResource(R.string.ready)
                            )
                        }
                        // All live sites share one fixed icon key, and a null site name becomes an
                        // empty label.
                        for (site in viewModel.liveItems.value) {
                            sourceItem(
                                iconModel = sourceIcon("iptv"),
                                label = site.name ?: "",
                                subtitle = stringResource(R.string.enabled)
                            )
                        }
                        for (source in viewModel.cloudFiles.value) {
                            // Only cloud types in this three-element set count as searchable. Any
                            // other type is drawn at half opacity with an extra unsupported line
                            // and no subtitle. sourceOptions tests the same set, so the two must
                            // change together.
                            val isActive = source.type in setOf("aliyun", "115", "baidu")
                            sourceItem(
                                iconModel = sourceIcon(source.type),
                                label = source.name ?: "",
                                subtitle = if (isActive) stringResource(R.string.cloud_connected) else null,
                                isGrayedOut = !isActive
                            )
                        }
                    }
                    // This note sits after the card and shows exactly when the card does.
                    StyledText(
                        text = stringResource(R.string.source_loading),
                        fontSize = 12.sp,
                        color = colors.textSecondary,
                        modifier = Modifier.padding(horizontal = 4.dp)
                    )
                }
            }
        }
    }

    // ── Tab Chips ──

    @Composable
    fun scopeChips(viewModel: MediaSearchViewModel, onClick: () -> Unit) {
        val colors = appColors()
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .horizontalScroll(rememberScrollState())
                .padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            // One chip per available scope, in the order availableScopes() returns them.
            for (filter in viewModel.availableScopes()) {
                val availableFilters = viewModel.availableScopes()
                val currentFilter = viewModel.selectedScope.value
                // Picks the chip to highlight: the stored scope if it is still available,
                // otherwise the first available one. A stale selection from an earlier search
                // therefore still leaves exactly one chip highlighted.
                val selectedFilter = when {
                    currentFilter in availableFilters -> currentFilter
                    availableFilters.isEmpty() -> SearchScope.ALL
                    else -> availableFilters.first()
                }

                val isSelected = selectedFilter == filter
                val chipColor = if (isSelected) colors.accent else colors.textMuted

                Row(
                    modifier = Modifier
                        .heightIn(min = 34.dp)
                        .clip(CircleShape)
                        .background(
                            if (isSelected) colors.highlight else withAlpha(0f, colors.background),
                            CircleShape
                        )
                        .clickable {
                            // Writing selectedScope also changes a key of the scroll-to-top effect
                            // in searchResults, so the list resets. searchResults passes its
                            // onScrollStarted as onClick, so a chip tap is reported the same way
                            // as a scroll.
                            viewModel.selectedScope.value = filter
                            onClick()
                        }
                        .semantics { selected = isSelected }
                        .padding(horizontal = 12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(5.dp)
                ) {
                    StyledText(
                        text = stringResource(filter.label),
                        fontSize = 14.sp,
                        fontWeight = if (isSelected) FontWeight.SemiBold else FontWeight.Medium,
                        color = chipColor,
                        maxLines = 1
                    )

                    // Count badge
                    val count = when (filter) {
                        // ALL has no badge; every other scope counts its own results. FILES sums
                        // files across all results, so two results holding 3 and 4 files show 7.
                        SearchScope.ALL -> null
                        SearchScope.LIBRARY -> viewModel.libraryResults.value.size
                        SearchScope.FILES -> viewModel.getResults().sumOf { it.files.size }
                        SearchScope.LIVE -> viewModel.getLiveResults().size
                    }
                    // Zero is hidden as well as null, so a scope with nothing in it shows only its
                    // label.
                    if (count != null && count > 0) {
                        StyledText(
                            text = "$count",
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Medium,
                            color = chipColor,
                            modifier = Modifier.alpha(0.7f)
                        )
                    }

                    // For every scope except ALL, a small spinner tinted like the label is drawn
                    // whenever hasResults(filter) returns true.
                    if (filter != SearchScope.ALL && viewModel.hasResults(filter)) {
                        LoadingSpinner(size = 10.dp, color = chipColor)
                    }
                }
            }
        }
    }

    // ── Source Options ──

    @Composable
    fun sourceOptions(viewModel: MediaSearchViewModel, modifier: Modifier = Modifier) {
        val colors = appColors()
        // stringResource cannot be called inside the non-composable joinToString lambda, so the
        // cloud subtitle resolves its names through this context; the add actions are built with
        // it too.
        val context = LocalContext.current

        // Setup card shown when no search scopes exist: a header, then three add rows for a local
        // server, a cloud drive and a live source.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .searchCard(colors)
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Row(
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                Box(
                    modifier = Modifier
                        .size(44.dp)
                        .background(
                            withAlpha(0.12f, colors.highlight),
                            RoundedCornerShape(14.dp)
                        ),
                    contentAlignment = Alignment.Center
                ) {
                    TintedIcon(
                        imageRes = R.drawable.ic_search,
                        tint = colors.accent,
                        size = 20.dp
                    )
                }
                Column(
                    verticalArrangement = Arrangement.spacedBy(5.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    StyledText(
                        text = stringResource(R.string.no_media_sources_connected),
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        color = colors.textPrimary
                    )
                    StyledText(
                        text = stringResource(R.string.unified_search_hint),
                        fontSize = 13.sp,
                        color = colors.textSecondary
                    )
                }
            }

            // The action object is remembered per context, so recomposition reuses it, and its
            // invoke is passed as the click handler.
            sourceOption(
                title = stringResource(R.string.local_server),
                subtitle = "Emby · Jellyfin · Plex",
                iconModel = sourceIcon("emby"),
                onClick = remember(context) { OpenMediaManagerAction(context) }::invoke
            )

            // Shown once a source other than a cloud drive has been added
            val connectedSources = viewModel.cloudFiles.value
            // any() over an empty list is false, so with no entries the note stays hidden. One
            // entry outside the cloud type set is enough to show it, even if cloud entries are
            // also present.
            if (connectedSources.any { it.type !in setOf("aliyun", "115", "baidu") }) {
                StyledText(
                    text = stringResource(R.string.media_server_connected),
                    fontSize = 12.sp,
                    color = colors.textSecondary
                )
            }

            // Unlike the other two rows, this remembered action is passed as the handler itself,
            // so it must be usable as a () -> Unit.
            sourceOption(
                title = stringResource(R.string.cloud_drive),
                subtitle = listOf(R.string.aliyun, R.string.quark, R.string.clouddrive2, R.string.webdav)
                    .joinToString(" · ") { context.getString(it) },
                iconModel = sourceIcon("aliyun"),
                onClick = remember(context) { OpenCloudAddAction(context) }
            )

            // ToolbarActionProvider is built with 2 and the context. It is remembered per context
            // like the other actions, and its invoke becomes the handler.
            sourceOption(
                title = stringResource(R.string.iptv_source),
                subtitle = "IPTV · M3U / M3U8",
                iconModel = sourceIcon("iptv"),
                onClick = remember(context) { ToolbarActionProvider(2, context) }::invoke
            )
        }
    }

    // ── Source Option Row ──

    @Composable
    fun sourceOption(title: String, subtitle: String, iconModel: FlaggedIndex, onClick: () -> Unit) {
        // One setup row: a thin divider above, then logo, title and subtitle each held to one
        // line. The pill button on the right is the only element that carries onClick.
        val colors = appColors()
        Column(
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            SectionDivider(thickness = 0.5.dp)
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                ProviderLogo(
                    logo = iconModel,
                    tint = colors.textPrimary
                )
                // weight(1f) gives the texts only the space left after the logo and the button, so
                // a long title is cut short rather than pushing the button off screen.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    StyledText(
                        text = title,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        color = colors.textPrimary,
                        maxLines = 1
                    )
                    StyledText(
                        text = subtitle,
                        fontSize = 12.sp,
                        color = colors.textSecondary,
                        maxLines = 1
                    )
                }
                StyledText(
                    text = stringResource(R.string.add_config),
                    fontSize = 13.sp,
                    fontWeight = FontWeight.SemiBold,
                    color = colors.accent,
                    modifier = Modifier
                        .heightIn(min = 34.dp)
                        .clip(CircleShape)
                        .background(colors.highlight, CircleShape)
                        .clickable(onClick = onClick)
                        .padding(horizontal = 14.dp, vertical = 8.dp)
                )
            }
        }
    }

    // ── Source Item ──

    @Composable
    fun sourceItem(
        iconModel: FlaggedIndex,
        label: String,
        subtitle: String?,
        isGrayedOut: Boolean = false
    ) {
        // Row used inside the source card. The Box lets the divider overlay the row's bottom edge
        // instead of adding height below it.
        val colors = appColors()
        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Alpha is applied before padding, so a grayed-out row fades as a whole, including its
            // logo and subtitle.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .alpha(if (isGrayedOut) 0.5f else 1.0f)
                    .padding(horizontal = 16.dp, vertical = 11.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                ProviderLogo(
                    logo = iconModel,
                    tint = colors.textPrimary
                )
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(3.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    StyledText(
                        text = label,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.Medium,
                        color = colors.textPrimary,
                        maxLines = 1
                    )
                    // The unsupported line depends only on the grayed flag, not on subtitle;
                    // callers in this file pass a null subtitle whenever they gray a row out.
                    if (isGrayedOut) {
                        StyledText(
                            text = stringResource(R.string.search_unsupported),
                            fontSize = 12.sp,
                            color = colors.textSecondary
                        )
                    }
                }
                // A null subtitle leaves the right side of the row empty.
                if (subtitle != null) {
                    StyledText(
                        text = subtitle,
                        fontSize = 12.sp,
                        color = colors.textSecondary,
                        maxLines = 1
                    )
                }
            }
            // Bottom divider, inset past the icon
            SectionDivider(
                thickness = 0.4.dp,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(start = 56.dp, end = 16.dp)
            )
        }
    }

    // ── Suggestion List ──

    @Composable
    fun suggestionList(
        suggestions: List<String>,
        query: String,
        onItemClick: (String) -> Unit,
        onRemoveItem: (String) -> Unit
    ) {
        val colors = appColors()
        // Keeps history entries that contain the query, case-sensitive, and at most the first five
        // in list order. An empty query matches every entry, so the first five are shown. A query
        // found in no entry hides the whole history section.
        val filtered = suggestions.filter { it.contains(query) }.take(5)

        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
            horizontalAlignment = Alignment.Start
        ) {
            if (filtered.isNotEmpty()) {
                StyledText(
                    text = stringResource(R.string.search_history_title),
                    fontSize = 13.sp,
                    color = colors.textSecondary,
                    modifier = Modifier.padding(horizontal = 4.dp)
                )

                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .searchCard(colors),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each entry has two tap targets: the wide left part submits the entry, and
                    // the 44dp box on the right removes it.
                    for ((index, item) in filtered.withIndex()) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 14.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Start
                        ) {
                            Row(
                                modifier = Modifier
                                    .weight(1f)
                                    .heightIn(min = 50.dp)
                                    .clickable { onItemClick(item) },
                                verticalAlignment = Alignment.CenterVertically,
                                horizontalArrangement = Arrangement.spacedBy(12.dp)
                            ) {
                                TintedIcon(
                                    imageRes = R.drawable.ic_refresh,
                                    tint = colors.textSecondary,
                                    size = 16.dp
                                )
                                StyledAnnotatedText(
                                    text = highlightKeyword(item, query, colors.accent, false),
                                    fontSize = 14.sp,
                                    color = colors.textPrimary,
                                    maxLines = 1
                                )
                            }
                            // Read here because stringResource cannot run inside the semantics
                            // lambda; it labels the icon-only remove button for accessibility
                            // services.
                            val removeLabel = stringResource(R.string.remove_history_item)
                            Box(
                                modifier = Modifier
                                    .size(44.dp)
                                    .clickable { onRemoveItem(item) }
                                    .semantics { contentDescription = removeLabel },
                                contentAlignment = Alignment.Center
                            ) {
                                TintedIcon(
                                    imageRes = R.drawable.ic_close,
                                    tint = colors.textSecondary,
                                    size = 16.dp
                                )
                            }
                        }
                        // Dividers go only between entries, so five entries get four dividers.
                        if (index < filtered.lastIndex) {
                            SectionDivider(modifier = Modifier.padding(start = 42.dp))
                        }
                    }
                }
            }

            // This header and the search row below always appear, even when no history entry
            // matches.
            StyledText(
                text = stringResource(R.string.search_actions),
                fontSize = 13.sp,
                color = colors.textSecondary,
                modifier = Modifier.padding(start = 4.dp, top = 8.dp, end = 4.dp, bottom = 0.dp)
            )

            // Submits the query exactly as received, through the same onItemClick used for history
            // entries.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .searchCard(colors)
                    .clickable { onItemClick(query) }
                    .heightIn(min = 50.dp)
                    .padding(horizontal = 14.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                TintedIcon(
                    imageRes = R.drawable.ic_search,
                    tint = colors.textSecondary,
                    size = 16.dp
                )
                StyledText(
                    text = stringResource(R.string.search_keyword, query),
                    fontSize = 14.sp,
                    color = colors.textPrimary,
                    maxLines = 2
                )
            }
        }
    }

    /**
     * Makes sure tableName exists with the expected columns. It creates the table from createSql
     * when absent, throws if any name in the comma-separated requiredColumns is missing, runs the
     * paired statements in altSpecs for optional columns that are absent, and only logs any
     * columns left over. Names are compared exactly, including case.
     */
    fun ensureTable(
        database: SQLiteDatabase,
        tableName: String,
        createSql: String,
        requiredColumns: String,
        altSpecs: Array<String>?
    ) {
        var cursor: Cursor? = null
        // The table counts as existing when SQLITE_MASTER has a row with that name. A query
        // failure is logged and treated as missing, so createSql runs next. The cursor is closed
        // in finally whichever way this block ends.
        val tableExists = try {
            cursor = database.query(
                "SQLITE_MASTER",
                arrayOf("name"),
                "name=?",
                arrayOf(tableName),
                null, null, null
            )
            cursor.moveToFirst()
        } catch (sqliteEx: SQLiteException) {
            HMLog.w(TAG, "Error querying for table: $tableName", sqliteEx)
            false
        } finally {
            cursor?.close()
        }

        if (!tableExists) {
            // createSql must produce tableName with at least the required columns, because the
            // column check below runs right after it.
            database.execSQL(createSql)
        }

        try {
            val existingColumns = HashSet<String>()
            // LIMIT 0 returns no rows, but the cursor still reports the column names. The builder
            // is sized with 22 for the fixed text: 14 characters of prefix and 8 of suffix.
            val emptyCursor = database.rawQuery(
                StringBuilder(tableName.length + 22)
                    .append("SELECT * FROM ").append(tableName).append(" LIMIT 0").toString(),
                null
            )
            try {
                // All current columns go into a set, and each match below removes its name, so
                // whatever remains at the end is an extra column.
                Collections.addAll(existingColumns, *emptyCursor.columnNames)
            } finally {
                emptyCursor.close()
            }

            // Same splitting rules as String.split in Java (trailing empty parts dropped)
            val requiredCols = Pattern.compile(",").split(requiredColumns)
            // Removal doubles as the check, so a name listed twice fails on its second occurrence,
            // and an empty requiredColumns splits into one empty name, which also fails. Example:
            // columns {id, title, note} with required "id,title" leave {note} in the set.
            for (col in requiredCols) {
                if (!existingColumns.remove(col)) {
                    // The 35 in the capacity covers the two fixed pieces of the message, 6 and 29
                    // characters long.
                    throw SQLiteException(
                        StringBuilder(col.length + 35 + tableName.length)
                            .append("Table ").append(tableName).append(" is missing required column: ").append(col)
                            .toString()
                    )
                }
            }

            // Pairs of (column name, SQL that adds it)
            if (altSpecs != null) {
                // altSpecs is read two entries at a time, column name then statement, so it must
                // have an even length; with an odd length, index + 1 runs past the end on the last
                // pair.
                var index = 0
                while (index < altSpecs.size) {
                    // A column that is already present is removed from the set and its statement
                    // skipped; only absent columns get their statement run.
                    if (!existingColumns.remove(altSpecs[index])) {
                        database.execSQL(altSpecs[index + 1])
                    }
                    index += 2
                }
            }

            // Extra columns are tolerated and only logged, with their names joined by commas.
            if (!existingColumns.isEmpty()) {
                HMLog.w(TAG, "Table has extra columns. table, columns: $tableName, ${TextUtils.join(", ", existingColumns)}")
            }
        } catch (sqliteEx: SQLiteException) {
            // Any failure in the checks, including the missing-column exception thrown above, is
            // logged and rethrown unchanged to the caller.
            HMLog.e(TAG, "Failed to verify columns on table that was just created: $tableName")
            throw sqliteEx
        }
    }

    /**
     * Leaves the database file readable and writable by its owner only, using the java.io.File
     * permission setters on the path the database reports.
     */
    fun restrictDatabaseFile(database: SQLiteDatabase) {
        val path = database.getPath()
        val dbFile = File(path)
        // The order matters: the first two calls clear read and write for everyone, owner
        // included, and the last two grant them back to the owner alone; swapping the pairs would
        // end with no access. Each setter returns false on failure, which is only logged, so this
        // method never throws and the file can be left with partial permissions.
        if (!dbFile.setReadable(false, false)) {
            HMLog.w(TAG, "Failed to turn off database read permission")
        }
        if (!dbFile.setWritable(false, false)) {
            HMLog.w(TAG, "Failed to turn off database write permission")
        }
        if (!dbFile.setReadable(true, true)) {
            HMLog.w(TAG, "Failed to turn on database read permission for owner")
        }
        if (!dbFile.setWritable(true, true)) {
            HMLog.w(TAG, "Failed to turn on database write permission for owner")
        }
    }
}
