/*
 * Builds the lazy list of a source-picker screen: a heading, one tile per provider type, then
 * either the discovered servers or a hint. Shared state and callbacks are handed into each tile,
 * and the tile whose index equals selectedIndex is marked selected.
 */
package app.mediasource.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusRequester
import com.melrelio.app.R

private class SettingsScreenContent(
    val selectedIndex: Int,
    val focusRequester: FocusRequester,
    val selectedSource: MutableState<String?>,
    val onSelect: (String) -> Unit,
    val discoveredServers: MutableState<List<MediaServerCardState>>,
    val context: Context,
    val onDiscoveredClick: (MediaServerCardState) -> Unit,
    val showHint: MutableState<Boolean>
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        scope.item("add_heading") { SectionHeading(R.string.settings_source_heading) }
        // Each tile's onSelect reports its own provider type to the shared callback.
        ServerStyles.PROVIDERS.forEachIndexed { index, type ->
            scope.item("type:$type") {
                SourceTypeTile(
                    type = type,
                    index = index,
                    selected = index == selectedIndex,
                    focusRequester = focusRequester,
                    selectedSource = selectedSource,
                    onSelect = { onSelect(type) }
                )
            }
        }
        when {
            // Discovered servers take priority over the hint, which shows only while the list is
            // empty and showHint is true.
            discoveredServers.value.isNotEmpty() -> {
                scope.item("discovered_heading") { ItemCountLabel(context, discoveredServers) }
                val servers = discoveredServers.value
                scope.items(
                    count = servers.size,
                    key = { index -> "discovered:${servers[index].name}:${servers[index].folder}" },
                    contentType = { "discovered_server" }
                ) { index ->
                    DiscoveredServerTile(servers[index], selectedSource, onDiscoveredClick)
                }
            }
            showHint.value -> {
                scope.item("discovery_hint") { DiscoveryHintMessage() }
            }
            else -> Unit
        }
    }
}
