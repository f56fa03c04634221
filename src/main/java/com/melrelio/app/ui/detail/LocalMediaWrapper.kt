/*
 * Adapts a stored ScrapedMediaEntity or a MelreLioHomeMedia entry into the BaseMedia shape the
 * detail screen uses, and carries it between Android components as a Parcelable. The two companion
 * factories fill the constructor: fromEntity decodes genre and actor JSON with Gson, while
 * fromHomeMedia copies genres directly and leaves actors, file and seconds progress empty.
 * Playback callbacks hand progress to PlaybackCacheUtils along with sourceId. writeToParcel and
 * MediaParcelCreator must stay in lockstep, because every field is written and read in one fixed
 * order, so adding or reordering a field means changing both.
 */
package com.melrelio.app.ui.detail

import app.tmdb.TmdbImageUrls
import app.media.PlaybackSource
import app.ui.compose.PlaybackCacheUtils
import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrelio.app.service.BaseActor
import com.melrelio.app.service.BaseMedia
import com.melrelio.app.service.BaseMediaFile
import com.melrelio.app.ui.home.library.MelreLioHomeMedia
import app.model.ScrapedMediaEntity

/**
 * Detail-screen media built from a stored ScrapedMediaEntity or a home-screen entry. Favorites, likes and
 * downloads are always off.
 */
data class LocalMediaWrapper(
    val id: String,
    val sectionId: String,
    val sourceId: String,
    val mediaType: String,
    val title: String,
    val overview: String?,
    val posterPath: String?,
    val backdropPath: String?,
    val releaseDate: String?,
    val voteAverage: Double,
    val genres: List<String> = emptyList(),
    val actors: List<LocalActorWrapper> = emptyList(),
    val movieFile: BaseMediaFile? = null,
    val progressSeconds: Double? = null,
    val progressFraction: Double? = null,
) : BaseMedia, Parcelable {

    /**
     * Only the exact string "movie" counts; any other value leaves this false, and a type that is
     * neither "movie" nor "tv" leaves both isMovie and isTV false.
     */
    override val isMovie: Boolean get() = mediaType == "movie"

    override val isTV: Boolean get() = mediaType == "tv"

    override val isFavorite: Boolean get() = false

    /**
     * Returns false and changes nothing, matching isFavorite.
     */
    override suspend fun toggleFavorite(): Boolean = false

    override fun supportActionLike(): Boolean = false

    /**
     * Passes movieFile only if it is a PlaybackSource, otherwise null, along with sourceId and the
     * position and length as given; setPlayPaused and setPlayStopped make the same call, so pause
     * and stop save progress exactly like a periodic update.
     */
    override fun setProgress(current: Double, total: Double) {
        PlaybackCacheUtils.saveProgress(movieFile as? PlaybackSource, sourceId, current, total)
    }

    override fun setPlayPaused(current: Double, total: Double) {
        PlaybackCacheUtils.saveProgress(movieFile as? PlaybackSource, sourceId, current, total)
    }

    override fun setPlayStopped(current: Double, total: Double) {
        PlaybackCacheUtils.saveProgress(movieFile as? PlaybackSource, sourceId, current, total)
    }

    override fun mediaCanDownload(): Boolean = false

    /**
     * Empty when movieFile is null, which is the case for every wrapper built by fromHomeMedia;
     * otherwise a one-element list.
     */
    override fun playableFiles(): List<BaseMediaFile> = listOfNotNull(movieFile)

    /**
     * List images ask for the "w500" poster and "w780" backdrop sizes, while the detail getters
     * below ask for "original"; a null path gives a null URL without calling the builder.
     */
    override val posterUrl: String? get() = posterPath?.let { TmdbImageUrls.buildImageUrl(it, "w500") }

    override val backdropUrl: String? get() = backdropPath?.let { TmdbImageUrls.buildImageUrl(it, "w780") }

    override val mediaName: String get() = title

    override val mediaOverview: String? get() = overview

    override val mediaScore: Double get() = voteAverage

    override val mediaReleaseDate: String? get() = releaseDate

    override val mediaGenres: List<String> get() = genres

    /**
     * Exposes seconds only; progressFraction is not returned here, and wrappers from fromHomeMedia
     * have null here because only the fraction is copied.
     */
    override val progress: Double? get() = progressSeconds

    override val mediaActors: List<BaseActor> get() = actors

    val detailPosterUrl: String?
        get() = posterPath?.let { TmdbImageUrls.buildImageUrl(it, "original") }

    val detailBackdropUrl: String?
        get() = backdropPath?.let { TmdbImageUrls.buildImageUrl(it, "original") }

    /**
     * Writes fields in the exact order createFromParcel reads them; nullable strings go through
     * writeString as they are, while the five required strings must be non-null because the reader
     * asserts them with !!.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(sectionId)
        dest.writeString(sourceId)
        dest.writeString(mediaType)
        dest.writeString(title)
        dest.writeString(overview)
        dest.writeString(posterPath)
        dest.writeString(backdropPath)
        dest.writeString(releaseDate)
        dest.writeDouble(voteAverage)
        dest.writeStringList(genres)
        // Actors go out as a count followed by each actor's own parcel form, so the reader knows
        // how many LocalActorWrapper records to pull back.
        dest.writeInt(actors.size)
        actors.forEach { it.writeToParcel(dest, flags) }
        dest.writeParcelable(movieFile, flags)
        // Nullable values are prefixed with a presence flag (0 = null, 1 = value follows).
        if (progressSeconds == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(progressSeconds)
        }
        if (progressFraction == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(progressFraction)
        }
    }

    /**
     * Zero: no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocalMediaWrapper> = MediaParcelCreator()

        /**
         * Copies the entity's scalar fields and decodes its genre and actor JSON; the file and
         * both progress values come from the caller and default to null.
         */
        fun fromEntity(
            entity: ScrapedMediaEntity,
            movieFile: BaseMediaFile? = null,
            progressSeconds: Double? = null,
            progressFraction: Double? = null,
        ): LocalMediaWrapper {
            return LocalMediaWrapper(
                id = entity.id,
                sectionId = entity.sectionId,
                sourceId = entity.sourceId,
                mediaType = entity.mediaType,
                title = entity.title,
                overview = entity.overview,
                posterPath = entity.posterPath,
                backdropPath = entity.backdropPath,
                releaseDate = entity.releaseDate,
                voteAverage = entity.voteAverage,
                genres = parseGenres(entity.genreJson),
                actors = parseActors(entity.actorJson),
                movieFile = movieFile,
                progressSeconds = progressSeconds,
                progressFraction = progressFraction,
            )
        }

        /**
         * progressSeconds is left at its null default, so progress is null even when
         * progressFraction is set.
         */
        fun fromHomeMedia(media: MelreLioHomeMedia): LocalMediaWrapper {
            return LocalMediaWrapper(
                id = media.id,
                sectionId = media.sectionId,
                sourceId = media.sourceId,
                mediaType = media.mediaType,
                title = media.title,
                overview = media.overview,
                posterPath = media.posterPath,
                backdropPath = media.backdropPath,
                releaseDate = media.releaseDate,
                voteAverage = media.voteAverage,
                genres = media.genres,
                actors = emptyList(),
                movieFile = null,
                progressFraction = media.progressFraction,
            )
        }

        /**
         * Null, blank or unparseable JSON all give an empty list, and orEmpty covers Gson
         * returning null, as it does for the text null, so a parse failure never reaches the
         * caller.
         */
        private fun parseGenres(json: String?): List<String> {
            if (json.isNullOrBlank()) return emptyList()
            return runCatching {
                val type = object : TypeToken<List<String>>() {}.type
                Gson().fromJson<List<String>>(json, type).orEmpty()
            }.getOrDefault(emptyList())
        }

        /**
         * Same failure handling as parseGenres, then sorts ascending by order; sortedWith is
         * stable, so for orders 2, 0, 2 the actor with 0 comes first and the two with 2 keep their
         * JSON sequence.
         */
        private fun parseActors(json: String?): List<LocalActorWrapper> {
            if (json.isNullOrBlank()) return emptyList()
            return runCatching {
                val type = object : TypeToken<List<LocalActorWrapper>>() {}.type
                Gson().fromJson<List<LocalActorWrapper>>(json, type).orEmpty()
            }.getOrElse { emptyList() }
                .sortedWith(compareBy { it.order })
        }
    }

    class MediaParcelCreator : Parcelable.Creator<LocalMediaWrapper> {
        override fun createFromParcel(parcel: Parcel): LocalMediaWrapper {
            val id = parcel.readString()
            val sectionId = parcel.readString()
            val sourceId = parcel.readString()
            val mediaType = parcel.readString()
            val title = parcel.readString()
            val overview = parcel.readString()
            val posterPath = parcel.readString()
            val backdropPath = parcel.readString()
            val releaseDate = parcel.readString()
            val voteAverage = parcel.readDouble()
            // Safe to assert because writeToParcel always writes a list, possibly empty.
            val genres = parcel.createStringArrayList()!!
            val actorCount = parcel.readInt()
            // Reads exactly actorCount records; a count that disagrees with what was written would
            // misalign every field read after this.
            val actors = ArrayList<LocalActorWrapper>(actorCount)
            repeat(actorCount) {
                actors.add(LocalActorWrapper.CREATOR.createFromParcel(parcel))
            }
            // Uses this class's loader so the concrete BaseMediaFile class named in the parcel can
            // be resolved; a null that was written reads back as null.
            val movieFile = parcel.readParcelable<BaseMediaFile>(
                LocalMediaWrapper::class.java.classLoader,
            )
            // Any nonzero flag means a double follows; zero means the field was null and nothing
            // more was written for it.
            val hasProgressSeconds = parcel.readInt() != 0
            val progressSeconds = if (hasProgressSeconds) parcel.readDouble() else null
            val hasProgressFraction = parcel.readInt() != 0
            val progressFraction = if (hasProgressFraction) parcel.readDouble() else null
            // The !! checks throw NullPointerException if a required string came back null.
            return LocalMediaWrapper(
                id = id!!,
                sectionId = sectionId!!,
                sourceId = sourceId!!,
                mediaType = mediaType!!,
                title = title!!,
                overview = overview,
                posterPath = posterPath,
                backdropPath = backdropPath,
                releaseDate = releaseDate,
                voteAverage = voteAverage,
                genres = genres,
                actors = actors,
                movieFile = movieFile,
                progressSeconds = progressSeconds,
                progressFraction = progressFraction,
            )
        }

        override fun newArray(size: Int): Array<LocalMediaWrapper?> = arrayOfNulls(size)
    }
}
