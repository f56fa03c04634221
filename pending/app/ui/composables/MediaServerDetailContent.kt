/*
 * Renders the detail screen for the server whose id the activity holds. It merges the sources,
 * home items and cover and background overrides into options, then picks the matching one. It
 * starts loading and refreshing through the activity, works out a display URL and account name for
 * the server, and hands the remembered action objects to MediaServerDetailView.
 */
package app.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.melrelio.app.ui.mediasource.MediaServerDetailActivity
import java.util.Locale

@Composable
public fun MediaServerDetailContent(activity: MediaServerDetailActivity) {
    val sources = activity.viewModel.value.sources
    val observeAsState = sources.observeAsState(sources.value)
    val homepage = activity.contentLazy.value.homeItems.collectAsState()

    val coverPicker = activity.composeLazy.value

    val overrideCover = coverPicker.coverOverrides.collectAsState()
    val overrideBg = coverPicker.backgroundOverrides.collectAsState()
    val list = observeAsState.value
    // Nothing is drawn until the sources LiveData has a value.
    if (list == null) {
        return
    }
    val context = LocalContext.current
    val homeWire = homepage.value
    val coverValue = overrideCover.value
    val bgValue = overrideBg.value

    // The server shown here is the one whose id this activity was opened with
    val selected = remember(list, homeWire, coverValue, bgValue) {
        ServerOptionsBuilder.build(context, list, homepage.value, overrideCover.value, overrideBg.value)
            .firstOrNull { it.id == activity.serverId.value }
    }
    // If no option matches, for example because the server was removed, the screen finishes. The
    // Unit key stops this from firing again on recomposition.
    if (selected == null) {
        LaunchedEffect(Unit) {
            activity.finish()
        }
        return
    }
    // loadServer runs again whenever the selected option's state changes.
    LaunchedEffect(selected.state) {
        activity.loadServer(selected)
    }
    val detailsKey = selected.details?.key
    // refreshServer runs again each time the details key changes, including changes to or from
    // null.
    LaunchedEffect(detailsKey) {
        activity.refreshServer(selected)
    }
    val entry = selected.entry
    val baseUrl = remember(entry) {
        val source = entry.source
        // Only emby, jellyfin and feiniu sources without a device get a URL. Every other entry, or
        // one with a blank host, gives null.
        val config = if (entry.device == null &&
            (source.type == "emby" || source.type == "jellyfin" || source.type == "feiniu")
        ) source.connectConfig else null
        val host = config?.host?.trim()
        if (config == null || host.isNullOrEmpty()) {
            null
        } else {
            // The scheme is trimmed and lowercased. A blank or missing scheme falls back to http.
            val scheme = config.scheme?.trim()?.lowercase(Locale.ROOT)?.takeIf { it.isNotEmpty() } ?: "http"
            // IPv6 literals need brackets inside a URL
            val formattedHost = if (host.contains(':') && !host.startsWith("[")) "[$host]" else host
            val port = config.port.trim()
            scheme + "://" + formattedHost + (if (port.isEmpty() || scheme == "https" && port == "443") "" else ":$port")
        }
    }
    val name = remember(entry) {
        val source = entry.source
        if (entry.device == null &&
            (source.type == "emby" || source.type == "jellyfin" || source.type == "feiniu")
        ) {
            // The profile name is preferred over the configured user name. Blank candidates are
            // skipped, so both being blank gives null.
            listOf(source.auth?.profile?.name, source.connectConfig?.userName)
                .firstNotNullOfOrNull { candidate -> candidate?.trim()?.takeIf { it.isNotEmpty() } }
        } else {
            null
        }
    }
    val listenersObserved = remember(activity, selected) {
        OpenIntentAction(activity, selected)
    }
    val intent = ServerIntents.createIntent(entry.source, activity)
    // The redirect action is null whenever the source produces no intent.
    val redirectActivity = if (intent == null) null else remember(activity, intent) {
        LaunchIntentAction(activity, intent)
    }
    val redirectTracker = remember(activity, selected) {
        RequireIndexAutoCreateFork(activity, selected)
    }
    val playbackNavigator = remember(activity, selected) {
        ServerDeleteAction(0, activity, selected)
    }
    val actions = ServerActions(listenersObserved, redirectActivity, redirectTracker, playbackNavigator)
    MediaServerDetailView(selected, baseUrl, name, actions)
}
