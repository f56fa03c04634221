package app.ui.compose

import android.content.Context
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.EffectsKt
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import com.melrelio.app.ui.mediasource.MediaServerDetailActivity
import java.util.Locale

/**
 * Composable body of the server detail screen: it finds the card whose serverId matches the
 * activity's server id and renders it with its derived URL, user name and callbacks.
 */
class MediaServerDetailContent(
    @JvmField val activity: MediaServerDetailActivity,
) : (ComposerImpl, Int) -> Unit {
    override fun invoke(impl: ComposerImpl, changed: Int) {
        // Runs when bit 0 forces it or when the parameter bits are not "unchanged" (2); otherwise
        // the whole group is skipped.
        if (impl.shouldExecute(changed and 1, changed and 3 != 2)) {
            val sources = activity.viewModel.value.sources
            val sourcesList = sources.observeAsState(sources.value, impl, 0)

            val foldersState = activity.sourceServiceLazy.value.folders.collectAsState(impl)
            val registry = activity.serverNameLazy
            val onlineMap = registry.value.online.collectAsState(impl)
            val cardsMap = registry.value.cards.collectAsState(impl)

            // Nothing is composed until the sources LiveData has a value.
            val list = sourcesList.value ?: return
            val context = impl.consume<Context>(AndroidCompositionLocals_androidKt.getLocalContext())

            val foldersVal = foldersState.value
            val onlineVal = onlineMap.value
            val cardsVal = cardsMap.value

            // A non-short-circuit or is used so all four changed() calls run on every composition;
            // each one uses a slot, and skipping any would misalign the slots that follow.
            val dirty = impl.changed(list) or
                    impl.changed(foldersVal) or
                    impl.changed(onlineVal) or
                    impl.changed(cardsVal)

            val cardState: MediaServerCardState?
            val cachedCard = impl.rememberedValue()
            // Card lists are rebuilt only on first composition or when one of the four inputs
            // changed; otherwise the remembered card is reused.
            if (dirty || cachedCard === Composer.Empty) {
                cardState = ServerCardBuilder.buildServerCards(
                    context, list, foldersVal, onlineVal, cardsVal
                ).firstOrNull { (it as MediaServerCardState).serverId == activity.serverIdLazy.value }
                impl.updateRememberedValue(cardState)
            } else {
                cardState = cachedCard as MediaServerCardState?
            }

            // With no matching card, a sync effect keyed on Unit is launched once. Distinct
            // replace-group keys keep this branch's slots apart from the card branch's.
            if (cardState == null) {
                impl.startReplaceGroup(-1148377536)
                val addSync = impl.changedInstance(activity)
                var syncEffect = impl.rememberedValue()
                if (addSync || syncEffect === Composer.Empty) {
                    syncEffect = ServerSyncEffect(activity, null)
                    impl.updateRememberedValue(syncEffect)
                }
                EffectsKt.LaunchedEffect(impl, Unit, syncEffect as Function2<*, *, *>)
                impl.endReplaceGroup()
            } else {
                // This empty group gives the card branch its own group key to match the null-card
                // branch.
                impl.startReplaceGroup(-1151579805)
                impl.endReplaceGroup()

                val addSubtitle = impl.changedInstance(activity) or impl.changedInstance(cardState)
                var subtitleEffect = impl.rememberedValue()
                if (addSubtitle || subtitleEffect === Composer.Empty) {
                    subtitleEffect = ServerSubtitleEffect(cardState, activity, null)
                    impl.updateRememberedValue(subtitleEffect)
                }
                // The subtitle effect restarts when effectKey changes; the title effect below
                // restarts when the folder key changes, and that key is null when there is no
                // folder.
                EffectsKt.LaunchedEffect(impl, cardState.effectKey, subtitleEffect as Function2<*, *, *>)

                val folderKey = cardState.folder?.key()
                val addTitle = impl.changedInstance(cardState) or impl.changedInstance(activity)
                var titleEffect = impl.rememberedValue()
                if (addTitle || titleEffect === Composer.Empty) {
                    titleEffect = ServerTitleEffect(cardState, activity, null)
                    impl.updateRememberedValue(titleEffect)
                }
                EffectsKt.LaunchedEffect(impl, folderKey, titleEffect as Function2<*, *, *>)

                val item = cardState.item
                val addServerUrl = impl.changed(item)
                var computedUrl = impl.rememberedValue()
                if (addServerUrl || computedUrl === Composer.Empty) {
                    val ai = item.server
                    // A URL is derived only for emby, jellyfin or feiniu servers without a source,
                    // and only when a connect config with a non-blank host exists.
                    computedUrl = if (item.source == null &&
                        (ai.type == "emby" || ai.type == "jellyfin" || ai.type == "feiniu")) {
                        val cfg = ai.connectConfig()
                        if (cfg == null) {
                            null
                        } else {
                            val schemeVal = cfg.scheme()
                            val hostVal = cfg.host().trim()
                            val portVal = cfg.port()
                            if (hostVal.isEmpty()) {
                                null
                            } else {
                                val lower = schemeVal?.trim()?.lowercase(Locale.ROOT)
                                val prefix = lower?.takeIf { it.isNotEmpty() } ?: "http"
                                // IPv6 literals need brackets in a URL
                                val host = if (hostVal.contains(':') && !hostVal.startsWith("[")) {
                                    "[" + hostVal + "]"
                                } else {
                                    hostVal
                                }
                                val port = portVal.trim()
                                prefix + "://" + host +
                                        (if (port.isEmpty() || prefix == "https" && port == "443") "" else ":" + port)
                            }
                        }
                    } else null
                    impl.updateRememberedValue(computedUrl)
                }

                val addUserName = impl.changed(item)
                var displayName = impl.rememberedValue()
                if (addUserName || displayName === Composer.Empty) {
                    val ai = item.server
                    val s = ai.type
                    // Picks the first non-blank trimmed value: the authenticated user's name, then
                    // the configured username. If both are blank the result is null.
                    displayName = if (item.source != null) {
                        null
                    } else {
                        when (s) {
                            "emby", "jellyfin", "feiniu" -> {
                                val userName = ai.auth()?.user()?.name
                                val fallback = ai.connectConfig()?.username()
                                listOf(userName, fallback)
                                    .firstNotNullOfOrNull { it?.trim()?.takeIf { v -> v.isNotEmpty() } }
                            }
                            else -> null
                        }
                    }
                    impl.updateRememberedValue(displayName)
                }

                // Click callbacks are remembered per activity and card instance, so ServerScreen
                // gets the same lambda until one of them changes.
                val addAppearanceClick = impl.changedInstance(activity) or impl.changedInstance(cardState)
                var onAppearanceClick = impl.rememberedValue()
                if (addAppearanceClick || onAppearanceClick === Composer.Empty) {
                    onAppearanceClick = ServerLaunchAction(0, activity, cardState)
                    impl.updateRememberedValue(onAppearanceClick)
                }

                // The launch intent is rebuilt on every composition and is not remembered. A null
                // intent means no launch callback is passed.
                val launchIntent = CloseStreamContinuation.buildLaunchIntent(item.server, activity)
                val onLaunch = if (launchIntent != null) {
                    impl.startReplaceGroup(-1147580712)
                    val addLaunch = impl.changedInstance(activity) or impl.changedInstance(launchIntent)
                    val existingLaunch = impl.rememberedValue()
                    val launchCallback = if (addLaunch || existingLaunch === Composer.Empty) {
                        val cb = LaunchIntentAction(activity, launchIntent)
                        impl.updateRememberedValue(cb)
                        cb
                    } else {
                        existingLaunch
                    }
                    impl.endReplaceGroup()
                    launchCallback as () -> Unit
                } else {
                    impl.startReplaceGroup(-1147580713)
                    impl.endReplaceGroup()
                    null
                }

                val addOpenClick = impl.changedInstance(activity) or impl.changedInstance(cardState)
                var onOpenClick = impl.rememberedValue()
                if (addOpenClick || onOpenClick === Composer.Empty) {
                    onOpenClick = ServerDetailAction(0, activity, cardState)
                    impl.updateRememberedValue(onOpenClick)
                }

                val addColorClick = impl.changedInstance(activity) or impl.changedInstance(cardState)
                var onColorClick = impl.rememberedValue()
                if (addColorClick || onColorClick === Composer.Empty) {
                    onColorClick = HomePanoramaColor(0, activity, cardState)
                    impl.updateRememberedValue(onColorClick)
                }

                ServerScreen(
                    cardState,
                    computedUrl as String?,
                    displayName as String?,
                    ItemActions(
                        onAppearanceClick as () -> Unit,
                        onLaunch,
                        onOpenClick as () -> Unit,
                        onColorClick as () -> Unit,
                    ),
                    impl,
                    0,
                )
            }
        } else {
            impl.skipToGroupEnd()
        }
    }
}
