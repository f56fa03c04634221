/*
 * Routes a pick from the player's playable-option list either to a quality-only reload on the
 * current provider or, when several sources exist, to selectPlayableOption. That method either
 * reloads the chosen episode and resolution on the same source, remembering the preferred source,
 * or tears down playback and hands off to another source through prepareHandoff. prepareHandoff
 * saves the target source as preferred, detaches the session and packs position, pause state,
 * speed and a rebuilt option list from buildHandoffChoices into a CrossSourceHandoff, so the new
 * source can offer choices leading back to the current one. Preferred sources are kept in
 * app-private SharedPreferences keyed per work identity.
 */
package com.melrelio.app.ui.player

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.melrelio.app.ui.actor.WorkIdentity
import com.melrelio.app.utils.HMLog
import detail.CrossSourceTarget
import app.ui.compose.DetailPlayableChoice
import detail.PlaybackTarget
import kotlinx.coroutines.launch
import app.media.VideoResolution
import quality.rankResolution

/**
 * Function object called with the chosen option; a null state counts as single-source and takes
 * the quality-only path.
 */
class OptionSelectLambda(
    val state: PlayerPlayableResourceState?,
    val activity: PlayerActivity,
) : (PlayerPlayableResourceOption) -> Unit {

    override fun invoke(selected: PlayerPlayableResourceOption) {
        // Branch on whether the current playback supports multi-source
        // switching. Single-source degrades to quality-only.
        val multiSource = state?.hasMultipleSources() == true
        // All guards (selection lock, unknown id, re-selecting the current option) are applied
        // inside selectPlayableOption, not here.
        if (multiSource) {
            activity.viewModel.selectPlayableOption(selected.id)
        } else {
            // Quality-only switch: reload at the new resolution on the same provider.
            val viewModel = activity.viewModel
            val resolutionLabel = selected.resolution
            Tracking.AnalyticsLogger.recordEvent(viewModel.playbackTelemetry, "resolution")
            // Set before the reload is requested, as the same-source branch of
            // selectPlayableOption also does.
            viewModel.resumePending = true
            viewModel.reloadWithResolution(resolutionLabel, viewModel.providerKey)
        }
    }
}

/**
 * Returns without effect when selection is locked, no resource state is loaded, or no option has
 * the given id.
 */
private fun PlayerViewModel.selectPlayableOption(optionId: String) {
    if (selectionLocked) return
    val state = playableResourceState.value ?: return
    val option = state.options.firstOrNull { it.id == optionId } ?: return
    val errorMessage = uiState.value?.errorMessage
    val hasError = !errorMessage.isNullOrBlank()
    // Re-selecting the current option only reloads while an error is shown.
    if (option.id == state.selectedOptionId && !hasError) return
    Tracking.AnalyticsLogger.recordEvent(playbackTelemetry, "resolution")
    // Every missing piece below (crossSource, handoff, target, host activity, empty episode list)
    // returns before releasePlayer, so a handoff that cannot be prepared leaves current playback
    // running.
    if (option.isCrossSource) {
        val handoffSource = crossSource ?: return
        val startPosition = currentPosition()
        val engine = player
        // Counts as not paused when no player engine exists.
        val paused = engine != null && !engine.isPlaying
        val playbackSpeed = uiState.value?.playbackSpeed
        val (choice, handoff) = handoffSource.prepareHandoff(
            option.id, startPosition, paused, playbackSpeed,
        ) ?: return
        val target = choice.target ?: return
        val host = hostActivity ?: return
        val detail = target.detail
        val season = target.season
        // Series take episodes from the target's season, other titles from the detail itself; a
        // series without a season yields an empty list and aborts.
        val episodes = if (detail.isSeries) season?.episodes ?: emptyList() else detail.episodes
        if (episodes.isEmpty()) return
        // Tear down the current playback before handing off to the other source.
        releasePlayer()
        playbackTracker.reset()
        playbackSession().reset()
        playbackStarted = false
        resumePending = false
        errorReported = false
        recoveryAttempted = false
        danmuController?.clear()
        // A negative or out-of-range index falls back to 0; for example, index 5 against three
        // episodes plays episode 0.
        val episodeIndex = choice.episodeIndex.takeIf { it >= 0 && it < episodes.size } ?: 0
        onPlaybackTargetChanged?.invoke(detail, target.sourceInfo, season, target.seasons)
        // The new source starts asynchronously, only after the synchronous teardown and the
        // target-changed callback above.
        viewModelScope.launch {
            playCrossSourceChoice(host, target, episodeIndex, choice, handoff)
        }
    } else {
        // Same-source branch: the preferred source is stored before the reload.
        crossSource?.rememberPreferredSource(option)
        val detail = mediaDetail
        if (detail != null) {
            val episodes = if (detail.isSeries) currentSeason?.episodes ?: emptyList() else detail.episodes
            val index = option.episodeIndex
            val episode = episodes.getOrNull(index) ?: currentEpisode
            if (episode != null) {
                // The index is kept unchanged when out of range; for example, index 7 with four
                // episodes leaves currentEpisodeIndex as it was and currentEpisode falls back to
                // itself.
                currentEpisodeIndex = index.takeIf { it >= 0 && it < episodes.size } ?: currentEpisodeIndex
                currentEpisode = episode
            }
        }
        resumePending = true
        playbackTracker.reset()
        errorReported = false
        recoveryAttempted = false
        val resolution = option.resolution
        // Receives the index just updated above, so the episode assignment must come first.
        crossSource?.syncSelection(currentEpisodeIndex, resolution, null)
        reloadWithResolution(resolution, providerKey)
    }
}

/**
 * Returns null when the choice, its target or its episodes are missing; these checks run before
 * the preference is saved and the session detached, so a null result has no side effects.
 */
private fun CrossSourcePlaybackViewModel.prepareHandoff(
    optionId: String,
    startPosition: Double,
    paused: Boolean,
    playbackSpeed: Float?,
): Pair<DetailPlayableChoice, CrossSourceHandoff>? {
    val switchingTo = findChoice(optionId) ?: return null
    val target = switchingTo.target ?: return null
    val targetDetail = target.detail
    val targetEpisodes = if (targetDetail.isSeries) {
        target.season?.episodes ?: emptyList()
    } else {
        targetDetail.episodes
    }
    if (targetEpisodes.isEmpty()) return null
    val work = workIdentity
    val sourceIdentifier = switchingTo.sourceIdentifier
    // Saving is skipped without a work identity or with a blank source identifier.
    if (work != null && sourceIdentifier.isNotBlank()) {
        work.savePreferredSource(context, sourceIdentifier)
    }
    session.detach()
    val currentState = resourceState.value
    val detail = mediaDetail
    // Target that leads back to the source currently playing.
    val currentTarget = when {
        detail == null -> null
        // Single videos carry no source info or season; a series without a current season gives
        // null, and buildHandoffChoices then adds no outgoing options.
        detail.isSingleVideo -> PlaybackTarget(detail, null, null, null)
        else -> season?.let { current ->
            PlaybackTarget(detail, sourceInfo, current, seasons?.takeIf { it.isNotEmpty() } ?: listOf(current))
        }
    }
    val choices = buildHandoffChoices(
        currentState, switchingTo, outgoingTarget, primaryChoices, currentTarget, this::resolveExternalChoice,
    )
    val handoff = CrossSourceHandoff(startPosition, paused, playbackSpeed, work, choices)
    // Only the log uses this: NaN or infinite becomes 0.0 and negatives are raised to 0.0, e.g.
    // -3.5 logs 0.0; the handoff keeps the raw startPosition.
    val safeStart = if (startPosition.isFinite()) startPosition.coerceAtLeast(0.0) else 0.0
    HMLog.i(
        "CrossSourcePlayback",
        "event=player-cross-source-handoff option=${switchingTo.id} source=${switchingTo.sourceName} " +
            "start=$safeStart paused=$paused",
    )
    return switchingTo to handoff
}

/**
 * Rewrites the current option list for the source being switched to: target-source options become
 * primary entries keyed by episode and resolution, options on other sources stay cross-source
 * under their own id, and unresolved options become outgoing choices back to currentTarget.
 * Returns null when fewer than two options go in or come out.
 */
private fun buildHandoffChoices(
    currentState: PlayerPlayableResourceState,
    switchingTo: DetailPlayableChoice,
    outgoing: CrossSourceTarget?,
    primaryChoices: Iterable<DetailPlayableChoice>,
    currentTarget: PlaybackTarget?,
    resolveExternal: (String) -> DetailPlayableChoice?,
): HandoffChoices? {
    val options = currentState.options
    // A single option leaves nothing to switch between.
    if (options.size <= 1) return null
    val targetSource = switchingTo.sourceIdentifier
    val handoffOptions = ArrayList<PlayerPlayableResourceOption>()
    val externalChoices = LinkedHashMap<String, DetailPlayableChoice>()
    options.forEachIndexed { index, option ->
        val external = resolveExternal(option.id)
        val optionId = option.id
        if (external != null) {
            if (external.sourceIdentifier == targetSource) {
                // Options on the target source become its primary choices.
                val key = primaryOptionKey(external.episodeIndex, external.resolution)
                handoffOptions.add(
                    option.copy(
                        id = key,
                        episodeIndex = external.episodeIndex,
                        resolution = external.resolution,
                        isCrossSource = false,
                    ),
                )
            } else {
                handoffOptions.add(option.copy(isCrossSource = true))
                externalChoices[optionId] = external
            }
        } else if (currentTarget != null) {
            // Options of the current source become outgoing choices back to it.
            val sourceIdentifier = outgoing?.identifier?.takeUnless { it.isBlank() }
                ?: option.sourceIdentifier.takeUnless { it.isBlank() }
                ?: return@forEachIndexed
            val sourceName = outgoing?.name?.takeUnless { it.isBlank() } ?: option.sourceName
            val sourceBadge = outgoing?.badge?.takeUnless { it.isBlank() } ?: option.sourceBadge
            val sourceRank = outgoing?.rank ?: option.sourceRank
            // Outgoing-target metadata overrides the option's own fields; order falls back to the
            // option's position in the list.
            val sourceOrder = outgoing?.order ?: index
            val primary = primaryChoices.firstOrNull { it.id == optionId }
            // The "outgoing|" prefix keeps these keys apart from the "primary|" keys built above.
            val key = "outgoing|$sourceIdentifier|$optionId"
            val resolution = option.resolution
            val choice = DetailPlayableChoice(
                key,
                primary?.episodeIndex ?: option.episodeIndex,
                primary?.resolution ?: resolution,
                primary?.title?.takeUnless { it.isBlank() } ?: option.title,
                primary?.stream,
                primary?.streamMeta,
                sourceIdentifier,
                sourceName,
                sourceBadge,
                sourceRank,
                sourceOrder,
                primary?.qualityRank ?: rankResolution(resolution, null),
                primary?.choiceOrder ?: index,
                primary?.detailText,
                primary?.fileSize,
                true,
                currentTarget,
            )
            handoffOptions.add(option.copy(id = key, isCrossSource = true))
            externalChoices[key] = choice
        }
    }
    // The selected key is built with primaryOptionKey, the same way target-source option ids are
    // built above.
    return if (handoffOptions.size > 1) {
        HandoffChoices(
            handoffOptions,
            primaryOptionKey(switchingTo.episodeIndex, switchingTo.resolution),
            currentState.sectionTitle,
            externalChoices,
        )
    } else {
        null
    }
}

/**
 * Episode 2 gives "primary|2|" followed by the resolution's key; two options sharing episode and
 * resolution get the same key.
 */
private fun primaryOptionKey(episodeIndex: Int, resolution: VideoResolution): String =
    "primary|$episodeIndex|${resolution.key}"

/**
 * The outgoing target's identifier takes precedence over the option's; nothing is saved without a
 * work identity or when both identifiers are blank.
 */
private fun CrossSourcePlaybackViewModel.rememberPreferredSource(option: PlayerPlayableResourceOption) {
    val work = workIdentity ?: return
    val sourceIdentifier = outgoingTarget?.identifier?.takeUnless { it.isBlank() }
        ?: option.sourceIdentifier.takeUnless { it.isBlank() }
        ?: return
    work.savePreferredSource(context, sourceIdentifier)
}

/**
 * Stores one identifier per preferenceKey, overwriting any earlier value; apply() commits to
 * memory at once and writes to disk in the background.
 */
private fun WorkIdentity.savePreferredSource(context: Context, sourceIdentifier: String) {
    if (sourceIdentifier.isBlank()) return
    context.applicationContext
        .getSharedPreferences("detail_cross_source_pref_v1", Context.MODE_PRIVATE)
        .edit().putString(preferenceKey(), sourceIdentifier).apply()
}
