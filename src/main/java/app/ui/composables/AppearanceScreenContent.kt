/*
 * Composes the appearance editor for one media server. It observes servers, container entries,
 * fetch statuses and source states, rebuilds the item list when any of them changes, and picks the
 * entry whose id matches the activity's serverId. If no entry matches, the activity finishes.
 * Otherwise the item is handed to the activity, and the editor is shown with the activity's draft,
 * saving and rocking flags wired to its callbacks.
 */
package app.ui.composables

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import com.melrelio.app.ui.mediasource.MediaServerAppearanceActivity
import app.data.model.AppearanceState
import app.media.MediaServerOverviewCache
import app.ui.compose.ServerCardBuilder

@Composable
internal fun AppearanceScreenContent(activity: MediaServerAppearanceActivity) {
    val servers = activity.mediaServerViewModel.sources
    val plexServers by servers.observeAsState(servers.value)
    // Server statuses and overviews come from the shared overview cache, as on the detail screen.
    val registry = remember(activity) { MediaServerOverviewCache.factory.getInstance(activity) }
    val epgPrograms by activity.mediaServerViewModel.mediaSourceService.mediaFolders.collectAsState()
    val fetchStatuses by registry.statusFlow.collectAsState()
    val sourceStates by registry.overviewsFlow.collectAsState()
    // Nothing is composed until the server LiveData holds a value; recomposition tries again once
    // observeAsState updates.
    val liveServers = plexServers ?: return
    val appContext = LocalContext.current
    val refreshed = remember(liveServers, epgPrograms, fetchStatuses, sourceStates) {
        ServerCardBuilder.buildServerCards(
            appContext,
            liveServers,
            epgPrograms,
            fetchStatuses,
            sourceStates
        ).firstOrNull { it.serverId() == activity.serverId }
    }
    if (refreshed == null) {
        // Keyed on Unit, so finish is launched once while this branch stays in composition, not on
        // every recomposition.
        LaunchedEffect(Unit) { activity.finish() }
        return
    }
    // Keyed on Unit, applyItem runs for the first item found; later rebuilds of refreshed do not
    // relaunch it.
    LaunchedEffect(Unit) { activity.applyItem(refreshed) }
    // Draft precedence: an edited draft from the editor state, then the item's stored appearance,
    // then a default AppearanceState.
    val draft = activity.editorState().draft.value ?: refreshed.appearance ?: AppearanceState()
    val isSaving = activity.editorState().isSaving.value
    // onSave captures the refreshed item and draft from this composition, so a save sends what the
    // screen showed.
    AppearanceContent(
        item = refreshed,
        draft = draft,
        isSaving = isSaving,
        isBusy = activity.editorState().isBusy.value,
        onUpdateDraft = { activity.updateDraft(it) },
        onReloadResource = { activity.reloadResource() },
        onNavigateBack = activity::finish,
        onSave = { activity.save(refreshed, draft) }
    )
}
