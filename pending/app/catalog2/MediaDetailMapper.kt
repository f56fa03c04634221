/*
 * Turns a stored LocalEntity into a MediaDetailsForId. It parses the cast and resource lists from
 * the entity's JSON strings, reorders resources by quality, copies the identifiers over, and
 * passes the optional hero file, progress and similarity values through unchanged.
 */
package app.catalog2

import app.aliyun.MediaFile
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import app.data.model.StreamResource
import app.data.model.LocalEntity

object MediaDetailMapper {

    /**
     * Resources are ordered with quality "cam" (any case) first, because false sorts before true,
     * and then by lowercase quality text; a null quality counts as an empty string. Example:
     * 1080p, CAM, 720p become CAM, 1080p, 720p.
     */
    fun build(
        entity: LocalEntity,
        heroFile: MediaFile? = null,
        progress: Double? = null,
        castSimilarity: Double? = null,
        crewSimilarity: Double? = null,
    ): MediaDetailsForId {
        // A blank or unparseable actors JSON gives an empty cast instead of throwing.
        val cast = entity.actorsJson
            ?.takeIf(String::isNotBlank)
            ?.let { json ->
                runCatching {
                    // The anonymous TypeToken subclass keeps the List<Actor> element type that
                    // Gson needs at runtime.
                    Gson().fromJson<List<Actor>>(json, object : TypeToken<List<Actor>>() {}.type)
                }.getOrDefault(emptyList())
            }
            .orEmpty()
        // Resources follow the same rule: blank or malformed JSON gives an empty list.
        val resources = entity.resourcesJson
            ?.takeIf(String::isNotBlank)
            ?.let { json ->
                runCatching {
                    Gson().fromJson<List<StreamResource>>(
                        json,
                        object : TypeToken<List<StreamResource>>() {}.type,
                    )
                }.getOrDefault(emptyList())
            }
            .orEmpty()
            .sortedWith(
                compareBy<StreamResource> { it.quality().orEmpty().lowercase() != "cam" }
                    .thenBy { it.quality().orEmpty().lowercase() }
            )

        // plexId takes the entity's plexKey; the other ids keep their names.
        return MediaDetailsForId(
            guid = entity.guid,
            imdbId = entity.imdbId,
            tmdbId = entity.tmdbId,
            tvdbId = entity.tvdbId,
            plexId = entity.plexKey,
            traktId = entity.traktId,
            kitsuId = entity.kitsuId,
            anidbId = entity.anidbId,
            title = entity.title,
            rating = entity.rating,
            actors = cast,
            resources = resources,
            heroFile = heroFile,
            progress = progress,
            castSimilarity = castSimilarity,
            crewSimilarity = crewSimilarity,
        )
    }
}
