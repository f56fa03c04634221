/*
 * Loads every media item, parses each item's genreJson as a list of strings, and keeps items with
 * a genre equal to the trimmed query, ignoring case. The matches are then passed through
 * repository.distinctByTmdbKey.
 */
package app.library.scan

import app.model.ScrapedMediaEntity
import com.google.gson.reflect.TypeToken

/**
 * 名称过滤：遍历媒体库条目，解析类型 JSON 并匹配 trim 后的查询词（不区分大小写），结果用 [LibraryScanRepository.dedupeByKey] 去重。
 */
class FilterByNameLambda(
    private val repository: LibraryScanRepository,
    private val rawQuery: String,
) {
    suspend operator fun invoke(): List<ScrapedMediaEntity> {
        val query = rawQuery.trim()
        // A blank query such as "  " returns no results without reading the database.
        if (query.isEmpty()) return emptyList()

        return repository.distinctByTmdbKey(
            repository.cacheLookup.mediaDao.getAllItems().filter { item ->
                val genreJson = item.genreJson
                // 空或解析失败的 JSON 均视为无类型
                val genres: List<String> = if (genreJson.isNullOrBlank()) {
                    emptyList()
                } else {
                    runCatching {
                        repository.gson.fromJson<List<String>>(genreJson, object : TypeToken<List<String>>() {}.type)
                            ?: emptyList()
                    }.getOrDefault(emptyList())
                }
                if (genres.isEmpty()) return@filter false
                // The whole string must match, not a substring: query "drama" matches genre
                // "Drama" but not "Dramas".
                genres.any { g ->
                        g.equals(query, ignoreCase = true)
                    }
            }
        )
    }
}
