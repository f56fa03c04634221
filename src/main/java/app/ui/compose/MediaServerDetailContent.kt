/*
 * Renders the detail screen for the media server whose id matches the activity's serverId. It
 * observes the source list, the media folders and the overview cache's status and overview flows,
 * rebuilds server cards from them and picks the matching card; with no match it launches a sync
 * effect and draws nothing. For a matching card it keys side effects on subtitle and folder,
 * derives a display URL and user name, wires the click handlers and passes everything to
 * ServerScreen.
 */
package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import app.logging.MediaIds
import app.media.MediaServerOverviewCache
import com.melrelio.app.ui.mediasource.MediaServerDetailActivity
import java.util.Locale

class MediaServerDetailContent(
    @JvmField val activity: MediaServerDetailActivity,
) {
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke() {
        val sources = activity.viewModel.sources
        val sourcesList = sources.observeAsState(sources.value)
        val foldersState = activity.viewModel.mediaSourceService.mediaFolders.collectAsState()
        // Server statuses and overviews come from the shared overview cache, as on the home screen.
        val registry = remember(activity) { MediaServerOverviewCache.factory.getInstance(activity) }
        val onlineMap = registry.statusFlow.collectAsState()
        val cardsMap = registry.overviewsFlow.collectAsState()

        // Nothing is drawn until the sources LiveData holds a list.
        val list = sourcesList.value ?: return
        val context = LocalContext.current

        val foldersVal = foldersState.value
        val onlineVal = onlineMap.value
        val cardsVal = cardsMap.value

        // Recomputed only when one of the four keys changes; if several cards share the server id,
        // the first one wins.
        val cardState: MediaServerCardState? = remember(list, foldersVal, onlineVal, cardsVal) {
            ServerCardBuilder.buildServerCards(context, list, foldersVal, onlineVal, cardsVal)
                .firstOrNull { it.serverId() == activity.serverId }
        }

        // With no matching card, a sync effect keyed on Unit is launched once.
        if (cardState == null) {
            val syncEffect = remember(activity) { ServerSyncEffect(activity, null) }
            LaunchedEffect(Unit, block = syncEffect)
            return
        }

        val subtitleEffect = remember(activity, cardState) { ServerSubtitleEffect(cardState, activity, null) }
        // Re-runs whenever the card's subtitle changes; the effect object itself is rebuilt when
        // the card state changes.
        LaunchedEffect(cardState.subtitle, block = subtitleEffect)
        val titleEffect = remember(cardState, activity) { SetTitleAction(cardState, activity) }
        // Keyed on the folder key, or on null without a folder, so the title effect re-runs when
        // the folder changes.
        LaunchedEffect(cardState.folder?.let { MediaIds.folderKey(it) }, block = titleEffect)

        val item = cardState.item
        val computedUrl = remember(item) {
            val ai = item.source
            // A URL is derived only for emby, jellyfin or feiniu servers without a Plex resource,
            // and only when a connect config with a non-blank host exists.
            if (item.plexResource == null && (ai.type == "emby" || ai.type == "jellyfin" || ai.type == "feiniu")) {
                val cfg = ai.parseConnectConfig()
                val hostVal = cfg?.host?.trim().orEmpty()
                if (cfg == null || hostVal.isEmpty()) {
                    null
                } else {
                    val lower = cfg.scheme?.trim()?.lowercase(Locale.ROOT)
                    // A missing or blank scheme falls back to http; any other scheme is
                    // lowercased.
                    val prefix = lower?.takeIf { it.isNotEmpty() } ?: "http"
                    // IPv6 literals need brackets in a URL
                    val host = if (hostVal.contains(':') && !hostVal.startsWith("[")) "[$hostVal]" else hostVal
                    val port = cfg.port.trim()
                    prefix + "://" + host +
                            (if (port.isEmpty() || prefix == "https" && port == "443") "" else ":" + port)
                }
            } else null
        }

        val displayName = remember(item) {
            val ai = item.source
            if (item.plexResource != null) {
                null
            } else when (ai.type) {
                "emby", "jellyfin", "feiniu" ->
                    listOf(ai.parseAuthConfig()?.user?.name, ai.parseConnectConfig()?.userName)
                        .firstNotNullOfOrNull { it?.trim()?.takeIf { v -> v.isNotEmpty() } }
                else -> null
            }
        }

        val onAppearanceClick = remember(activity, cardState) { ServerLaunchAction(0, activity, cardState) }

        // When no edit intent can be built, onLaunch stays null and is passed to ItemActions as
        // null.
        val launchIntent = NavUtils.buildEditSourceIntent(item.source, activity)
        val onLaunch = if (launchIntent != null) {
            remember(activity, launchIntent) { LaunchIntentAction(activity, launchIntent) } as () -> Unit
        } else null

        val onOpenClick = remember(activity, cardState) { ServerDetailAction(0, activity, cardState) }
        // Each click runs a new ServerRefreshHandler on the current card state.
        val onColorClick = remember(activity, cardState) { { ServerRefreshHandler(activity)(cardState) } }

        ServerScreen(
            cardState,
            computedUrl,
            displayName,
            ItemActions(
                onAppearanceClick as () -> Unit,
                onLaunch,
                onOpenClick as () -> Unit,
                onColorClick,
            ),
        )
    }
}
