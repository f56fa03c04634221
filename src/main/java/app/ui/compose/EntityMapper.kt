/*
 * Converts a stored scraped media entity into a LocalMediaItem, decoding its genre and actor JSON
 * columns with Gson and copying the other fields unchanged. The playback source and the three
 * progress values come from the caller, not the entity.
 */
package app.ui.compose

import app.media.PlaybackSource
import app.model.ScrapedMediaEntity
import com.google.gson.Gson
import kotlin.collections.emptyList

object EntityMapper {
    /**
     * sources becomes movieFile and may be null. Progress and duration values pass through as
     * given, each independently nullable.
     */
    fun mapEntity(
        entity: ScrapedMediaEntity,
        sources: PlaybackSource?,
        progressSeconds: Double? = null,
        progressFraction: Double? = null,
        durationSeconds: Double? = null
    ): LocalMediaItem {
        val mediaKey = entity.id
        // Null, blank, malformed or JSON-null genre text all yield an empty list, because
        // runCatching swallows any parse error instead of throwing.
        val genres = entity.genreJson?.takeIf { !it.isBlank() }?.let { json ->
            runCatching { Gson().fromJson<List<String>>(json, StringListTypeToken().type) ?: emptyList() }.getOrDefault(emptyList())
        } ?: emptyList()

        // Actors fall back to an empty list in the same way. Any decoded list, even an empty one,
        // is then sorted with ItemComparator, so the final order comes from that comparator and
        // not from the JSON.
        val rawActors = entity.actorJson?.takeIf { !it.isBlank() }?.let { json ->
            runCatching { Gson().fromJson<List<LocalActorWrapper>>(json, EntityListTypeToken().type) ?: emptyList() }.getOrDefault(emptyList())
        }?.sortedWith(ItemComparator()) ?: emptyList()

        val releaseText = entity.releaseDate
        val rating = entity.voteAverage
        val sectionId = entity.sectionId
        val sourceId = entity.sourceId
        val mediaKind = entity.mediaType
        val titleText = entity.title
        val summaryText = entity.overview
        val posterRef = entity.posterPath
        val backdropRef = entity.backdropPath

        return LocalMediaItem(
            mediaId = mediaKey,
            sectionId = sectionId,
            sourceId = sourceId,
            mediaType = mediaKind,
            title = titleText,
            overview = summaryText,
            posterPath = posterRef,
            backdropPath = backdropRef,
            releaseDate = releaseText,
            voteAverage = rating,
            genres = genres,
            actors = rawActors,
            movieFile = sources,
            progressSeconds = progressSeconds,
            progressFraction = progressFraction,
            durationSeconds = durationSeconds
        )
    }

    /**
     * This is the same as mapEntity except that durationSeconds is always null.
     */
    fun mapEntityWithDefaults(
        entity: ScrapedMediaEntity,
        sources: PlaybackSource? = null,
        progressSeconds: Double? = null,
        progressFraction: Double? = null
    ): LocalMediaItem = mapEntity(entity, sources, progressSeconds, progressFraction, null)
}
