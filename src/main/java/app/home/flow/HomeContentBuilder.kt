/*
 * Builds the home source pane's display state from the pane inputs, server status, server
 * overviews, genre tab values and layout params. Folders are first filtered to selectable ones,
 * and server cards come from ServerCardBuilder using the fragment's context, which requires the
 * fragment to be attached. The chip or server that shows as selected follows the current folder's
 * type, and none is selected in panorama mode.
 */
package app.home.flow

import com.melrelio.app.data.model.MediaFolder.FolderType
import app.data.model.ServerStatus
import app.home.pane.HomeParams
import app.home.pane.HomeSourcePaneState
import app.logging.MediaIds
import app.media.MediaServerOverview
import app.ui.compose.PlaybackState
import app.ui.compose.ServerCardBuilder
import com.melrelio.app.ui.home.rec.HomeFragment

/**
 * Builds HomeSourcePaneState from raw data.
 */
class HomeContentBuilder(private val fragment: HomeFragment) {

    operator fun invoke(
        inputs: PaneInputs,
        stats: Map<String, ServerStatus>,
        serverUrls: Map<String, MediaServerOverview>,
        genreTabs: Pair<Int, Int>,
        homeParams: HomeParams,
    ): HomeSourcePaneState {
        // Only selectable folders count toward hasHomeSources and the file-server lookup.
        val realSources = inputs.folders.filter { HomeFragment.isSelectable(it) }
        val serverCards = ServerCardBuilder.buildServerCards(
            fragment.requireContext(), inputs.sources, inputs.folders, stats, serverUrls
        )
        val fileServer = realSources.find { it.type == FolderType.FILE_SERVER }
        val hasRealMediaServers = realSources.isNotEmpty()
        val showAllChip = !inputs.panorama &&
            inputs.current?.type == FolderType.FILE_SERVER
        val selectedServerId = if (!inputs.panorama &&
            inputs.current?.type == FolderType.MEDIA_SERVER) {
            // Finds the card whose item's PlaybackState.folderKey equals MediaIds.folderKey of the
            // current folder, and gives null when no card matches.
            serverCards.find { PlaybackState.folderKey(it.item) == inputs.current?.let { MediaIds.folderKey(it) } }?.serverId()
        } else null
        // The pair's first value becomes sectionCount and its second becomes scanningCount.
        val (firstVisibleGenre, genreTabCount) = genreTabs
        return HomeSourcePaneState(
            hasHomeSources = hasRealMediaServers,
            showsPanorama = inputs.panorama,
            melreLioFolder = fileServer,
            melreLioSelected = showAllChip,
            selectedServerId = selectedServerId,
            sectionCount = firstVisibleGenre,
            scanningCount = genreTabCount,
            servers = serverCards,
            layout = homeParams,
            showsSort = inputs.panorama ||
                inputs.current?.type == FolderType.FILE_SERVER,
        )
    }
}
