/*
 * Builds the search screen's lazy list from view model state, choosing one mode in order:
 * suggestions, an idle item for an empty query, a setup item while search is inactive, or results.
 * For results it resolves one scope, then adds library, live and files sections, each gated by
 * that scope and by its own data or loading state. It may end with one empty-state item.
 */
package app.search

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.currentComposer
import app.home2.LazyItemContent as HomeLazyItemContent

class LazySetup(
    val showSuggestions: Boolean,
    val viewModel: MediaSearchViewModel,
    val searchActive: Boolean,
    val query: String,
    val onItemClick: (String) -> Unit,
    val onDismiss: (String) -> Unit
) : (LazyListScope) -> Unit {
    override fun invoke(listScope: LazyListScope) {
        val vm = viewModel
        if (showSuggestions) {
            listScope.item(key = "suggestions") { LibrarySectionItem(vm, query, onItemClick, onDismiss)(this, currentComposer, 0) }
        } else if (vm.getQuery().isEmpty()) {
            listScope.item(key = "idle") { LibraryHeaderItem(vm, onItemClick)(this, currentComposer, 0) }
        } else if (!searchActive) {
            listScope.item(key = "setup") { PaddedItemContent(vm)(this, currentComposer, 0) }
        } else {
            val activeScopes = vm.availableScopes()
            val currentScope = vm.selectedScope.value
            // The stored scope is used only if it is still available. Otherwise the first
            // available scope is used, or ALL if there is none. For example, a selected LIVE with
            // available [ALL, FILES] resolves to ALL.
            val scope = if (currentScope in activeScopes) currentScope else activeScopes.firstOrNull() ?: SearchScope.ALL
            // libraryAll is true when libraryItems is empty, and in that case the whole library
            // section below is skipped.
            val libraryAll = vm.libraryItems.value.isEmpty()
            val selection = vm.derivedSelection
            if (!libraryAll && (scope == SearchScope.ALL || scope == SearchScope.LIBRARY)) {
                val selectedItems = selection.value
                // Besides showing when there are selected items, the header also shows while
                // loading, and always in LIBRARY scope, where the library-empty row may follow it.
                if (selectedItems.isNotEmpty() || vm.isLoading() || scope == SearchScope.LIBRARY) {
                    val i = selectedItems
                    listScope.item(key = "library-header") { with(HomeLazyItemContent(i, vm, scope, 1)) { invoke() } }
                    if (scope == SearchScope.LIBRARY && selectedItems.isNotEmpty() && i.any { it.items.size > 1 }) {
                        listScope.item(key = "library-grouped") { EmptyStateItems.grouped() }
                    }
                    // The combined view only previews the first two library entries.
                    val s = if (scope == SearchScope.ALL) i.take(2) else i
                    listScope.items(s.size, KeyedItemMapper(LibraryKeyMapper(), s), ListItemAccessor2(s)) { SearchResultListItem(s, vm)(this, it) }
                    // The failure row appears only after loading has finished and vm.progress
                    // holds a count above zero.
                    if (vm.progress.intValue > 0 && !vm.isLoading()) {
                        listScope.item(key = "library-failures") { ResultCountItem(vm)(this) }
                    }
                    if (scope == SearchScope.LIBRARY && i.isEmpty() && !vm.isLoading()) {
                        listScope.item(key = "library-empty") { EmptyStateItems.libraryEmpty() }
                    }
                }
            }
            // Because && binds tighter than ||, this reads as follows: live items exist, and
            // either the scope is LIVE, or the scope is ALL with live results or live loading in
            // progress.
            if (vm.getLiveItems().isNotEmpty() && (scope == SearchScope.LIVE || scope == SearchScope.ALL && (vm.getLiveResults().isNotEmpty() || vm.liveLoading.value))) {
                listScope.item(key = "live-header") { SectionHeaderItem(vm, scope)(this) }
                listScope.item(key = "live") { ListContentItem(vm, scope)(this) }
            }
            if (scope == SearchScope.ALL || scope == SearchScope.FILES) {
                val groups = vm.getResults()
                val searching = vm.hasResults(SearchScope.FILES)
                // The header count sums files across all groups; for example, groups of 3 and 2
                // files give 5.
                val totalFiles = groups.sumOf { it.files.size }
                if (groups.isNotEmpty() || searching || scope == SearchScope.FILES) {
                    listScope.item(key = "files-header") { SearchFilterItem(totalFiles, searching, scope, vm) }
                    if (scope == SearchScope.FILES && groups.isNotEmpty()) {
                        listScope.item(key = "files-accounts") { SearchBarItem(vm) }
                    }
                    val source = vm.validSelectedSource()
                    // ALL keeps every group. FILES keeps only the groups of the selected source,
                    // or all of them when validSelectedSource returns null.
                    val filtered = groups.filter {
                        if (scope == SearchScope.ALL) true else source == null || it.source.id == source
                    }
                    // Rows are keyed by source.id, so each group needs a distinct source id,
                    // because Compose lazy lists reject duplicate keys.
                    listScope.items(filtered.size, { filtered[it].source.id }, ListItemAccessor(ArrayList(filtered))) { FolderItemContent(filtered, vm, scope)(it) }
                }
                if (scope == SearchScope.FILES) {
                    val cloud = vm.cloudFiles.value
                    if (cloud.any { it.type !in setOf("aliyun", "115", "baidu") }) {
                        listScope.item(key = "files-unsupported") { EmptyStateItems.filesUnsupported() }
                    }
                }
                if (scope == SearchScope.FILES && groups.isEmpty() && !searching) {
                    listScope.item(key = "files-setup") { LazyItemContent(vm)(this) }
                }
            }
            // The combined empty state needs all three sources to be empty and loading to be
            // finished.
            if (scope == SearchScope.ALL && selection.value.isEmpty() && vm.getLiveResults().isEmpty() && vm.getResults().isEmpty() && !vm.isLoading()) {
                listScope.item(key = "empty") { ListItemContent() }
            }
        }
    }
}
