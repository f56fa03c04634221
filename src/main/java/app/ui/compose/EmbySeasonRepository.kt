/*
 * Loads an Emby series' seasons, episodes and similar items for a detail view model, and picks
 * which season and episode to show first. Construction stores the given wrapper in media, then
 * calls reloadEpisodes(false). fetchSeasons resolves a series id, records a next-up episode as
 * fallbackEpisode, and then loads the seasons. firstSeason and defaultEpisode prefer the opened
 * episode, then that fallback, so the fallback only counts once fetchSeasons has run. Every server
 * call runs on Dispatchers.IO, and each result is wrapped with the client's connectConfig, auth
 * and serverType.
 */
package app.ui.compose

import app.catalog2.MediaDetailViewModel

import app.emby.EmbyClient
import app.emby.EmbyEpisodeWrapper
import app.emby.EmbyItem
import app.emby.EmbyMediaWrapper
import app.emby.EmbySeasonWrapper
import app.emby.FetchSimilarItemsLambda
import app.emby.fetchNextUpCoroutine
import app.emby.getSeasonEpisodes
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Emby 季数据仓库实现，负责加载 Emby 服务器的季、集、子项等数据
 */
class EmbySeasonRepository(
    embyMediaWrapper: EmbyMediaWrapper,
    val embyClient: EmbyClient
) : MediaDetailViewModel<EmbyMediaWrapper, EmbySeasonWrapper, EmbyEpisodeWrapper>() {
    val mediaItem = embyMediaWrapper.embyItem
    /**
     * This is null when the opened item is neither a series nor an episode. The fetches then fall
     * back to the item itself or to the media's own series id.
     */
    val itemKey = seriesIdOf(mediaItem)
    /**
     * This is non-null only when the opened item's type is "Episode", compared case-insensitively.
     */
    private val episodeItem = if (mediaItem.type.equals("Episode", true)) mediaItem else null
    /**
     * This is set by fetchSeasons. It stays null before that, and also when the next-up lookup
     * throws.
     */
    private var fallbackEpisode: EmbyItem? = null

    init {
        media.value = embyMediaWrapper
        reloadEpisodes(false)
    }

    // 匹配媒体项到对应的季数据
    private fun matchesSeason(item: EmbyItem?, season: EmbySeasonWrapper): Boolean {
        // A null item never matches. Otherwise the item matches when its seasonId equals the
        // season's id, or when its parentIndexNumber equals season.count. For example,
        // parentIndexNumber 2 with a blank seasonId matches the season whose count is 2.
        return item != null &&
            (
                (!item.seasonId.isNullOrBlank() && season.embySeason.id == item.seasonId) ||
                    (item.parentIndexNumber != null && season.count == item.parentIndexNumber)
                )
    }

    // 在集列表中查找匹配的剧集
    private fun findEpisode(
        item: EmbyItem?,
        season: EmbySeasonWrapper,
        episodes: List<EmbyEpisodeWrapper>
    ): EmbyEpisodeWrapper? {
        item ?: return null
        val target = item.takeIf { matchesSeason(it, season) } ?: return null
        // The item is looked up only in its own season. The match is tried by id first, then by an
        // episode whose rank equals the item's indexNumber, and a null indexNumber never matches.
        return episodes.firstOrNull { it.id == target.id }
            ?: episodes.firstOrNull { episode -> target.indexNumber?.let { episode.rank == it } ?: false }
    }

    // 获取默认的集对象
    override fun defaultEpisode(season: EmbySeasonWrapper, episodes: List<EmbyEpisodeWrapper>): EmbyEpisodeWrapper? {
        // Preference order is the opened episode, then the next-up fallback, then whatever
        // findNextEpisode picks from the list.
        return findEpisode(episodeItem, season, episodes)
            ?: findEpisode(fallbackEpisode, season, episodes)
            ?: findNextEpisode(episodes) as EmbyEpisodeWrapper?
    }

    // 获取默认的季对象
    override fun firstSeason(seasons: List<EmbySeasonWrapper>): EmbySeasonWrapper? {
        // Without a match, this takes the first season with a positive count, then the first
        // season at all. It returns null for an empty list.
        return seasons.firstOrNull { matchesSeason(episodeItem, it) }
            ?: seasons.firstOrNull { matchesSeason(fallbackEpisode, it) }
            ?: seasons.firstOrNull { it.count > 0 }
            ?: seasons.firstOrNull()
    }

    override fun seasonKey(season: EmbySeasonWrapper): Any = season.embySeason.id

    // 获取Emby媒体项子项目
    override suspend fun fetchSimilarItems(media: EmbyMediaWrapper): List<EmbyMediaWrapper> {
        return withContext(Dispatchers.IO) { fetchItemsWithSession(media) }
            .map { EmbyMediaWrapper(it, embyClient.connectConfig, embyClient.auth, embyClient.serverType) }
    }

    // 获取Emby当前媒体项
    override suspend fun fetchMedia(): EmbyMediaWrapper {
        return withContext(Dispatchers.IO) { fetchItem() }
            .let { EmbyMediaWrapper(it, embyClient.connectConfig, embyClient.auth, embyClient.serverType) }
    }

    // 加载季列表
    override suspend fun fetchSeasons(media: EmbyMediaWrapper): List<EmbySeasonWrapper> {
        // When neither the opened item nor the media yields a series id, no seasons are loaded.
        val key = itemKey ?: seriesIdOf(media.embyItem) ?: return emptyList()
        // A failed next-up lookup only clears the fallback, so the seasons still load.
        // Cancellation is rethrown so the coroutine still stops.
        fallbackEpisode = try {
            withContext(Dispatchers.IO) { fetchFallbackEpisode(key) }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
        return withContext(Dispatchers.IO) { loadSeasonItems(key) }
            .map { EmbySeasonWrapper(it) }
    }

    // 加载集列表
    override suspend fun fetchEpisodes(media: EmbyMediaWrapper, season: EmbySeasonWrapper): List<EmbyEpisodeWrapper> {
        // Episodes are requested by the season's own id together with the series id. The result is
        // empty when no series id can be found.
        val key = itemKey ?: seriesIdOf(media.embyItem) ?: return emptyList()
        return withContext(Dispatchers.IO) { loadEpisodeItems(key, season) }
            .map { EmbyEpisodeWrapper(it, embyClient.connectConfig, embyClient.auth, embyClient.serverType) }
    }

    // The series an item belongs to: its own id for a series, its series id for an episode; null
    // for anything else.
    private fun seriesIdOf(item: EmbyItem): String? = when {
        item.type.equals("Series", true) -> item.id
        item.type.equals("Episode", true) -> item.seriesId
        else -> null
    }

    private suspend fun fetchItemsWithSession(media: EmbyMediaWrapper): List<EmbyItem> =
        FetchSimilarItemsLambda(embyClient, media.embyItem.id)()

    // The series when the opened item belongs to one, else the item itself.
    private suspend fun fetchItem(): EmbyItem = embyClient.getItem(itemKey ?: mediaItem.id)

    private suspend fun fetchFallbackEpisode(seriesId: String): EmbyItem? = fetchNextUpCoroutine(embyClient, seriesId)

    private suspend fun loadSeasonItems(seriesId: String) = embyClient.getSeasons(seriesId)

    private suspend fun loadEpisodeItems(seriesId: String, season: EmbySeasonWrapper) =
        embyClient.getSeasonEpisodes(season.embySeason.id, seriesId)
}
