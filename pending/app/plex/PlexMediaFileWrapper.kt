package app.plex

import app.data.model.DeliveryMode
import app.media.ResourceSelection
import com.melrelio.app.service.MediaSourceType
import app.media.ResourceVariant
import app.data.model.PlayableMedia
import app.data.model.PlayableResourceMediaInfo
import app.data.model.PlayableResourcePlan
import app.data.model.VideoResolution
import com.melrelio.app.service.PlayableResourceExternalSubtitle
import com.melrelio.app.service.PlaybackRequest
import kotlinx.parcelize.Parcelize

/**
 * Wrapper class to include MediaPart with PlexResource for URL resolution and metadata
 */
@Parcelize
data class PlexMediaFileWrapper(
  val part: MediaPart,
  val resource: PlexResource,
  val plexMediaInfo: PlexMediaInfo,
) : PlayableMedia {
  override val path: String?
    get() = part.id?.let { "plex_${resource.identifier}_$it" }

  override suspend fun fetchUrls(): Map<VideoResolution, List<PlaybackRequest>> {
    // A part without a key, or a resource whose URL cannot be resolved, yields an empty map, so
    // nothing is playable.
    val mediaPartKey = part.key ?: return mapOf()
    val url = PlexUrlResolver.resolveUrlForResource(
      resource = resource,
      partKey = mediaPartKey,
      resolveStreams = ::resolveStreams,
    ) ?: return mapOf()
    return mapOf(
      // The resolution is guessed from the part's resolution label
      when {
        // Checks plain substrings, so any label mentioning 1080 maps to FHD; a missing label or
        // one with none of these numbers falls back to ORIGIN.
        part.resolution?.contains("1080") == true -> VideoResolution.FHD
        part.resolution?.contains("720") == true -> VideoResolution.HD
        part.resolution?.contains("480") == true -> VideoResolution.SD
        else -> VideoResolution.ORIGIN
      } to listOf(
        PlaybackRequest(
          url = url,
        ),
      ),
    )
  }

  override val size2: Long?
    get() {
      return part.size?.toLong()
    }

  override val host: String?
    get() = part.file

  /**
   * Last path segment of the file, e.g. "/media/a/movie.mkv" gives "movie.mkv".
   */
  override val url: String?
    get() = part.file?.substringAfterLast('/')

  override val delivery: MediaSourceType
    get() = MediaSourceType.PLEX

  override suspend fun resolveUrls(request: ResourceSelection): PlayableResourcePlan {
    val urlOptions = fetchUrls()
    // fetchUrls builds at most one entry, so the first key is the only resolution; an empty map
    // gives EMPTY.
    val selectedResolution = urlOptions.keys.firstOrNull() ?: return PlayableResourcePlan.EMPTY
    val orderedRequests = urlOptions[selectedResolution].orEmpty()
    if (orderedRequests.isEmpty()) {
      return PlayableResourcePlan.EMPTY
    }

    val subtitleStreams = part.subtitles.orEmpty()
    val externalSubtitles = mutableListOf<PlayableResourceExternalSubtitle>()

    subtitleStreams
      .filter { it.streamType == 3 }
      .forEach { stream ->
        val streamKey = stream.key ?: return@forEach
        // Only stream type 3 reaches here; a stream without a key or resolvable URL is skipped,
        // not failed.
        val resolvedUrl = PlexUrlResolver.buildAuthenticatedUrl(
          baseUrl = resource.currentConnection?.uri,
          token = resource.accessToken,
          path = streamKey,
        ) ?: return@forEach
        val subtitleId = "plex-subtitle-${stream.streamId}"
        val label =
          stream.title
            ?: stream.displayTitle
            ?: stream.language
            ?: "Subtitle ${stream.streamId}"
        val codecLabel = stream.codec?.lowercase()
        val extension = when (codecLabel) {
          "subrip", "srt" -> "srt"
          "webvtt", "vtt" -> "vtt"
          "ass" -> "ass"
          "ssa" -> "ssa"
          "ttml" -> "ttml"
          else -> null
        }
        // Appends the extension only once, e.g. label "English" with codec "subrip" becomes
        // "English.srt", while "English.srt" stays as is.
        val fileName = if (extension != null && !label.endsWith(".$extension")) {
          "$label.$extension"
        } else {
          label
        }
        // Hearing-impaired streams are flagged as forced as well.
        externalSubtitles += PlayableResourceExternalSubtitle(
          id = subtitleId,
          label = fileName,
          language = stream.languageCode ?: stream.language,
          request = PlaybackRequest(
            url = resolvedUrl,
          ),
          forced = stream.forced == true || stream.hearingImpaired == true,
        )
      }

    // Duration in seconds comes from milliseconds, e.g. 90500 ms gives 90.5; the source duration
    // is converted the other way and kept only when positive.
    val mediaSources = listOf(
      ResourceVariant(
        resolution = selectedResolution,
        requests = orderedRequests,
        deliveryMode = DeliveryMode.ORIGINAL_FILE,
        externalSubtitles = externalSubtitles,
        info = PlayableResourceMediaInfo(
          width = plexMediaInfo.width,
          height = plexMediaInfo.height,
          durationSeconds = plexMediaInfo.durationMs?.toDouble()?.div(1000.0),
          videoStreamTitle = subtitleStreams.firstOrNull { it.streamType == 1 }?.title,
          videoCodec = plexMediaInfo.videoCodec?.takeIf { it.isNotBlank() },
          sourceDurationMs = plexMediaInfo.durationSeconds?.takeIf { it > 0 }?.toLong()?.times(1000L),
          audioCodec = plexMediaInfo.audioCodec?.takeIf { it.isNotBlank() },
          audioChannels = plexMediaInfo.audioChannels?.takeIf { it > 0 },
          sourceFileSizeBytes = part.size?.toLong()?.takeIf { it > 0L },
          sourceFileName = part.file?.takeIf { it.isNotBlank() },
        ),
        sourceUrl = part.file,
      )
    )

    return PlayableResourcePlan(mediaSources = mediaSources)
  }
}
