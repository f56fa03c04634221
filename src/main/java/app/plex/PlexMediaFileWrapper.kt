/*
 * Adapts a Plex media part and its server resource to the app's playable-media interface.
 * fetchUrls builds one authenticated playback URL through PlexUrlResolver and passes
 * resolveStreams, which prepares the server through PlexApiClient. The map key is a resolution
 * guessed from the part's video profile. resolveUrls calls fetchUrls, takes its first entry and
 * turns the part's streams into external subtitles using resource.currentConnection, which it
 * reads only after fetchUrls has run. It then returns a single original-file variant with metadata
 * from PlexMediaInfo.
 */
package app.plex

import app.data.model.DeliveryMode
import app.media.ResourceSelection
import com.melrelio.app.service.MediaSourceType
import app.media.ResourceVariant
import app.data.model.PlayableMedia
import app.actions.AppContexts
import app.media.PlayableResourceMediaInfo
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
  /**
   * Null when the part has no id; otherwise, for example, identifier "abc" and id 7 give
   * "plex_abc_7".
   */
  override val path: String?
    get() = part.id?.let { "plex_${resource.identifier}_$it" }

  override suspend fun fetchUrls(): Map<VideoResolution, List<PlaybackRequest>> {
    // An empty map is returned when the part has no key or the resolver yields no URL; otherwise
    // the map has exactly one entry holding one request.
    val mediaPartKey = part.key ?: return mapOf()
    val url = PlexUrlResolver.resolveUrlForResource(
      resource = resource,
      mediaKey = mediaPartKey,
      resolveStreams = ::resolveStreams,
    ) ?: return mapOf()
    return mapOf(
      // The resolution is guessed from the part's video profile label
      when {
        // The checks run in order, so a label containing both "1080" and "720" maps to FHD, and a
        // null or unmatched label falls to ORIGIN.
        part.videoProfile?.contains("1080") == true -> VideoResolution.FHD
        part.videoProfile?.contains("720") == true -> VideoResolution.HD
        part.videoProfile?.contains("480") == true -> VideoResolution.SD
        else -> VideoResolution.ORIGIN
      } to listOf(
        PlaybackRequest(
          url = url,
        ),
      ),
    )
  }

  /** Finds a reachable connection for the resource, which sets its currentConnection. */
  private suspend fun resolveStreams(resource: PlexResource) {
    PlexApiClient.getInstance(AppContexts.getAppGlobal()).prepareServer(resource)
  }

  override val size2: Long?
    get() {
      return part.size?.toLong()
    }

  override val host: String?
    get() = part.file

  /**
   * Only the text after the last '/' is kept, e.g. "/media/a/movie.mkv" gives "movie.mkv"; a path
   * with no '/' is returned whole.
   */
  override val url: String?
    get() = part.file?.substringAfterLast('/')

  override val delivery: MediaSourceType
    get() = MediaSourceType.PLEX

  override suspend fun resolveUrls(request: ResourceSelection): PlayableResourcePlan {
    val urlOptions = fetchUrls()
    // fetchUrls yields at most one entry, so this first key is its only resolution, and an empty
    // map gives the EMPTY plan.
    val selectedResolution = urlOptions.keys.firstOrNull() ?: return PlayableResourcePlan.EMPTY
    val orderedRequests = urlOptions[selectedResolution].orEmpty()
    if (orderedRequests.isEmpty()) {
      return PlayableResourcePlan.EMPTY
    }

    val subtitleStreams = part.streams.orEmpty()
    val externalSubtitles = mutableListOf<PlayableResourceExternalSubtitle>()

    // Only streams whose streamType is 3 become subtitles; a stream with no key or no buildable
    // URL is skipped instead of failing the plan.
    subtitleStreams
      .filter { it.streamType.toInt() == 3 }
      .forEach { stream ->
        val streamKey = stream.key ?: return@forEach
        val resolvedUrl = PlexUrlResolver.buildAuthenticatedUrl(
          serverBaseUrl = resource.currentConnection?.uri,
          token = resource.accessToken,
          relativePath = streamKey,
        ) ?: return@forEach
        val subtitleId = "plex-subtitle-${stream.id}"
        // A title is used first, then displayTitle, then language, and finally the id, e.g.
        // "Subtitle 12".
        val label =
          stream.title
            ?: stream.displayTitle
            ?: stream.language
            ?: "Subtitle ${stream.id}"
        val codecLabel = stream.codec?.lowercase()
        val extension = when (codecLabel) {
          "subrip", "srt" -> "srt"
          "webvtt", "vtt" -> "vtt"
          "ass" -> "ass"
          "ssa" -> "ssa"
          "ttml" -> "ttml"
          else -> null
        }
        // Codec "SubRip" lowercases to "subrip", so label "English" becomes "English.srt";
        // "English.srt" stays as is, and an unknown codec leaves the label unchanged.
        val fileName = if (extension != null && !label.endsWith(".$extension")) {
          "$label.$extension"
        } else {
          label
        }
        // A default or selected stream is the default subtitle.
        externalSubtitles += PlayableResourceExternalSubtitle(
          id = subtitleId,
          title = fileName,
          language = stream.languageCode ?: stream.language,
          request = PlaybackRequest(
            url = resolvedUrl,
          ),
          isDefault = stream.isDefault == true || stream.isSelected == true,
        )
      }

    // Duration in seconds comes from milliseconds, e.g. 90500 ms gives 90.5; the bitrate comes
    // from kbps, kept only when positive.
    val mediaSources = listOf(
      ResourceVariant(
        resolution = selectedResolution,
        requests = orderedRequests,
        delivery = DeliveryMode.ORIGINAL_FILE,
        externalSubtitles = externalSubtitles,
        mediaInfo = PlayableResourceMediaInfo(
          width = plexMediaInfo.width,
          height = plexMediaInfo.height,
          durationSeconds = plexMediaInfo.duration?.toDouble()?.div(1000.0),
          dynamicRange = subtitleStreams.firstOrNull { it.streamType.toInt() == 1 }?.title,
          videoCodec = plexMediaInfo.videoCodec?.takeIf { it.isNotBlank() },
          bitrateBps = plexMediaInfo.bitrate?.takeIf { it > 0 }?.toLong()?.times(1000L),
          audioCodec = plexMediaInfo.audioCodec?.takeIf { it.isNotBlank() },
          audioChannels = plexMediaInfo.audioChannels?.takeIf { it > 0 },
          fileSizeBytes = part.size?.toLong()?.takeIf { it > 0L },
          sourceDisplayName = part.file?.takeIf { it.isNotBlank() },
        ),
        originalFilePath = part.file,
      )
    )

    // The plan always holds one variant, carrying the part's original file path.
    return PlayableResourcePlan(variants = mediaSources)
  }
}
