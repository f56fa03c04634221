package app.home.flow

import com.melrelio.app.data.model.MediaFolder.FolderType
import app.home.pane.HomeParams
import app.home.pane.HomeSourcePaneState
import app.ui.compose.ServerCardBuilder
import com.melrelio.app.ui.home.rec.HomeFragment

/**
 * Builds HomeSourcePaneState from raw data.
 */
class HomeContentBuilder(private val fragment: HomeFragment) {

    operator fun invoke(
        inputs: PaneInputs,
        stats: Map<String, ServerStats>?,
        serverUrls: Map<String, String>,
        genreTabs: Pair<Int, Int>,
        homeParams: HomeParams,
    ): HomeSourcePaneState {
        // Only playable servers count for hasRealMediaServers and the file-server lookup. The
        // server cards are still built from the unfiltered source list.
        val realSources = inputs.allSources.filter { HomeFragment.isPlayableServer(it) }
        val serverCards = ServerCardBuilder.buildServerCards(
            fragment.requireContext(), inputs.allFolders, inputs.allSources, stats, serverUrls
        )
        val fileServer = realSources.find { it.type == FolderType.FILE_SERVER }
        val hasRealMediaServers = realSources.isNotEmpty()
        val showAllChip = !inputs.isPanorama &&
            inputs.selectedSource?.type == FolderType.FILE_SERVER
        // Null in panorama, when nothing is selected, or when the selection is a file server.
        val selectedServerId = if (!inputs.isPanorama &&
            inputs.selectedSource?.type == FolderType.MEDIA_SERVER) {
            // Cards are matched by serverKey, not identity. If no card matches, the id is also
            // null.
            serverCards.find { it.sourceType?.serverKey() == inputs.selectedSource?.serverKey() }?.serverId
        } else null
        val (firstVisibleGenre, genreTabCount) = genreTabs
        return HomeSourcePaneState(
            hasHomeSources = hasRealMediaServers,
            showsPanorama = inputs.isPanorama,
            melreLioFolder = fileServer,
            melreLioSelected = showAllChip,
            selectedServerId = selectedServerId,
            sectionCount = firstVisibleGenre,
            scanningCount = genreTabCount,
            servers = serverCards,
            layout = homeParams,
            showsSort = inputs.isPanorama ||
                inputs.selectedSource?.type == FolderType.FILE_SERVER,
        )
    }
}
