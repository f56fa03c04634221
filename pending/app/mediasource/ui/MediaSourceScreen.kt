/*
 * Renders the media source management screen as a composable function object, reading all of its
 * state from the activity it is built with. Each composition collects the Plex login state, the
 * folders, the connection statuses and the overviews, then builds a remembered list of
 * MediaServerCardState cards from the activity's sources. A non-idle Plex login phase shows the
 * login flow. Otherwise the activity's loading flag and sourceState choose between a message card,
 * the add-server section, the server list, one server's details or its appearance editor.
 * Callbacks are held in the composer's slots and rebuilt only when the activity, view model or
 * chosen card instance changes, so the order of remembered reads must not vary between
 * compositions.
 */
package app.mediasource.ui

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalResources
import androidx.compose.ui.res.stringResource
import com.melrelio.app.service.DiscoveredMediaServer
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import com.melrelio.app.ui.player.MediaClickHandler
import app.aliyun2.AliyunLoginHelper
import app.home.screen.LabelUtils
import app.media3.ComposeActionHandler
import app.res.ResourceText
import app.res.messageCard
import app.ui.compose.ActionLambda
import app.ui.compose.MediaSourceLambda
import app.ui.favorites.ResetAction
import app.ui.textfield.FocusRequesterFactory
import app.util2.BackOrManageCallback
import callbacks.LambdaCallback
import app.media.findAppearance
import app.data.model.ServerStatus as ConnectionStatus
import java.util.Locale
import kotlin.NoWhenBranchMatchedException
import kotlinx.coroutines.CoroutineScope

/**
 * Content of the media source management screen.
 * All state is read from the Activity directly.
 */
class MediaSourceScreen(
    private val activity: MediaSourceManageActivity,
    private val selectedId: String
) : Function2<Composer, Int, Unit> {

    /**
     * Draws the screen for one composition pass. Every remember step reads the composer's next
     * slot, and every replace group marks a branch. Adding, removing or reordering these calls, or
     * skipping one in a branch, shifts the slots that later reads get back. Casts such as the one
     * at 151 then fail at runtime or return the wrong object.
     */
    override fun invoke(composer: Composer, changed: Int) {
        val activity = this.activity
        val uiRefreshTick = MediaSourceManageActivity.defaultSourceIndex
        // The low bits of changed carry Compose's change and force flags for this call. When they
        // report nothing new and the composer allows skipping, the body is not run and the else
        // branch at 562 skips to the end of the group. The previously composed output is kept.
        if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
            // The effect object is recreated only when a different activity instance is passed in.
            // Otherwise the copy saved in the slot is reused, so the same lambda reaches
            // DisposableEffect on each composition.
            val invalidDispose = composer.changedInstance(activity)
            var disposeEffect = composer.rememberedValue()
            if (invalidDispose || disposeEffect === Composer.Companion.Empty) {
                disposeEffect = ComposeActionHandler(1, activity)
                composer.updateRememberedValue(disposeEffect)
            }
            // The effect is keyed on Unit, so it runs once when this content enters composition
            // and is disposed when it leaves. It does not restart when the remembered handler
            // object is replaced.
            DisposableEffect(
                Unit,
                disposeEffect as Function1<DisposableEffectScope, DisposableEffectResult>,
                composer
            )
            // ── State from ViewModels ──────────────────────────────────────────
            val plexLoginState = collectAsState(this.activity.plexViewModel.state, composer)
            // collectAsState turns each flow into State, so a new emission of folders, statuses or
            // overviews recomposes this function. The new value then reaches the invalidation
            // check at 71.
            val sourceRepoFolders = collectAsState(this.activity.mediaSourceService.folders, composer)
            val connStatusMap = collectAsState(this.activity.statusStore.statusFlow, composer)
            val connOverviewMap = collectAsState(this.activity.statusStore.overviewsFlow, composer)
            // Reading sourcesState.value during composition subscribes this scope to it. A new
            // sources list makes the next pass check changed(sources) against the remembered one.
            val sources = this.activity.sourcesState.value

            // ── Build UI list ──────────────────────────────────────────────────
            val mediaServers: List<MediaServerCardState>
            val cacheKey = sourceRepoFolders.value
            val cacheKey2 = connStatusMap.value
            val cacheKey3 = connOverviewMap.value
            // These use non-short-circuit or, so all four changed() calls run on every pass. Each
            // call reads and updates its own slot. With || the later slots would be skipped on
            // some passes and fall out of step with the slot order.
            val invalidList = composer.changed(sources) or composer.changed(cacheKey) or composer.changed(cacheKey2)
            val invalidAll = composer.changed(cacheKey3) or invalidList
            val rememberedList = composer.rememberedValue()
            // The card list is rebuilt only when sources, folders, statuses or overviews change,
            // or on the first pass, when the slot is Empty. Otherwise the list stored at 149 is
            // reused as is.
            if (invalidAll || rememberedList === Composer.Companion.Empty) {
                // Indexes folders by identifier for the lookup at 93. If two folders share an
                // identifier, associateBy keeps the last one.
                val folderByServer = cacheKey.associateBy { it.identifier }
                // Only plex, emby, jellyfin and feiniu sources become cards. Any other type is
                // dropped here, so the when at 131 never sees it.
                val items = sources
                    .filter { it.type == "plex" || it.type == "emby" || it.type == "jellyfin" || it.type == "feiniu" }
                    .flatMap { src ->
                        if (src.type == "plex") {
                            // One entry per Plex resource of the source, or the bare source if it has none.
                            val resources = PlexResources.of(src)
                            // A Plex source with two resources yields two ServerItems that share
                            // the same source. Each carries one resource, and each gets its own
                            // card and folder lookup.
                            if (resources.isEmpty()) listOf(ServerItem(src, null)) else resources.map { ServerItem(src, it) }
                        } else {
                            // Non-Plex sources always produce exactly one item with a null
                            // plexResource.
                            listOf(ServerItem(src, null))
                        }
                    }
                // Collects the names that occur more than once after trimming and lowercasing. For
                // example, "Home" and " home " both map to "home", so "home" is in the set. Items
                // with no displayName count as "", so two unnamed items make "" a duplicate key.
                val duplicateDisplayKeys = items.map { it.displayName ?: "" }
                    .groupBy { it.trim().lowercase(Locale.ROOT) }
                    .filterValues { it.size > 1 }
                    .keys
                // Builds one card per item in item order. The list order therefore follows the
                // sources list and, for Plex, the resource order.
                mediaServers = items.map { item ->
                    val serverId = ServerLabelFormatter.keyOf(item)
                    val folder = folderByServer[serverId]
                    // Falls back from the item's own name to the folder name and then to the
                    // source type. An unnamed Jellyfin item with no folder is shown as "jellyfin".
                    val displayName = item.displayName ?: folder?.name ?: item.source.type
                    // An address is derived only when a folder exists. Without one, address stays
                    // null and the per-type fallback at 131 is used.
                    val address = folder?.let { current ->
                        val duplicatePublicName =
                            LabelUtils.nameKey(displayName) in duplicateDisplayKeys
                        val src = current.sources.firstOrNull()
                        val plexResource = current.plexResource
                        when {
                            // A folder with no sources gives no address, so the card shows the
                            // per-type fallback text.
                            src == null -> null

                            // Plex cards are labelled from the folder name plus the resource
                            // device and source name. Host and port are never added for them.
                            plexResource != null ->
                                LabelUtils.joinLabel(current.name, listOf(plexResource.device, src.name))

                            else -> {
                                // The user name comes from the auth config when one is parsed.
                                // Otherwise it comes from the connection config, and it may stay
                                // null when neither has one.
                                val c = src.parseConnectConfig()
                                val user = src.parseAuthConfig()?.user?.name
                                    ?: c?.userName
                                // Host and port only tell apart servers that share a name.
                                val hostPort = if (duplicatePublicName && c != null) {
                                    var host = c.host.trim()
                                    val port = c.port.trim()
                                    // A missing scheme counts as http, and the comparison ignores
                                    // case. For example, "HTTPS" with port "443" counts as a
                                    // default port.
                                    val scheme = (c.scheme ?: "http").lowercase(Locale.ROOT)
                                    val defaultPort = scheme == "http" && port == "80" ||
                                        scheme == "https" && port == "443"
                                    // An empty port or the scheme's default port leaves the bare
                                    // host. For example, https with "443" gives "media.local",
                                    // while http with "8096" gives "media.local:8096".
                                    if (port.length != 0 && !defaultPort) {
                                        // A host containing ':' that is not already bracketed gets
                                        // brackets before the port is added. For example,
                                        // "fe80::1" with port "8096" becomes "[fe80::1]:8096"
                                        // rather than an ambiguous "fe80::1:8096".
                                        if (host.contains(':') && !host.startsWith("[")) {
                                            host = "[$host]"
                                        }
                                        host = "$host:$port"
                                    }
                                    host
                                } else {
                                    null
                                }
                                // The label joins the user and the optional host:port, with no
                                // leading name part.
                                LabelUtils.joinLabel(null, listOf(user, hostPort))
                            }
                        }
                    }
                    // When no address was derived, each type shows its own string resource. The
                    // else branch reuses the emby resource, though the filter at 77 only lets the
                    // four listed types through.
                    val address0 = address ?: when (item.source.type) {
                        "plex" -> activity.getString(2131887409)
                        "emby" -> activity.getString(2131887326)
                        "jellyfin" -> activity.getString(2131887352)
                        "feiniu" -> activity.getString(2131887341)
                        else -> activity.getString(2131887326)
                    }
                    MediaServerCardState(
                        serverItem = item,
                        folder = folder,
                        name = displayName,
                        address = address0,
                        hasPrivateAddress = address != null && item.plexResource == null,
                        connStatus = folder?.let { cacheKey2[it.identifier] } ?: ConnectionStatus.LOADING,
                        overview = folder?.let { cacheKey3[it.identifier] },
                        appearance = item.source.findAppearance(item.plexResource)
                    )
                }
                // Stores the new list in the same slot read at 73, so the next pass can reuse it
                // when nothing changed.
                composer.updateRememberedValue(mediaServers)
            } else {
                mediaServers = rememberedList as List<MediaServerCardState>
            }

            // ── Effects ────────────────────────────────────────────────────────
            val folders = sourceRepoFolders.value
            // The folder effect lambda is rebuilt when the collected folder State object or the
            // activity instance changes. The effect itself restarts when the folders value passed
            // as its key changes.
            val invalid = composer.changed(sourceRepoFolders) or composer.changedInstance(activity)
            var launchedEffectContent = composer.rememberedValue()
            if (invalid || launchedEffectContent === Composer.Companion.Empty) {
                // The trailing null is passed as the continuation argument of the FolderSyncEffect
                // suspend lambda object.
                launchedEffectContent = FolderSyncEffect(sourceRepoFolders, activity, null)
                composer.updateRememberedValue(launchedEffectContent)
            }
            LaunchedEffect(composer, folders, launchedEffectContent as suspend CoroutineScope.() -> Unit)

            // The second effect is keyed on the Plex login result and the current sources list. It
            // restarts whenever a login produces a new result or the sources change, and it runs
            // SourceReloadSuspend with the login State and activity.
            val cacheKey7 = plexLoginState.value.result
            val cacheKey8 = this.activity.sourcesState.value
            val invalid2 = composer.changed(plexLoginState) or composer.changedInstance(activity)
            var launchedEffectContent2 = composer.rememberedValue()
            if (invalid2 || launchedEffectContent2 === Composer.Companion.Empty) {
                launchedEffectContent2 = SourceReloadSuspend(plexLoginState, activity, null)
                composer.updateRememberedValue(launchedEffectContent2)
            }
            LaunchedEffect(cacheKey7, cacheKey8, launchedEffectContent2 as suspend CoroutineScope.() -> Unit, composer)

            // ── Screen modes ───────────────────────────────────────────────────
            when {
                // Any Plex login phase other than IDLE replaces the rest of the screen with the
                // login flow. The list, detail, editor and dialog branches are then not composed
                // at all.
                plexLoginState.value.phase != LoginState.IDLE -> {
                    composer.startReplaceGroup(-442913910)
                    val phase = plexLoginState.value
                    // A saved state is still shown as saving.
                    val savingState =
                        if (phase.phase == LoginState.SAVED) phase.copy(phase = LoginState.SAVING) else phase
                    val cacheKey11 = activity.plexViewModel
                    val invalid3 = composer.changedInstance(cacheKey11)
                    var rememberedValue = composer.rememberedValue()
                    if (invalid3 || rememberedValue === Composer.Companion.Empty) {
                        // Bound references to the view model's toggle, confirm, cancel and retry
                        // are remembered. They keep the same identity across passes until a
                        // different plexViewModel instance appears, so the login screen receives
                        // unchanged callback arguments.
                        val functionReference = cacheKey11::toggle
                        composer.updateRememberedValue(functionReference)
                        rememberedValue = functionReference
                    }
                    val reference = rememberedValue as Function1<String, Unit>
                    val cacheKey12 = activity.plexViewModel
                    val changedInstance2 = composer.changedInstance(cacheKey12)
                    var rememberedValue2 = composer.rememberedValue()
                    if (changedInstance2 || rememberedValue2 === Composer.Companion.Empty) {
                        val functionReference = cacheKey12::confirm
                        composer.updateRememberedValue(functionReference)
                        rememberedValue2 = functionReference
                    }
                    val reference2 = rememberedValue2 as Function0<Unit>
                    val cacheKey13 = activity.plexViewModel
                    val changedInstance3 = composer.changedInstance(cacheKey13)
                    var rememberedValue3 = composer.rememberedValue()
                    if (changedInstance3 || rememberedValue3 === Composer.Companion.Empty) {
                        val functionReference = cacheKey13::cancel
                        composer.updateRememberedValue(functionReference)
                        rememberedValue3 = functionReference
                    }
                    val reference3 = rememberedValue3 as Function0<Unit>
                    val cacheKey14 = activity.plexViewModel
                    val changedInstance4 = composer.changedInstance(cacheKey14)
                    var rememberedValue4 = composer.rememberedValue()
                    if (changedInstance4 || rememberedValue4 === Composer.Companion.Empty) {
                        val functionReference = cacheKey14::retry
                        composer.updateRememberedValue(functionReference)
                        rememberedValue4 = functionReference
                    }
                    // Receives the displayed state plus the four remembered callbacks in the order
                    // toggle, confirm, cancel, retry. The literal 0 passes no changed flags.
                    MediaSourceComposables.SourceManageScreen(
                        savingState, reference, reference2,
                        reference3, rememberedValue4 as Function0<Unit>,
                        composer,
                        0,
                    )
                    composer.endReplaceGroup()
                }

                else -> {
                    composer.startReplaceGroup(-451701852)
                    composer.endReplaceGroup()
                    // When the activity's loading flag is false, only a message card is shown.
                    // Back handling, the sourceState modes and the error dialog are all left out.
                    if (!this.activity.loadingState.value) {
                        // Source list not available: show a message instead of the screen.
                        composer.startReplaceGroup(-442444973)
                        // The message card receives a resource-backed text and an empty second
                        // string. The 0x30 value is the changed-flags argument for the call.
                        messageCard(ResourceText.of(2131887356), "", composer, 0x30)
                        composer.endReplaceGroup()
                    } else {
                        composer.startReplaceGroup(-451701852)
                        composer.endReplaceGroup()
                        val sourceState = this.activity.sourceState
                        // Back is intercepted in every mode except idle, and except loading while
                        // the card list is empty. For example, Detail or Appearance enables it,
                        // Loading with two cards enables it, and Loading with no cards disables
                        // it.
                        val changed4 = !(sourceState is IdleSourceState) && !(this.activity.sourceState is LoadingSourceState && mediaServers.isEmpty())
                        val cacheKey15 = activity
                        val invalid4 = composer.changedInstance(cacheKey15)
                        var rememberedValue5 = composer.rememberedValue()
                        if (invalid4 || rememberedValue5 === Composer.Companion.Empty) {
                            // The back action is remembered per activity instance, so BackHandler
                            // keeps the same callback while the activity is unchanged.
                            rememberedValue5 = ActionLambda(1, cacheKey15)
                            composer.updateRememberedValue(rememberedValue5)
                        }
                        BackHandler(changed4, rememberedValue5 as Function0<Unit>, composer, 0, 0)
                        val sourceState2 = this.activity.sourceState
                        // The idle mode shows the add-server section when no card exists and the
                        // server list otherwise. Each choice gets its own replace group, so
                        // switching between them discards the other's slots.
                        if (sourceState2 is IdleSourceState) {
                            composer.startReplaceGroup(-441670159)
                            if (mediaServers.isEmpty()) {
                                composer.startReplaceGroup(-441649947)
                                // The section title comes from a string resource. The true
                                // argument at 282 is the same flag the loading mode sets from
                                // isEmpty, which here is always the case.
                                val stringResource = stringResource(2131887113, composer)
                                val plexClient = this.activity.plexClient
                                val cacheKey17 = activity
                                val invalid5 = composer.changedInstance(cacheKey17)
                                var rememberedValue6 = composer.rememberedValue()
                                if (invalid5 || rememberedValue6 === Composer.Companion.Empty) {
                                    // Bound references to the activity's add, discovered-server
                                    // and QR login handlers are each remembered in their own slot
                                    // and reused while the activity instance is the same.
                                    val functionReference = cacheKey17::startAddMediaServer
                                    composer.updateRememberedValue(functionReference)
                                    rememberedValue6 = functionReference
                                }
                                val reference4 = rememberedValue6 as Function1<String, Unit>
                                val cacheKey18 = activity
                                val changedInstance5 = composer.changedInstance(cacheKey18)
                                var rememberedValue7 = composer.rememberedValue()
                                if (changedInstance5 || rememberedValue7 === Composer.Companion.Empty) {
                                    val functionReference = cacheKey18::startAddDiscoveredServer
                                    composer.updateRememberedValue(functionReference)
                                    rememberedValue7 = functionReference
                                }
                                val reference5 = rememberedValue7 as Function1<DiscoveredMediaServer, Unit>
                                val cacheKey19 = activity
                                val changedInstance6 = composer.changedInstance(cacheKey19)
                                var rememberedValue8 = composer.rememberedValue()
                                if (changedInstance6 || rememberedValue8 === Composer.Companion.Empty) {
                                    val functionReference = cacheKey19::onPlexQrCodeLoginSuccess
                                    composer.updateRememberedValue(functionReference)
                                    rememberedValue8 = functionReference
                                }
                                ServerFormFields.PlexLinkSection(
                                    stringResource,
                                    true,
                                    plexClient,
                                    selectedId,
                                    reference4,
                                    reference5,
                                    rememberedValue8 as Function1<String, Unit>,
                                    composer,
                                    0x30,
                                )
                                composer.endReplaceGroup()
                            } else {
                                composer.startReplaceGroup(-441069131)
                                val cacheKey20 = activity
                                val invalid6 = composer.changedInstance(cacheKey20)
                                var rememberedValue9 = composer.rememberedValue()
                                if (invalid6 || rememberedValue9 === Composer.Companion.Empty) {
                                    // The six list callbacks are each remembered in their own slot
                                    // and tied to the activity instance. They are handed to
                                    // ServerList in the same fixed order in which they are built.
                                    rememberedValue9 = MediaClickHandler(3, cacheKey20)
                                    composer.updateRememberedValue(rememberedValue9)
                                }
                                val reference6 = rememberedValue9 as Function1<Any?, Unit>
                                val cacheKey21 = activity
                                val changedInstance7 = composer.changedInstance(cacheKey21)
                                var rememberedValue10 = composer.rememberedValue()
                                if (changedInstance7 || rememberedValue10 === Composer.Companion.Empty) {
                                    rememberedValue10 = BackOrManageCallback(1, cacheKey21)
                                    composer.updateRememberedValue(rememberedValue10)
                                }
                                val reference7 = rememberedValue10 as Function0<Unit>
                                val cacheKey22 = activity
                                val changedInstance8 = composer.changedInstance(cacheKey22)
                                var rememberedValue11 = composer.rememberedValue()
                                if (changedInstance8 || rememberedValue11 === Composer.Companion.Empty) {
                                    rememberedValue11 = ServerStatusHandler(cacheKey22)
                                    composer.updateRememberedValue(rememberedValue11)
                                }
                                val reference8 = rememberedValue11 as Function1<Any?, Unit>
                                val cacheKey23 = activity
                                val changedInstance9 = composer.changedInstance(cacheKey23)
                                var rememberedValue12 = composer.rememberedValue()
                                if (changedInstance9 || rememberedValue12 === Composer.Companion.Empty) {
                                    rememberedValue12 = LambdaCallback(2, cacheKey23)
                                    composer.updateRememberedValue(rememberedValue12)
                                }
                                val reference9 = rememberedValue12 as Function1<Any?, Unit>
                                val cacheKey24 = activity
                                val changedInstance10 = composer.changedInstance(cacheKey24)
                                var rememberedValue13 = composer.rememberedValue()
                                if (changedInstance10 || rememberedValue13 === Composer.Companion.Empty) {
                                    rememberedValue13 = ServerSelectedHandler(cacheKey24)
                                    composer.updateRememberedValue(rememberedValue13)
                                }
                                val reference10 = rememberedValue13 as Function1<Any?, Unit>
                                val cacheKey25 = activity
                                val changedInstance11 = composer.changedInstance(cacheKey25)
                                var rememberedValue14 = composer.rememberedValue()
                                if (changedInstance11 || rememberedValue14 === Composer.Companion.Empty) {
                                    rememberedValue14 = MediaSourceLambda(1, cacheKey25)
                                    composer.updateRememberedValue(rememberedValue14)
                                }
                                // Shows the cards built at 91 in their computed order, together
                                // with the six remembered callbacks.
                                ServerComposables.ServerList(
                                    mediaServers,
                                    reference6,
                                    reference7,
                                    reference8,
                                    reference9,
                                    reference10,
                                    rememberedValue14 as Function1<Any?, Unit>,
                                    composer,
                                    0,
                                )
                                composer.endReplaceGroup()
                            }
                            composer.endReplaceGroup()
                        } else if (sourceState2 is LoadingSourceState) {
                            composer.startReplaceGroup(-440300672)
                            // Loading mode shows the add-server section with a different title
                            // resource. Its flag is whether the card list is empty, unlike the
                            // constant true in idle mode.
                            val stringResource2 = stringResource(2131886925, composer)
                            val cacheKey26 = mediaServers
                            val isEmpty = cacheKey26.isEmpty()
                            val cacheKey27 = this.activity.plexClient
                            val cacheKey28 = activity
                            val invalid7 = composer.changedInstance(cacheKey28)
                            var rememberedValue15 = composer.rememberedValue()
                            if (invalid7 || rememberedValue15 === Composer.Companion.Empty) {
                                val functionReference = cacheKey28::startAddMediaServer
                                composer.updateRememberedValue(functionReference)
                                rememberedValue15 = functionReference
                            }
                            val reference11 = rememberedValue15 as Function1<String, Unit>
                            val cacheKey29 = activity
                            val changedInstance13 = composer.changedInstance(cacheKey29)
                            var rememberedValue16 = composer.rememberedValue()
                            if (changedInstance13 || rememberedValue16 === Composer.Companion.Empty) {
                                val functionReference = cacheKey29::startAddDiscoveredServer
                                composer.updateRememberedValue(functionReference)
                                rememberedValue16 = functionReference
                            }
                            val reference12 = rememberedValue16 as Function1<DiscoveredMediaServer, Unit>
                            val cacheKey31 = activity
                            val changedInstance12 = composer.changedInstance(cacheKey31)
                            var rememberedValue18 = composer.rememberedValue()
                            if (changedInstance12 || rememberedValue18 === Composer.Companion.Empty) {
                                val functionReference = cacheKey31::onPlexQrCodeLoginSuccess
                                composer.updateRememberedValue(functionReference)
                                rememberedValue18 = functionReference
                            }
                            ServerFormFields.PlexLinkSection(
                                stringResource2,
                                isEmpty,
                                cacheKey27,
                                selectedId,
                                reference11,
                                reference12,
                                rememberedValue18 as Function1<String, Unit>,
                                composer,
                                0,
                            )
                            composer.endReplaceGroup()
                        } else if (sourceState2 is DetailDestination) {
                            composer.startReplaceGroup(-439701814)
                            // The detail destination holds a serverId, which is matched against
                            // each card's uniqueKey. A match fails when that server has left the
                            // list since the destination was set.
                            val currentServerDetailId = sourceState2
                            val findAsyncSource =
                                mediaServers.find { it.uniqueKey == currentServerDetailId.serverId }

                            // With no matching card, no details are drawn. A Unit-keyed effect
                            // runs SourceResetSuspend once while this branch stays composed, and
                            // it restarts only if the branch leaves and returns.
                            if (findAsyncSource == null) {
                                composer.startReplaceGroup(-439598212)
                                val cacheKey32 = Unit
                                val cacheKey33 = activity
                                val invalid8 = composer.changedInstance(cacheKey33)
                                var rememberedValue20 = composer.rememberedValue()
                                if (invalid8 || rememberedValue20 === Composer.Companion.Empty) {
                                    val launchedEffectContent10 = SourceResetSuspend(cacheKey33, null)
                                    composer.updateRememberedValue(launchedEffectContent10)
                                    rememberedValue20 = launchedEffectContent10
                                }
                                LaunchedEffect(composer, cacheKey32, rememberedValue20 as suspend CoroutineScope.() -> Unit)
                                composer.endReplaceGroup()
                            } else {
                                composer.startReplaceGroup(-439476537)
                                // The detail callbacks depend on both the activity and the found
                                // card, so each is rebuilt when either instance changes.
                                // Recomputing the list at 74 yields new card objects even for the
                                // same server.
                                val changedInstance3 =
                                    composer.changedInstance(this.activity) or composer.changedInstance(
                                        findAsyncSource
                                    )
                                var rememberedValue21 = composer.rememberedValue()
                                if (changedInstance3 || rememberedValue21 === Composer.Companion.Empty) {
                                    rememberedValue21 = CreateJobContinuation(this.activity, findAsyncSource)
                                    composer.updateRememberedValue(rememberedValue21)
                                }
                                val reference14 = rememberedValue21 as Function0<Unit>
                                val cacheKey34 = composer.changedInstance(this.activity) or composer.changedInstance(
                                    findAsyncSource
                                )
                                var rememberedValue22 = composer.rememberedValue()
                                if (cacheKey34 || rememberedValue22 === Composer.Companion.Empty) {
                                    rememberedValue22 = DeviceCodeResponse(this.activity, findAsyncSource)
                                    composer.updateRememberedValue(rememberedValue22)
                                }
                                val reference15 = rememberedValue22 as Function0<Unit>
                                val cacheKey35 = composer.changedInstance(findAsyncSource) or composer.changedInstance(
                                    this.activity
                                )
                                var rememberedValue23 = composer.rememberedValue()
                                if (cacheKey35 || rememberedValue23 === Composer.Companion.Empty) {
                                    rememberedValue23 = SourceSelectAction(this.activity, findAsyncSource)
                                    composer.updateRememberedValue(rememberedValue23)
                                }
                                val reference16 = rememberedValue23 as Function0<Unit>
                                val cacheKey36 = composer.changedInstance(this.activity) or composer.changedInstance(
                                    findAsyncSource
                                )
                                var rememberedValue24 = composer.rememberedValue()
                                if (cacheKey36 || rememberedValue24 === Composer.Companion.Empty) {
                                    rememberedValue24 = ResetSourceAction(this.activity, findAsyncSource)
                                    composer.updateRememberedValue(rememberedValue24)
                                }
                                // ServerDetails receives the card and four remembered callbacks in
                                // a fixed order. Reordering the arguments would swap their
                                // actions.
                                ServerComposablesKt.ServerDetails(
                                    findAsyncSource,
                                    reference14,
                                    reference15,
                                    reference16,
                                    rememberedValue24 as Function0<Unit>,
                                    composer,
                                    0,
                                )
                                composer.endReplaceGroup()
                            }
                            composer.endReplaceGroup()
                        } else if (sourceState2 !is AppearanceDestination) {
                            composer.startReplaceGroup(1648320290)
                            composer.endReplaceGroup()
                            throw NoWhenBranchMatchedException()
                        } else {
                            composer.startReplaceGroup(-438901704)
                            val currentServerAppearanceId = sourceState2
                            // Appearance mode finds its card by uniqueKey in the same way as the
                            // detail mode.
                            val findAsyncSource2 =
                                mediaServers.find { it.uniqueKey == currentServerAppearanceId.serverId }
                            // A missing card shows nothing here and runs AppearanceResetSuspend
                            // once, keyed on Unit, for the activity.
                            if (findAsyncSource2 == null) {
                                composer.startReplaceGroup(-438789732)
                                val cacheKey37 = Unit
                                val cacheKey38 = activity
                                val invalid9 = composer.changedInstance(cacheKey38)
                                var rememberedValue26 = composer.rememberedValue()
                                if (invalid9 || rememberedValue26 === Composer.Companion.Empty) {
                                    val launchedEffectContent11 = AppearanceResetSuspend(cacheKey38, null)
                                    composer.updateRememberedValue(launchedEffectContent11)
                                    rememberedValue26 = launchedEffectContent11
                                }
                                LaunchedEffect(composer, cacheKey37, rememberedValue26 as suspend CoroutineScope.() -> Unit)
                                composer.endReplaceGroup()
                            } else {
                                composer.startReplaceGroup(-438676427)
                                val changedInstance4 =
                                    composer.changedInstance(this.activity) or composer.changedInstance(
                                        findAsyncSource2
                                    )
                                var rememberedValue27 = composer.rememberedValue()
                                if (changedInstance4 || rememberedValue27 === Composer.Companion.Empty) {
                                    // The editor's update callback captures both the activity and
                                    // the card. It is rebuilt whenever either instance changes, so
                                    // it never works on an older card.
                                    rememberedValue27 = AppearanceUpdater(this.activity, findAsyncSource2)
                                    composer.updateRememberedValue(rememberedValue27)
                                }
                                ServerComponents.ServerEditor(
                                    findAsyncSource2,
                                    rememberedValue27 as Function1<Any?, Unit>,
                                    composer,
                                    0,
                                )
                                composer.endReplaceGroup()
                            }
                            composer.endReplaceGroup()
                        }

                        // Dialog for the server held in errorState.
                        val serverItem = this.activity.errorState.value
                        // Both branches open a replace group with different keys, and the one
                        // endReplaceGroup at 557 closes whichever was opened. Each branch must
                        // therefore start exactly one group.
                        if (serverItem == null) {
                            composer.startReplaceGroup(-438338993)
                        } else {
                            composer.startReplaceGroup(-438338992)
                            val rememberedValue28 = composer.rememberedValue()
                            // Reuses the FocusRequester found in the slot, or obtains a new one
                            // from FocusRequesterFactory when the slot is still Empty.
                            val focusRequester =
                                if (rememberedValue28 === Composer.Companion.Empty) {
                                    FocusRequesterFactory.create(composer)
                                } else {
                                    rememberedValue28 as FocusRequester
                                }
                            val title = stringResource(2131887278, composer)
                            // A pending value from the activity is used as the dialog message.
                            // When it is null, a resource string formatted with the server's name
                            // is used instead.
                            var message = activity.pendingSourceId.value
                            if (message == null) {
                                // The inner branch also opens one replace group on each path. The
                                // shared endReplaceGroup at 533 closes whichever one was opened.
                                composer.startReplaceGroup(1683524221)
                                message = composer.consume(LocalResources).getString(2131886833, serverItem.name)
                            } else {
                                composer.startReplaceGroup(1683523694)
                            }
                            composer.endReplaceGroup()
                            // 300f is passed to the dialog as its width argument.
                            val width = 300f
                            val cacheKey39 = activity
                            val invalid10 = composer.changedInstance(cacheKey39)
                            var rememberedValue29 = composer.rememberedValue()
                            if (invalid10 || rememberedValue29 === Composer.Companion.Empty) {
                                // The dialog's action callback is remembered per activity instance
                                // in the same way as the other activity handlers.
                                rememberedValue29 = ResetAction(1, cacheKey39)
                                composer.updateRememberedValue(rememberedValue29)
                            }
                            AliyunLoginHelper.showLoginDialog(
                                title,
                                rememberedValue29 as Function0<Unit>,
                                message,
                                width,
                                rememberComposableLambda(
                                    -1992181784,
                                    LoginDialogContent(serverItem, activity, focusRequester),
                                    composer
                                ),
                                composer,
                                27648,
                                0
                            )
                        }
                        composer.endReplaceGroup()
                    }
                }
            }
        } else {
            // Reached only when the skip check at 47 holds. Everything composed last time inside
            // this group is kept unchanged.
            composer.skipToGroupEnd()
        }
        Unit
    }
}
