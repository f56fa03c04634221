/*
 * Loads every media item, parses its actorJson into TmdbActor objects, and keeps items where some
 * actor's tmdbId equals the trimmed query. The matches are then passed through
 * repository.distinctByTmdbKey.
 */
package app.library.scan

import app.model.ScrapedMediaEntity
import com.google.gson.reflect.TypeToken

/**
 * 标签过滤：遍历媒体库条目，解析演员 JSON 并匹配 trim 后的查询词，对结果调用 [LibraryScanRepository.dedupeByKey] 去重。
 */
class FilterByTagLambda(
    private val repository: LibraryScanRepository,
    private val rawQuery: String,
) {
    suspend operator fun invoke(): List<ScrapedMediaEntity> {
        val query = rawQuery.trim()
        // Blank queries return an empty list before any database read.
        if (query.isEmpty()) return emptyList()

        return repository.distinctByTmdbKey(
            repository.cacheLookup.mediaDao.getAllItems().filter { item ->
                val actorJson = item.actorJson
                // 空或解析失败的 JSON 均视为无演员
                val actors: List<TmdbActor> = if (actorJson.isNullOrBlank()) {
                    emptyList()
                } else {
                    // Malformed JSON or a null parse result counts as no actors, so the item is
                    // dropped.
                    runCatching {
                        repository.gson.fromJson<List<TmdbActor>>(actorJson, object : TypeToken<List<TmdbActor>>() {}.type)
                            ?: emptyList()
                    }.getOrDefault(emptyList())
                }
                if (actors.isEmpty()) return@filter false
                // The comparison is exact and case-sensitive, and the stored tmdbId is not
                // trimmed.
                actors.any { actor ->
                    actor.tmdbId == query
                }
            }
        )
    }
}
