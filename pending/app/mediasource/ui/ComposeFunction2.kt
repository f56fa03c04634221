/*
 * Holds two two-argument callables picked by kind. Kind 0 is the composable body of a server
 * detail screen. It observes the server list and three store flows, then finds the folder whose
 * key matches the activity's server key. When none matches, it launches a single effect. Otherwise
 * it derives a base URL, a user name and several actions and passes them to the screen content.
 * Each derived value and callback sits in a remembered slot and is rebuilt only when its inputs
 * change, so the rememberedValue calls must keep the same order on every pass. Any other kind
 * forwards a span scope to target.
 */
package app.mediasource.ui

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.SnapshotStateKt
import androidx.compose.runtime.livedata.LiveDataAdapterKt
import androidx.compose.ui.platform.LocalContext
import com.melrelio.app.ui.mediasource.MediaServerDetailActivity
import java.util.Locale
import com.melrelio.app.data.model.MediaFolder

class ComposeFunction2(
    val kind: Int,
    val target: Any
) : Function2<Any?, Any?, Any?> {
    
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val composer = p1 as Composer
                val changed = p2 as Int
                // A value of 2 in the low two bits of changed means the parameters are unchanged.
                // The body then runs only if the composer cannot skip; otherwise skipToGroupEnd is
                // called at the end.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val activity = target as MediaServerDetailActivity
                    val servers = activity.viewModel.servers
                    val serversState = LiveDataAdapterKt.observeAsState(servers, servers.value, composer, 0)
                    val entriesState = SnapshotStateKt.collectAsState(activity.serverStore.entries, composer)
                    val statusesState = SnapshotStateKt.collectAsState(activity.statusStore.statuses, composer)
                    val detailsState = SnapshotStateKt.collectAsState(activity.statusStore.details, composer)
                    // Until the server LiveData holds a value, nothing is composed and invoke
                    // returns Unit.
                    val serverList = serversState.value ?: return Unit
                    val context = composer.consume(LocalContext)
                    val entries = entriesState.value
                    val statuses = statusesState.value
                    val details = detailsState.value
                    val listChanged = composer.changed(serverList)
                    // The non-short-circuit or makes every changed call run on each pass.
                    // Short-circuiting would skip some calls and shift the slots they record.
                    val invalid = composer.changed(entries) or listChanged or composer.changed(statuses) or
                        composer.changed(details)
                    var folder = composer.rememberedValue()
                    if (invalid || folder == Composer.Empty) {
                        // Builds every folder from the current state and keeps the first whose key
                        // equals serverKey. When none matches, null is remembered as well.
                        folder = MediaFolders.build(
                            context,
                            serverList,
                            entriesState.value,
                            statusesState.value,
                            detailsState.value,
                        ).firstOrNull { it.key() == activity.serverKey }
                        composer.updateRememberedValue(folder)
                    }
                    val selected = folder as MediaFolder?
                    if (selected == null) {
                        // With no matching folder, only this effect is composed. Its lambda is
                        // rebuilt for a new activity instance, but because it is keyed on Unit it
                        // starts once while this branch stays composed.
                        composer.startReplaceGroup(-1148377536)
                        val activityChanged = composer.changedInstance(activity)
                        var missingEffect = composer.rememberedValue()
                        if (activityChanged || missingEffect == Composer.Empty) {
                            missingEffect = MissingFolderEffect(activity, null)
                            composer.updateRememberedValue(missingEffect)
                        }
                        EffectsKt.LaunchedEffect(composer, Unit, missingEffect as Function2<Any?, Any?, Any?>)
                        composer.endReplaceGroup()
                        return Unit
                    }
                    composer.startReplaceGroup(-1151579805)
                    composer.endReplaceGroup()
                    val nameEffectInvalid = composer.changedInstance(activity) or composer.changedInstance(selected)
                    var nameEffect = composer.rememberedValue()
                    if (nameEffectInvalid || nameEffect == Composer.Empty) {
                        nameEffect = FolderNameEffect(selected, activity, null)
                        composer.updateRememberedValue(nameEffect)
                    }
                    // Keyed on the folder name, so this effect restarts whenever the name changes.
                    EffectsKt.LaunchedEffect(composer, selected.name, nameEffect as Function2<Any?, Any?, Any?>)
                    // The key is the snapshot's fingerprint, or null without a snapshot; the next
                    // effect restarts when it changes.
                    val snapshotKey = selected.snapshot?.fingerprint()
                    val snapshotEffectInvalid =
                        composer.changedInstance(selected) or composer.changedInstance(activity)
                    var snapshotEffect = composer.rememberedValue()
                    if (snapshotEffectInvalid || snapshotEffect == Composer.Empty) {
                        snapshotEffect = FolderSnapshotEffect(selected, activity, null)
                        composer.updateRememberedValue(snapshotEffect)
                    }
                    EffectsKt.LaunchedEffect(composer, snapshotKey, snapshotEffect as Function2<Any?, Any?, Any?>)
                    val entry = selected.entry
                    // Base URL built from the connection settings of supported server types.
                    val entryChanged = composer.changed(entry)
                    var baseUrl = composer.rememberedValue()
                    if (entryChanged || baseUrl == Composer.Empty) {
                        baseUrl = null
                        if (entry.linkedItem == null) {
                            val source = entry.source
                            val type = source.type
                            // Only these three source types get a base URL. Other types, entries
                            // with a linked item and a missing connection or blank host all leave
                            // it null.
                            if (type == "emby" || type == "jellyfin" || type == "feiniu") {
                                val connection = source.connection()
                                if (connection != null) {
                                    val rawScheme = connection.scheme()
                                    val rawHost = connection.host()
                                    val rawPort = connection.port()
                                    val host = rawHost.trim()
                                    if (host.isNotEmpty()) {
                                        // The scheme is trimmed and lowercased with the root
                                        // locale, and a null or blank scheme becomes http.
                                        val scheme = rawScheme?.trim()?.lowercase(Locale.ROOT)
                                            ?.takeIf { it.isNotEmpty() } ?: "http"
                                        // A host with a colon that is not already bracketed gets
                                        // brackets, so fe80::1 becomes [fe80::1].
                                        val hostPart = if (':' in host && !host.startsWith("[")) "[$host]" else host
                                        val port = rawPort.trim()
                                        baseUrl = scheme + "://" + hostPart +
                                            (if (port.isEmpty() || scheme == "https" && port == "443") "" else ":$port")
                                    }
                                }
                            }
                        }
                        composer.updateRememberedValue(baseUrl)
                    }
                    val baseUrlText = baseUrl as String?
                    // User name: the session user's name, else the configured one.
                    val entryChangedForName = composer.changed(entry)
                    var userName = composer.rememberedValue()
                    if (entryChangedForName || userName == Composer.Empty) {
                        userName = null
                        if (entry.linkedItem == null) {
                            val source = entry.source
                            val type = source.type
                            if (type == "emby" || type == "jellyfin" || type == "feiniu") {
                                val sessionUserName = source.session()?.user()?.name
                                val connection = source.connection()
                                // Blank names are skipped after trimming, so a session name of
                                // spaces falls back to the connection's user name. If both are
                                // blank or null, the result is null.
                                userName = listOf(sessionUserName, connection?.userName())
                                    .firstNotNullOfOrNull { candidate ->
                                        candidate?.trim()?.takeIf { it.isNotEmpty() }
                                    }
                            }
                        }
                        composer.updateRememberedValue(userName)
                    }
                    val userNameText = userName as String?
                    val folderActionInvalid = composer.changedInstance(activity) or composer.changedInstance(selected)
                    var folderAction = composer.rememberedValue()
                    if (folderActionInvalid || folderAction == Composer.Empty) {
                        folderAction = FolderAction(activity, selected)
                        composer.updateRememberedValue(folderAction)
                    }
                    // The intent is resolved on every pass rather than remembered; a null intent
                    // gives the screen no intent action.
                    val intent = ServerIntents.forSource(entry.source, activity)
                    val intentAction: (() -> Unit)?
                    if (intent == null) {
                        // The two branches use groups with different keys, so the action
                        // remembered in the non-null branch has its own slots.
                        composer.startReplaceGroup(-1147580713)
                        composer.endReplaceGroup()
                        intentAction = null
                    } else {
                        composer.startReplaceGroup(-1147580712)
                        val intentActionInvalid = composer.changedInstance(activity) or composer.changedInstance(intent)
                        var startAction = composer.rememberedValue()
                        if (intentActionInvalid || startAction == Composer.Empty) {
                            startAction = StartIntentAction(activity, intent)
                            composer.updateRememberedValue(startAction)
                        }
                        intentAction = startAction as () -> Unit
                        composer.endReplaceGroup()
                    }
                    val kindActionInvalid = composer.changedInstance(activity) or composer.changedInstance(selected)
                    var kindAction = composer.rememberedValue()
                    if (kindActionInvalid || kindAction == Composer.Empty) {
                        // kindAction and kindCallback are built from the same kind, activity and
                        // folder but are different classes kept in separate slots.
                        kindAction = FolderKindAction(0, activity, selected)
                        composer.updateRememberedValue(kindAction)
                    }
                    val kindCallbackInvalid = composer.changedInstance(activity) or composer.changedInstance(selected)
                    var kindCallback = composer.rememberedValue()
                    if (kindCallbackInvalid || kindCallback == Composer.Empty) {
                        kindCallback = FolderKindCallback(0, activity, selected)
                        composer.updateRememberedValue(kindCallback)
                    }
                    ServerDetailScreen.Content(
                        selected,
                        baseUrlText,
                        userNameText,
                        ServerDetailActions(
                            folderAction as () -> Unit,
                            intentAction,
                            kindAction as () -> Unit,
                            kindCallback as () -> Unit
                        ),
                        composer,
                        0
                    )
                } else {
                    // Reached when the composer may skip; the content composed before is kept
                    // unchanged.
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val scope = p1 as LazyGridItemSpanScope
                // target must be a function from span scope to GridItemSpan, and its result is
                // returned unchanged.
                return (target as (LazyGridItemSpanScope) -> GridItemSpan).invoke(scope)
            }
        }
    }
}
