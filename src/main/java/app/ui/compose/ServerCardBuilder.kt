/*
 * Turns player sources into the card states the manage screen shows. Visible sources are expanded
 * into one item per Plex account, or a single item when the source is not Plex or has no accounts.
 * Each item is then matched to its media folder by key, named, and given a subtitle. Its status
 * and overview come from the maps the caller passes in. Names shared by several items, ignoring
 * case and surrounding spaces, make non-Plex subtitles include the server's host and port so that
 * the duplicates can be told apart.
 */
package app.ui.compose

import android.content.Context
import com.melrelio.app.data.model.MediaFolder
import app.media.MediaServerOverview
import app.data.model.ServerStatus
import app.data.model.getAppearance
import app.home.flow.SourceNames
import app.logging.MediaIds
import app.model.PlayerSource
import app.mediasource.ui.MediaServerManageItem
import app.mediasource.ui.ResourceParser
import com.melrelio.app.R
import java.util.Locale

/** 构建服务器卡片状态列表。 */
internal object ServerCardBuilder {
    /** 比较两个可空值：null 排在后面，ascending 为 false 时倒序。 */
    @JvmStatic
    fun compareNullable(
        ascending: Boolean,
        a: Comparable<Any>?,
        b: Comparable<Any>?,
    ): Int =
        when {
            (a == null && b == null) -> 0
            (a == null) -> 1
            (b == null) -> -1
            // Nulls sort last in both directions, and only the order of non-null values is
            // reversed. For example, with ascending false, (1, 3) gives 3.compareTo(1) > 0, so 3
            // comes first, while (null, 3) still gives 1.
            ascending -> a.compareTo(b)
            else -> b.compareTo(a)
        }

    @JvmStatic
    fun buildServerCards(
        context: Context,
        sources: List<PlayerSource>,
        plexFolders: List<MediaFolder>,
        serverStates: Map<String, ServerStatus>,
        errorOverviews: Map<String, MediaServerOverview>,
    ): List<MediaServerCardState> {
        val folderMap = buildMap { for (folder in plexFolders) put(MediaIds.folderKey(folder), folder) }
        val gson = MediaServerManageItem.gson
        val visibleSources = sources.filter { PlaybackState.isShown(it) }
        val serverItems =
            buildList {
                visibleSources.forEach { source ->
                    // Plex 源按账户展开，没有账户时保留单个条目
                    val items =
                        if (source.type != "plex") {
                            listOf(MediaServerManageItem(source, null))
                        } else {
                            val accounts = ResourceParser.loadPlexResources(source)
                            if (accounts.isEmpty()) {
                                listOf(MediaServerManageItem(source, null))
                            } else {
                                accounts.map { MediaServerManageItem(source, it) }
                            }
                        }
                    addAll(items)
                }
            }
        // Keys are trimmed, lowercased names that are shared by two or more items. For example,
        // "Home" and " home " both map to "home", so that key is kept. Items whose displayName is
        // null all become "", and two of them also count as duplicates.
        val duplicateTitles =
            serverItems.map { it.displayName().orEmpty() }.groupBy { it.trim().lowercase(Locale.ROOT) }.filter {
                it.value.size > 1
            }.keys
        return serverItems.map { item ->
            val source = item.source
            val account = item.plexResource
            val folder = folderMap[PlaybackState.folderKey(item)]
            val fallbackName = item.displayName() ?: folder?.name ?: source.type
            val label =
                folder?.let { folderGroup ->
                    val showAddress = with(SourceNames) { fallbackName.normalizeTitle() } in duplicateTitles
                    folderGroup.sources.firstOrNull()?.let { connectSource ->
                        if (folderGroup.plexResource != null) {
                            SourceNames.joinDistinctTitles(
                                folderGroup.name,
                                listOf(folderGroup.plexResource.device, connectSource.name),
                            )
                        } else {
                            val config = connectSource.parseConnectConfig()
                            val auth = connectSource.parseAuthConfig()
                            // The authenticated user's name takes priority over the configured
                            // user name.
                            val libraryName = auth?.user?.name ?: config?.userName
                            val address =
                                if (showAddress && config != null) {
                                    var host = config.host.trim()
                                    val port = config.port.trim()
                                    val scheme =
                                        config.scheme?.lowercase(
                                            Locale.ROOT,
                                        ) ?: "http"
                                    // A missing scheme counts as http. Port 80 with http and port
                                    // 443 with https are dropped. For example, host nas with https
                                    // and 443 stays nas, while host fe80::1 with port 8096 becomes
                                    // [fe80::1]:8096.
                                    val isDefault =
                                        (scheme == "http" && port == "80") || (scheme == "https" && port == "443")
                                    if (port.isNotEmpty() && !isDefault) {
                                        host =
                                            if (host.contains(':') && !host.startsWith("[")) {
                                                "[$host]"
                                            } else {
                                                host
                                            }
                                        host = "$host:$port"
                                    }
                                    host
                                } else {
                                    null
                                }
                            SourceNames.joinDistinctTitles(
                                null,
                                listOf(libraryName, address),
                            )
                        }
                    }
                }
            val displaySubtitle =
                label
                    ?: context.getString(
                        when (source.type) {
                            "plex" -> R.string.media_source_type_plex
                            "jellyfin" -> R.string.media_source_type_jellyfin
                            "feiniu" -> R.string.media_source_type_feiniu
                            else -> R.string.media_source_type_local
                        },
                    )
            // The subtitle counts as an account only when a folder label exists and the item has
            // no Plex resource. The type-name fallback never counts as one.
            val subtitleIsAccount = label != null && account == null
            // Without a matching folder the card shows LOADING and has no overview. Both maps are
            // looked up by the same folder key that folderMap uses.
            val status = folder?.let { MediaIds.folderKey(it) }?.let { serverStates[it] } ?: ServerStatus.LOADING
            val overview = folder?.let { MediaIds.folderKey(it) }?.let { errorOverviews[it] }

            val appearance = source.getAppearance(account)
            MediaServerCardState(
                item = item,
                folder = folder,
                name = fallbackName,
                subtitle = displaySubtitle,
                subtitleIsAccount = subtitleIsAccount,
                status = status,
                overview = overview,
                appearance = appearance,
            )
        }
    }
}
