/*
 * Keeps the player's list of playable resources and the current pick, and publishes them as a
 * PlayerPlayableResourceState through uiStateFlow. applyPlaybackRequest stores the requested index
 * and target resolution. It then either turns a playback plan's variants into candidates and calls
 * publishSelection, or only moves the selected id within the options already published.
 * publishSelection gets choices from PlaybackRepository.buildChoiceResult, builds titles,
 * subtitles and tags, makes clashing titles unique, and picks the selected id with
 * StatementUtils.pickBestOptionUrl. reset adds one to generation, cancels both jobs and returns
 * every field to its empty value.
 */
package com.melrelio.app.ui.player

import android.app.Application
import android.content.Context
import kotlinx.coroutines.CoroutineScope
import catalog.MediaType2
import catalog.TmdbGuidResolver
import com.melrelio.app.ui.actor.MediaKind
import com.melrelio.app.ui.actor.PlaybackWorkIdentity
import com.melrelio.app.utils.HMLog
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import app.data.model.Episode
import app.data.model.MediaItem
import app.media.PlayableResourcePlan
import app.media.PlaybackSource
import com.melrelio.app.service.BaseSeason
import app.media.VideoResolution
import media.resolutionFromSize
import app.model.MediaSourceUtils
import app.ui.compose.DetailPlayableChoice
import playback.PlaybackRepository
import playback.ResolveRequest
import playback.ResolvedSource
import app.plex.PlexMediaWrapper
import plex.resolutionRank
import app.aliyun.StatementUtils

internal class CrossSourcePlaybackViewModel(
    internal val application: Application,
    private val scope: CoroutineScope,
) {
    /**
     * The repository shares the view model's coroutine scope, and its choicesByRequest map is read
     * with selectionKey as the key.
     */
    internal val sourceRepository = PlaybackRepository(application, scope)
    /**
     * Stays EMPTY until publishSelection or applyPlaybackRequest writes a state, and reset sets it
     * back to EMPTY.
     */
    private val uiState = MutableStateFlow(PlayerPlayableResourceState.EMPTY)
    val uiStateFlow: StateFlow<PlayerPlayableResourceState> = uiState.asStateFlow()

    private var currentItem: MediaItem? = null
    private var currentMedia: BaseSeason? = null
    private var currentSource: Episode? = null
    private var sourceList: List<Episode>? = null
    internal var currentProvider: ResolvedSource? = null
    private var selectionKey: ResolveRequest? = null
    internal var currentTarget: PlaybackWorkIdentity? = null
    internal var candidates: List<DetailPlayableChoice> = emptyList()
    internal var variants: List<PlaybackSource> = emptyList()
    /**
     * Used as an index into variants and as the sourceIndex of expanded candidates, so
     * applyPlaybackRequest clamps it to zero or more.
     */
    private var requestedIndex = 0
    private var targetResolution: VideoResolution? = null
    internal var initialized = false
    /**
     * reset adds one to this, so a value read before a reset no longer matches after it.
     */
    internal var generation = 0L
    private var resolveJob: Job? = null
    private var publishJob: Job? = null
    /**
     * Its externalChoicesById is the fallback lookup in findEntry. If it holds more than one
     * option, publishSelection keeps the published state unless a new option needs a session
     * handoff.
     */
    private var manualSelection: PlayerPlayableResourceHandoffSnapshot? = null

    fun reset() {
        // The generation is bumped before the jobs are cancelled and the fields cleared, so the
        // counter has already moved on when the reset state is set up.
        generation += 1L
        resolveJob?.cancel()
        resolveJob = null
        publishJob?.cancel()
        publishJob = null
        sourceRepository.reset()

        currentItem = null
        currentMedia = null
        currentSource = null
        sourceList = null
        currentProvider = null
        selectionKey = null
        currentTarget = null
        candidates = emptyList()
        variants = emptyList()
        requestedIndex = 0
        targetResolution = null
        initialized = false
        manualSelection = null

        uiState.value = PlayerPlayableResourceState.EMPTY
    }
    
    /**
     * Looks the id up among the repository's choices for the current selectionKey first. A blank
     * id or a missing key skips that step, and the manual snapshot's map is used when nothing
     * matches.
     */
    fun findEntry(optId: String?): DetailPlayableChoice? {
        val request = selectionKey
        val match = if (!optId.isNullOrBlank() && request != null) {
            sourceRepository.choicesByRequest.value[request]?.firstOrNull { it.mediaId == optId }
        } else {
            null
        }
        return match ?: manualSelection?.externalChoicesById?.get(optId)
    }

    fun applyPlaybackRequest(
        requestedIndex: Int,
        targetResolution: VideoResolution?,
        playbackDecision: PlayableResourcePlan?,
    ) {
        // A negative request is clamped, so -1 becomes 0.
        this@CrossSourcePlaybackViewModel.requestedIndex = requestedIndex.coerceAtLeast(0)
        this@CrossSourcePlaybackViewModel.targetResolution = targetResolution
        var handledVariants = false
        // Variants are expanded only once per load: an item must be set, initialized true and no
        // candidates built yet. Later calls fall through to reselecting among the existing
        // options.
        if (currentItem != null && candidates.isEmpty() && initialized && playbackDecision != null) {
            val provider = currentProvider
            // Variants with no playable request are dropped, and only the first variant for each
            // resolutionId is kept, so two 1080p files give one candidate.
            val playableVariants = playbackDecision.variants.filter {
                it.firstPlayableRequest() != null
            }.distinctBy { it.resolution.resolutionId }

            if (provider != null && playableVariants.isNotEmpty()) {
                // The variant currently picked supplies the file name and size when a variant's
                // mediaInfo has none.
                val currentPickedVariant = variants.getOrNull(this@CrossSourcePlaybackViewModel.requestedIndex)

                // A resolution computed from width and height is used only for the label. The
                // declared variant.resolution still feeds the id and the rank.
                val expandedCandidates = playableVariants.mapIndexed { index, variant ->
                    val actualRes = resolutionFromSize(
                        width = variant.mediaInfo?.width,
                        height = variant.mediaInfo?.height,
                    ) ?: variant.resolution
                    // The id is "primary|<requestedIndex>|<resolutionId>", for example
                    // "primary|2|<id>" for index 2. The display name normalizes backslashes and
                    // keeps the last path segment, so "C:\movies\a.mkv" gives "a.mkv".
                    DetailPlayableChoice(
                        "primary|${this@CrossSourcePlaybackViewModel.requestedIndex}|${variant.resolution.resolutionId}",
                        this@CrossSourcePlaybackViewModel.requestedIndex,
                        variant.resolution,
                        actualRes.getLocalizedName(application),
                        variant.mediaInfo,
                        provider.identifier,
                        provider.name,
                        provider.type,
                        provider.iconRes,
                        provider.order,
                        resolutionRank(variant.resolution, variant.mediaInfo),
                        index,
                        variant.mediaInfo?.sourceDisplayName?.replace('\\', '/')?.substringAfterLast('/')?.takeIf { it.isNotBlank() } ?: currentPickedVariant?.path,
                        variant.mediaInfo?.fileSizeBytes ?: currentPickedVariant?.size,
                    )
                }
                candidates = expandedCandidates
                handledVariants = true
                publishSelection()

            }
        }
        // After an expansion, publishSelection has already chosen the selection, so the reselect
        // below is skipped.
        if (handledVariants) return
        val state = uiState.value
        // Reselects among the already published options without rebuilding them, and writes a new
        // state only when the chosen id changes.
        val nextSelectedId = StatementUtils.pickBestOptionUrl(state.options, this@CrossSourcePlaybackViewModel.requestedIndex, targetResolution)
        if (nextSelectedId != null && nextSelectedId != state.selectedId) {
            uiState.value = PlayerPlayableResourceState(
                selectedId = nextSelectedId,
                options = state.options,
                showsSource = state.showsSource,
            )
            // Keeps the manual snapshot's selection in step with the published state.
            manualSelection = manualSelection?.copy(selectedId = nextSelectedId)
        }
    }

    internal fun publishSelection() {
        // Until initialized is set, a manual snapshot takes priority over rebuilt options.
        if (!initialized && manualSelection != null) return
        val result = sourceRepository.buildChoiceResult(candidates, variants, selectionKey, null)
        val context: Context = application
        val choices = result.choices
        // When several sources are shown, options get a subtitle and deduplicated titles.
        // Otherwise a single-source list is built with no subtitle and no handoff.
        val (options, showsSource) = if (result.showsSource) {
            val subtitles = choices.map { choiceSubtitle(it, context) }
            val inputs = choices.mapIndexed { index, choice ->
                OptionLabelInput(
                    choiceTitle(choice, context),
                    subtitles[index],
                    choice.sourceName,
                    choiceTags(choice, context),
                )
            }
            val titles = disambiguateTitles(inputs)
            val crossSourceOptions = choices.mapIndexed { index, choice ->
                val title = titles[index]
                val trimmedSubtitle = subtitles[index]?.trim() ?: ""
                // The subtitle is dropped when it only repeats the title
                val subtitle = if (trimmedSubtitle.isEmpty() || trimmedSubtitle == title.trim()) null else trimmedSubtitle
                val label = choice.displayLabel(context)
                PlayableResourceOption(
                    choice.mediaId,
                    title,
                    subtitle,
                    if (label.isBlank()) title else label,
                    choice.sourceIndex,
                    choice.resolution,
                    choice.requiresSessionHandoff,
                    choice.sourceIdentifier,
                    choice.sourceName,
                    choice.sourceType,
                    choice.sourceOrder,
                )
            }
            crossSourceOptions to true
        } else {
            val singleSourceOptions = choices.map { choice ->
                var label = choice.displayLabel(context)
                // The label falls back to the title, and the title falls back to the label, so
                // only a choice with both blank has an empty title.
                if (label.isBlank()) label = choice.title
                val title = if (choice.title.isBlank()) label else choice.title
                PlayableResourceOption(
                    choice.mediaId,
                    title,
                    null,
                    label,
                    choice.sourceIndex,
                    choice.resolution,
                    false,
                    choice.sourceIdentifier,
                    choice.sourceName,
                    choice.sourceType,
                    choice.sourceOrder,
                )
            }
            singleSourceOptions to false
        }
        // A new handoff option replaces the manual snapshot. Without one, a manual list of two or
        // more options keeps the current state.
        val requiresHandoff = options.any { it.requiresSessionHandoff }
        if (!requiresHandoff && manualSelection?.options.orEmpty().size > 1) return
        if (requiresHandoff) manualSelection = null

        // The selection is picked again from the rebuilt options using the stored index and
        // resolution.
        val selectedId = StatementUtils.pickBestOptionUrl(options, requestedIndex, targetResolution)
        uiState.value = PlayerPlayableResourceState(
            selectedId = selectedId,
            options = options,
            showsSource = showsSource
        )
        if (requiresHandoff) {
            // The log line uses "unknown" when no provider is set.
            val resolvedSource = currentProvider?.name ?: "unknown"
            HMLog.i(
                "CrossSourcePlayback",
                "event=player-cross-source-published source=" + resolvedSource + " total=" + options.size +
                    " selected=" + selectedId
            )
        }
    }

    // Source name, technical details (codec, bitrate, audio) and size label joined into one line
    private fun choiceSubtitle(choice: DetailPlayableChoice, context: Context): String? {
        val parts = buildList {
            if (choice.sourceName.isNotBlank()) add(choice.sourceName)
            val info = choice.mediaInfo
            val techParts = ArrayList<String>()
            info?.videoCodec?.trim()?.takeIf { it.isNotBlank() }?.let { techParts.add(it.uppercase(Locale.ROOT)) }
            // Bitrates are in bits per second: 2,500,000 gives "2.5 Mbps", and 800,000 gives "800
            // Kbps".
            info?.bitrate?.takeIf { it > 0L }?.let { bitrate ->
                val bitsPerSecond = bitrate.toDouble()
                val mbps = bitsPerSecond / 1E06
                techParts.add(
                    if (mbps >= 1.0) {
                        String.format(Locale.US, "%.1f Mbps", mbps)
                    } else {
                        String.format(Locale.US, "%.0f Kbps", bitsPerSecond / 1000.0)
                    }
                )
            }
            // The codec from mediaInfo wins over the audio track's codec. Channels are added after
            // it, for example "AC3 6ch".
            val audioCodec = info?.audioCodec?.takeIf { it.isNotBlank() }
                ?: choice.audioTrack?.codec?.takeIf { it.isNotBlank() }
            if (audioCodec != null) {
                var audio = audioCodec.uppercase(Locale.ROOT)
                val channels = info?.audioChannels?.takeIf { it > 0 }
                if (channels != null) audio = audio + " " + channels + "ch"
                techParts.add(audio)
            }
            // The technical details go in as one part, so a subtitle reads like "Source · HEVC ·
            // 2.5 Mbps · AC3 6ch · size".
            techParts.takeIf { it.isNotEmpty() }?.joinToString(" \u00b7 ")?.let { add(it) }
            choice.fileSizeLabel(context)?.let { add(it) }
        }
        return parts.takeIf { it.isNotEmpty() }?.joinToString(" \u00b7 ")
    }

    // Display label followed by a Dolby Vision / HDR badge when the dynamic range reports one
    private fun choiceTitle(choice: DetailPlayableChoice, context: Context): String {
        val dynamicRange = (choice.mediaInfo?.dynamicRange ?: "").uppercase(Locale.ROOT)
        val badge = when {
            // The Dolby names are checked before HDR, so a range such as "DOLBY VISION HDR" gets
            // the string-resource badge and not "HDR".
            listOf("DOVI", "DOLBY VISION", "DOLBY").any { dynamicRange.contains(it) } -> context.getString(2131887506)
            listOf("HDR", "HLG").any { dynamicRange.contains(it) } -> "HDR"
            else -> null
        }
        var label: String? = choice.displayLabel(context)
        if (label.isNullOrBlank()) label = choice.title
        if (label.isBlank()) label = null
        // Returns an empty string when there is neither a label nor a badge.
        return listOfNotNull(label, badge).joinToString(" \u00b7 ")
    }

    // Candidate details used to tell apart options that share the same title
    private fun choiceTags(choice: DetailPlayableChoice, context: Context): List<String> = buildList {
        val info = choice.mediaInfo
        info?.videoCodec?.trim()?.takeIf { it.isNotBlank() }?.let { add(it.uppercase(Locale.ROOT)) }
        val audio = choice.audioTrack?.displayTitle?.trim()?.takeIf { it.isNotBlank() }
            ?: info?.audioCodec?.trim()?.takeIf { it.isNotBlank() }?.uppercase(Locale.ROOT)
        if (audio != null) add(audio)
        val resolutionId = choice.resolution.resolutionId
        // A stream tag is added for the STREAM resolution or any id ending in "-stream".
        if (resolutionId == VideoResolution.STREAM.resolutionId || resolutionId.endsWith("-stream")) {
            add(context.getString(2131887068))
        }
        // The file path has its extension removed and is cut to 18 characters, so long names stay
        // short.
        choice.filePath?.substringBeforeLast('.')?.trim()?.take(18)?.takeIf { it.isNotBlank() }?.let { add(it) }
    }

    // Titles that collide get the first differing tag appended, or a running number if that is not enough
    private fun disambiguateTitles(inputs: List<OptionLabelInput>): List<String> {
        if (inputs.isEmpty()) return emptyList()
        val titles = inputs.map { it.title }.toMutableList()
        // Options clash only when title, subtitle and source name give the same normalized key.
        val groups = inputs.indices.groupBy { index ->
            OptionLabelNormalizer.key(inputs[index].title, inputs[index].subtitle, inputs[index].sourceName)
        }
        for (group in groups.values) {
            if (group.size <= 1) continue
            val sortedGroup = group.sorted()
            val maxTagCount = sortedGroup.maxOfOrNull { inputs[it].tags.size }
            // Finds the first tag position where members of the group differ, with a missing tag
            // counting as an empty string. If two titled "1080p" have tags [HEVC, AAC] and [HEVC,
            // DTS], position 1 is chosen, giving "1080p AAC" and "1080p DTS".
            val distinguishingTag = (0 until (maxTagCount ?: 0)).firstOrNull { tagIndex ->
                sortedGroup.map { inputs[it].tags.getOrNull(tagIndex)?.trim() ?: "" }.toSet().size > 1
            }
            val expanded = sortedGroup.map { index ->
                val tag = distinguishingTag?.let { inputs[index].tags.getOrNull(it)?.trim() ?: "" } ?: ""
                if (tag.isEmpty()) titles[index] else titles[index] + " " + tag
            }
            // If the added tags still leave duplicate keys, every member is numbered in index
            // order instead, for example "1080p #1" and "1080p #2".
            val unique = expanded.map { OptionLabelNormalizer.key(it, null, null) }.toSet().size == sortedGroup.size
            sortedGroup.forEachIndexed { position, index ->
                titles[index] = if (unique) expanded[position] else titles[index] + " #" + (position + 1)
            }
        }
        return titles
    }

    
    companion object {
        
        /**
         * Returns null when TmdbGuidResolver fails or returns nothing. Otherwise it builds the
         * identity from the TMDB id and type plus values taken from the item.
         */
        suspend fun resolveWorkIdentity(
            viewModel: CrossSourcePlaybackViewModel,
            item: MediaItem,
            fallbackEpisode: Episode?
        ): PlaybackWorkIdentity? {
            val catalogTarget = try {
                TmdbGuidResolver.resolve(item, fallbackEpisode)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                HMLog.w("CrossSourcePlayback", "Metadata work identity resolve failed: ${e.message}")
                null
            } ?: return null
            // Any media type other than MOVIE is treated as TV.
            val kind = if (catalogTarget.mediaType == MediaType2.MOVIE) MediaKind.MOVIE else MediaKind.TV
            val imdbId = buildList {
                item.source?.let { add(it) }
                if (item is PlexMediaWrapper) item.plexMedia.guid?.let { add(it) }
            }
            val year = item.path?.trim()?.take(4)?.toIntOrNull()
            return MediaSourceUtils.createProfile(
                type = kind,
                tmdbId = catalogTarget.tmdbId,
                imdbId = imdbId,
                year = year
            )
        }
    }
}
