/*
 * Decides which items a search results LazyColumn shows, in precedence order: suggestions, an idle
 * view while the view model's query is empty, setup until setupDone, then the library, live and
 * files sections filtered by scope, and finally an overall empty placeholder. Every item gets a
 * fixed string key so list state survives recomposition, and the keys must stay unique. Being a
 * Function1 over LazyListScope, an instance can be passed directly as list content.
 */
package app.mediaserver.ui

import app.search.MediaSearchViewModel
import app.search.SearchScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import util.ListKeyProvider

class SearchResultsContent(
    private val showSuggestions: Boolean,
    private val viewModel: MediaSearchViewModel,
    private val setupDone: Boolean,
    private val query: String,
    private val onSuggestionClick: (String) -> Unit,
    private val onSearch: (String) -> Unit
) : Function1<LazyListScope, Unit> {
    override operator fun invoke(LazyColumn: LazyListScope) {
        if (showSuggestions) {
            LazyColumn.item(key = "suggestions") {
                SuggestionsContent(viewModel, query, onSuggestionClick, onSearch)
            }
        } else {
            // Reads the view model's live query, not the query field, which only feeds
            // suggestions.
            if (viewModel.searchQuery().isEmpty()) {
                LazyColumn.item(key = "idle") {
                    IdleContent(viewModel, onSearch)
                }
            } else {
                if (!setupDone) {
                    LazyColumn.item(key = "setup") {
                        SetupContent(viewModel)
                    }
                } else {
                    val availableScopes = viewModel.availableScopes()
                    // Falls back when the selected scope is unavailable: with LIVE selected but
                    // only ALL and FILES offered, currentScope becomes ALL, and with no scopes at
                    // all it is ALL as well.
                    val currentScope = if (availableScopes.contains(viewModel.selectedScope.value)) viewModel.selectedScope.value else (availableScopes.firstOrNull() ?: SearchScope.ALL)
                    val libraryGroups = viewModel.libraryResults.value
                    if (viewModel.libraryServers.value.isNotEmpty() && (currentScope == SearchScope.ALL || currentScope == SearchScope.LIBRARY)) {
                        // In LIBRARY scope the header stays even with no results and no search
                        // running, so the empty placeholder below has a heading.
                        if (libraryGroups.isNotEmpty() || viewModel.isLibrarySearching() || currentScope == SearchScope.LIBRARY) {
                            LazyColumn.item(key = "library-header") {
                                LibraryHeaderContent(libraryGroups, viewModel, currentScope)
                            }
                            // The grouped notice appears only if some group holds more than one
                            // item.
                            if (currentScope == SearchScope.LIBRARY && libraryGroups.isNotEmpty() && libraryGroups.any { it.items.size > 1 }) {
                                LazyColumn.item(key = "library-grouped", content = PlaceholderItems.libraryGrouped)
                            }
                            // ALL shows a preview of at most two groups, so five results show two,
                            // while LIBRARY shows all five.
                            val visibleGroups = if (currentScope == SearchScope.ALL) libraryGroups.take(2) else libraryGroups
                            LazyColumn.items(visibleGroups, key = ItemMapper()) { group ->
                                LibraryItemContent(group, viewModel)
                            }
                            // Failures are reported only once the library search has finished.
                            if (viewModel.libraryFailureCount.intValue > 0 && !viewModel.isLibrarySearching()) {
                                LazyColumn.item(key = "library-failures") {
                                    LazyRowHeaderItem(viewModel)
                                }
                            }
                            if (currentScope == SearchScope.LIBRARY && libraryGroups.isEmpty() && !viewModel.isLibrarySearching()) {
                                LazyColumn.item(key = "library-empty", content = PlaceholderItems.libraryEmpty)
                            }
                        }
                    }
                    // Needs live sources; then LIVE scope always shows the section, while ALL
                    // shows it only with results or a search in progress.
                    if (viewModel.liveSources().isNotEmpty() && (currentScope == SearchScope.LIVE || (currentScope == SearchScope.ALL && (viewModel.liveResults().isNotEmpty() || viewModel.liveSearching.value)))) {
                        LazyColumn.item(key = "live-header") {
                            LiveHeaderContent(viewModel, currentScope)
                        }
                        LazyColumn.item(key = "live") {
                            LiveItemsContent(viewModel, currentScope)
                        }
                    }
                    if (currentScope == SearchScope.ALL || currentScope == SearchScope.FILES) {
                        val groupsSnapshot = viewModel.fileGroups()
                        val filesLoading = viewModel.isSearching(SearchScope.FILES)
                        // Counts files across all groups, e.g. groups of 3 and 4 give 7, before
                        // the account filter below.
                        val totalFiles = groupsSnapshot.sumOf { it.files.size }
                        if (groupsSnapshot.isNotEmpty() || filesLoading || currentScope == SearchScope.FILES) {
                            LazyColumn.item(key = "files-header") {
                                FilesHeaderContent(totalFiles, filesLoading, currentScope, viewModel)
                            }
                            if (currentScope == SearchScope.FILES && groupsSnapshot.isNotEmpty()) {
                                LazyColumn.item(key = "files-accounts") {
                                    FilesAccountsContent(viewModel)
                                }
                            }
                            val highlightAccountId = viewModel.selectedFileAccountId()
                            // Keeps every group in ALL scope or when no account is selected;
                            // otherwise keeps only the selected account's group.
                            val visibleGroups = groupsSnapshot.filter { fileGroup ->
                                !(currentScope != SearchScope.ALL && highlightAccountId != null && fileGroup.account.id != highlightAccountId)
                            }
                            LazyColumn.items(visibleGroups, key = ListKeyProvider(2)) { fileGroup ->
                                FileItemContent(fileGroup, viewModel, currentScope)
                            }
                        }
                        if (currentScope == SearchScope.FILES) {
                            val sources = viewModel.fileAccounts.value
                            // Shown when at least one account uses a provider outside the three
                            // listed.
                            if (sources.any { it.provider !in setOf("aliyun", "115", "baidu") }) {
                                LazyColumn.item(key = "files-unsupported", content = PlaceholderItems.filesUnsupported)
                            }
                        }
                        // Placed after any unsupported notice, the setup prompt appears once FILES
                        // has no groups and loading has stopped.
                        if (currentScope == SearchScope.FILES && groupsSnapshot.isEmpty() && !filesLoading) {
                            LazyColumn.item(key = "files-setup") {
                                FilesSetupContent(viewModel)
                            }
                        }
                    }
                    // Emitted last, only in ALL scope when all three result lists are empty and
                    // the library search is idle.
                    if (currentScope == SearchScope.ALL && libraryGroups.isEmpty() && viewModel.liveResults().isEmpty() && viewModel.fileGroups().isEmpty() && !viewModel.isLibrarySearching()) {
                        LazyColumn.item(key = "empty", content = PlaceholderItems.emptyResults)
                    }
                }
            }
        }
    }
}
