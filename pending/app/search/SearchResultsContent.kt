/*
 * Fills a lazy search results list from the view model's current state, rebuilding all items on
 * each invoke. The first match among suggestions, an empty query and a missing search rule shows a
 * single screen and stops. Otherwise it settles on one filter and appends library, live and files
 * sections in that order, each with its own header. A final placeholder appears only under ALL
 * when every source came back empty and loading has finished.
 */
package app.search

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.mediadetail.KeyMapper

/**
 * Implementing Function1<LazyListScope, Unit> lets an instance be passed wherever a LazyListScope
 * content lambda is expected; the constructor captures the flags and query callbacks it needs.
 */
internal class SearchResultsContent(
    private val showSuggestions: Boolean,
    private val viewModel: MediaSearchViewModel,
    private val hasSearchRule: Boolean,
    private val currentQuery: String,
    private val setCurrentQuery: (String) -> Unit,
    private val executeSearch: (String) -> Unit
) : Function1<LazyListScope, Unit> {
    override fun invoke(scope: LazyListScope) {
        // These early returns set the priority: suggestions win over an empty query, and an empty
        // query wins over a missing search rule.
        if (showSuggestions) {
            scope.item("suggestions") { MediaServerScreensKt(viewModel, currentQuery, setCurrentQuery, executeSearch) }
            return
        }
        if (viewModel.currentQuery().isEmpty()) {
            scope.item("idle") { SourceScreens.sourceList(viewModel, setCurrentQuery) }
            return
        }
        if (!hasSearchRule) {
            scope.item("setup") { SourceScreens.sourceOptions(viewModel, Modifier.padding(16.dp)) }
            return
        }

        val filters = viewModel.availableFilters()
        // A stored filter is used only if it is still available. For example, a stored FILES with
        // filters [ALL, LIBRARY] falls back to ALL, the first entry, and an empty filter list also
        // gives ALL.
        val selectedFilter = viewModel.selectedFilter.value.takeIf(filters::contains) ?: filters.firstOrNull() ?: SearchScope.ALL
        val hasLibraryAccounts = viewModel.libraryAccounts.value.isNotEmpty()
        val libraryGroupsState = viewModel.libraryGroups
        if (hasLibraryAccounts && (selectedFilter == SearchScope.ALL || selectedFilter == SearchScope.LIBRARY)) {
        val libraryGroups = libraryGroupsState.value
        // The header still appears with no groups while loading or under LIBRARY, so loading and
        // empty states keep their heading.
        if (libraryGroups.isNotEmpty() || viewModel.isLoading() || selectedFilter == SearchScope.LIBRARY) {
            scope.item("library-header") { FilterActionContent(libraryGroups, viewModel, selectedFilter) }
            if (selectedFilter == SearchScope.LIBRARY && libraryGroups.isNotEmpty() && libraryGroups.any { it.items.size > 1 }) scope.item("library-grouped", content = ItemClickHandler.getLibraryGroupedContent())
            // Under ALL the section is a preview: with five groups, only the first two are listed.
            val displayedGroups = if (selectedFilter == SearchScope.ALL) libraryGroups.take(2) else libraryGroups
            scope.items(displayedGroups.size, IndexedItemTransform(LibraryGroupKeyProvider(), displayedGroups), ListIndexProbe(displayedGroups)) { ItemRef(displayedGroups, viewModel, it) }
            // Failures are reported only once loading ends, so a search still in progress shows no
            // failure row.
            if (viewModel.failureCount.intValue > 0 && !viewModel.isLoading()) scope.item("library-failures") { ShimmerState(viewModel) }
            if (selectedFilter == SearchScope.LIBRARY && libraryGroups.isEmpty() && !viewModel.isLoading()) scope.item("library-empty", content = ItemClickHandler.getLibraryEmptyContent())
        }
        }

        // Since && binds tighter than ||, LIVE needs only live groups, while ALL also needs live
        // items or alwaysShowLive.
        if (viewModel.liveGroups().isNotEmpty() && (selectedFilter == SearchScope.LIVE || selectedFilter == SearchScope.ALL && (viewModel.liveItems().isNotEmpty() || viewModel.alwaysShowLive.value))) {
            scope.item("live-header") { ManageDiffCallback(viewModel, selectedFilter) }
            scope.item("live") { ManageRowClickListener(viewModel, selectedFilter) }
        }

        if (selectedFilter == SearchScope.ALL || selectedFilter == SearchScope.FILES) {
            val accounts = viewModel.accounts()
            val filesEnabled = viewModel.isEnabled(SearchScope.FILES)
            val totalCount = accounts.sumOf { it.items.size }
            if (accounts.isNotEmpty() || filesEnabled || selectedFilter == SearchScope.FILES) {
                scope.item("files-header") { FilesHeaderContent(totalCount, filesEnabled, selectedFilter, viewModel) }
                if (selectedFilter == SearchScope.FILES && accounts.isNotEmpty()) scope.item("files-accounts") { LazyItemContent(viewModel) }
                val selectedAccountId = viewModel.selectedAccountId()
                // Under ALL every account is listed; under FILES the list narrows to the selected
                // account, or stays whole if none is selected.
                val displayedAccounts = accounts.filter { selectedFilter == SearchScope.ALL || selectedAccountId == null || it.owner.id == selectedAccountId }
                scope.items(displayedAccounts.size, IndexedItemMapper(KeyMapper(2), displayedAccounts), ListItemAccessor(displayedAccounts)) { FolderItem(displayedAccounts, viewModel, selectedFilter, it) }
            }
            // Any file source whose provider is not one of the three listed IDs adds a notice, and
            // only under FILES.
            val unsupportedProviders = selectedFilter == SearchScope.FILES && viewModel.fileSources.value.any { it.provider !in setOf("aliyun", "115", "baidu") }
            if (selectedFilter == SearchScope.FILES && unsupportedProviders) scope.item("files-unsupported", content = ItemClickHandler.getFilesUnsupportedContent())
            if (selectedFilter == SearchScope.FILES && accounts.isEmpty() && !filesEnabled) scope.item("files-setup") { PaddedItemContent(viewModel) }
        }

        // The library groups are read again here, and loading must be finished, so the placeholder
        // never shows during a search.
        if (selectedFilter == SearchScope.ALL && viewModel.libraryGroups.value.isEmpty() && viewModel.liveItems().isEmpty() && viewModel.accounts().isEmpty() && !viewModel.isLoading()) {
            scope.item("empty", content = ItemClickHandler.getEmptyContent())
        }
    }
}
