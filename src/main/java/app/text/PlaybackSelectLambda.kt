/*
 * Kind 0 records, across repeated calls, the span covered by a run of regex matches and returns an
 * empty string for each match. Other kinds react to a playable resource option picked in the
 * player. When the state offers switchable options, the view model either changes resolution
 * within the current session or hands playback off to another source. A handoff stops playback,
 * rewrites the option list into a snapshot for the new session and launches playHandoff in
 * viewModelScope. Without switchable options, it only switches resolution.
 */
package app.text

import android.content.Context
import androidx.lifecycle.viewModelScope
import com.melrelio.app.ui.player.PlayerPlayableResourceHandoffSnapshot
import com.melrelio.app.ui.player.PlayerPlayableResourceOption
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.ui.player.PlayerPlayableResourceState
import com.melrelio.app.ui.player.PlayerPlaybackHandoff
import com.melrelio.app.utils.HMLog
import app.catalog2.DetailPlayableChoice
import app.catalog2.MediaVariant
import app.catalog2.MediaItemLoader
import app.data.model.files
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * 文本/播放选择相关 Lambda：正则匹配区间记录、播放资源切换（分辨率/跨来源）。
 */
class PlaybackSelectLambda(
    @JvmField val kind: Int,
    @JvmField val captured: Any?,
    @JvmField val extra: Any?
) : (Any?) -> Any? {

    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val result = o as MatchResult
                val start = captured as Ref.IntRef
                // -1 means no match has been seen yet, so only the first match sets the start. The
                // end is overwritten on every call and is exclusive: matches at 2..4 and then 7..9
                // leave start 2 and end 10.
                if (start.element == -1) {
                    start.element = result.range.first
                }
                (extra as Ref.IntRef).element = result.range.last + 1
                return ""
            }

            else -> {
                val opt = o as PlayerPlayableResourceOption
                val state = captured as PlayerPlayableResourceState?
                val activity = extra as PlayerActivity
                // A null state, or a state without switchable options, goes straight to the plain
                // resolution switch in the else branch.
                if (state != null && state.hasSwitchableOptions) {
                val vm = activity.viewModel
                val optionId = opt.id
                // Every failed check below leaves the labelled block with return@switch, so the
                // call still ends by returning Unit.
                run switch@{
                if (vm.sourceSwitchingLocked) return@switch
                val current = vm.folderSelectionView.value ?: return@switch
                // An option id that is not among the current folder selection's options does
                // nothing.
                val target = current.options.firstOrNull { it.id == optionId } ?: return@switch
                val stateLive = vm.playerStateView.value
                val hasError = !stateLive?.errorMessage.isNullOrBlank()
                val targetId = target.id
                // Picking the option that is already selected is ignored, unless the player shows
                // a non-blank error message, in which case the same option is loaded again.
                if (target.id == current.selectedId && !hasError) return@switch
                // Tracked only after the checks above pass, so ignored picks are not counted.
                vm.analytics.trackAction("resolution")
                val jobTracker = vm.jobTracker
                val handoff = target.requiresSessionHandoff
                if (handoff) {
                    val session = vm.planner ?: return@switch
                    // Position, playing flag and speed are read before stop() below, so they
                    // describe playback as it was when the option was picked.
                    val currentPos = vm.currentPosition()
                    val wasPlaying = vm.playback?.state?.isPlaying == true
                    val speed = vm.playerStateView.value?.playbackSpeed
                    val choice = session.findChoice(targetId) ?: return@switch
                    // The target must resolve to a planner choice that carries an externalPlayback
                    // variant, or the switch is dropped.
                    val variant = choice.externalPlayback ?: return@switch
                    val media = variant.media
                    val sources = if (media.isTvSeries) {
                        variant.episode?.mediaFiles ?: emptyList()
                    } else {
                        media.files()
                    }
                    // An empty source list aborts before the preference is written or playback is
                    // stopped.
                    if (sources.isEmpty()) return@switch
                    // 保存所选来源标识
                    val detailTarget = session.actor
                    val sourceId = choice.sourceIdentifier
                    // Stores the chosen source id under the detail target's key, only when both
                    // exist. apply() writes asynchronously.
                    if (detailTarget != null && sourceId.isNotBlank()) {
                        session.application
                            .getSharedPreferences("detail_cross_source_pref_v1", Context.MODE_PRIVATE)
                            .edit().putString(detailTarget.key, sourceId).apply()
                    }
                    vm.playback?.stop()
                    val sessionState = session.state.value
                    val sessionMedia = session.media
                    // Describes the session being left, so its own options can be offered back
                    // from the new session. A movie needs no season or episode. A series needs the
                    // current episode, and when the episode list is null or empty the list becomes
                    // just that episode. Otherwise the value is null and no outgoing choices are
                    // built.
                    val handoffVariant = if (sessionMedia != null) {
                        if (sessionMedia.isMovie) {
                            MediaVariant(sessionMedia, null, null, null)
                        } else {
                            val episode = session.episode
                            if (episode != null) {
                                val episodes = session.episodes?.takeIf { it.isNotEmpty() } ?: listOf(episode)
                                MediaVariant(sessionMedia, session.season, episode, episodes)
                            } else {
                                null
                            }
                        }
                    } else {
                        null
                    }
                    val sourceOverride = session.sourceOverride
                    val primaryChoices = session.primaryChoices
                    val resolveExternal = session::findChoice
                    val options = sessionState.options
                    // Each option is rewritten for the new session. Options whose external choice
                    // comes from the chosen source become primary ids, for example "primary|2|hd"
                    // for file index 2 and resolution id "hd", and no longer need a handoff.
                    // Options from other sources keep their id, need a handoff and record their
                    // choice. Options of the current session become outgoing choices that point
                    // back at handoffVariant.
                    val snapshot = if (options.size > 1) {
                        val handoffOptions = ArrayList<PlayerPlayableResourceOption>()
                        val externalChoices = LinkedHashMap<String, DetailPlayableChoice>()
                        options.forEachIndexed { position, option ->
                            val external = resolveExternal(option.id)
                            val optionKey = option.id
                            if (external != null) {
                                if (external.sourceIdentifier == sourceId) {
                                    val primaryId = "primary|" + external.fileIndex + "|" + external.resolution.resolutionId
                                    handoffOptions.add(
                                        option.copy(
                                            id = primaryId,
                                            fileIndex = external.fileIndex,
                                            resolution = external.resolution,
                                            requiresSessionHandoff = false
                                        )
                                    )
                                } else {
                                    handoffOptions.add(option.copy(requiresSessionHandoff = true))
                                    externalChoices[optionKey] = external
                                }
                            } else if (handoffVariant != null) {
                                // 为当前来源生成外部候选项
                                val outgoingSource = sourceOverride?.sourceIdentifier?.takeIf { it.isNotBlank() }
                                    ?: option.sourceIdentifier.takeIf { it.isNotBlank() }
                                    ?: return@forEachIndexed
                                val sourceName = sourceOverride?.sourceName?.takeIf { it.isNotBlank() }
                                    ?: option.sourceName
                                val sourceLabel = sourceOverride?.sourceType?.takeIf { it.isNotBlank() }
                                    ?: option.sourceType
                                val sourceOrder = sourceOverride?.sourceIconRes ?: option.sourceIconRes
                                // Without an override order, the option's position in the list is
                                // used.
                                val sourceIndex = sourceOverride?.sourceOrder ?: position
                                val primaryChoice = primaryChoices.firstOrNull { it.id == optionKey }
                                val outgoingId = "outgoing|$outgoingSource|$optionKey"
                                val resolution = option.resolution
                                val outgoing = DetailPlayableChoice(
                                    id = outgoingId,
                                    fileIndex = primaryChoice?.fileIndex ?: option.fileIndex,
                                    resolution = primaryChoice?.resolution ?: resolution,
                                    title = primaryChoice?.title?.takeIf { it.isNotBlank() } ?: option.title,
                                    mediaInfo = primaryChoice?.mediaInfo,
                                    audioTrack = primaryChoice?.audioTrack,
                                    sourceIdentifier = outgoingSource,
                                    sourceName = sourceName,
                                    sourceType = sourceLabel,
                                    sourceIconRes = sourceOrder,
                                    sourceOrder = sourceIndex,
                                    qualityRank = primaryChoice?.qualityRank ?: MediaItemLoader.resolutionRank(resolution, null),
                                    resourceOrder = primaryChoice?.resourceOrder ?: position,
                                    fileName = primaryChoice?.fileName,
                                    fileSize = primaryChoice?.fileSize,
                                    isExternal = true,
                                    externalPlayback = handoffVariant
                                )
                                handoffOptions.add(option.copy(id = outgoingId, requiresSessionHandoff = true))
                                externalChoices[outgoingId] = outgoing
                            }
                        }
                        // A snapshot is kept only when at least two options survive the rewrite,
                        // since some options may have been skipped above.
                        if (handoffOptions.size > 1) {
                            PlayerPlayableResourceHandoffSnapshot(
                                handoffOptions,
                                "primary|" + choice.fileIndex + "|" + choice.resolution.resolutionId,
                                sessionState.showsSource,
                                externalChoices
                            )
                        } else {
                            null
                        }
                    } else {
                        null
                    }
                    val handoffState = PlayerPlaybackHandoff(currentPos, wasPlaying, speed, detailTarget, snapshot)
                    // Used only in the log: a NaN or infinite position is logged as 0, and a
                    // negative one is clamped to 0. The handoff state keeps the raw position.
                    val startSec = if (currentPos.isFinite()) currentPos.coerceAtLeast(0.0) else 0.0
                    HMLog.i(
                        "CrossSourcePlayback",
                        "event=player-cross-source-handoff option=" + choice.id + " source=" + choice.sourceName +
                            " start=" + startSec + " paused=" + wasPlaying
                    )
                    // Playback has already been stopped and the preference written by this point.
                    // A null activity cancels only the launch.
                    val host = vm.activity ?: return@switch
                    // Clears the old session's pending work and flags (stopPlayback resets them)
                    // before the new one is launched.
                    vm.stopPlayback()
                    jobTracker.cancelJob()
                    vm.progressReporter.reset()
                    vm.danmuController?.let { danmu -> danmu.shutdown() }
                    // A file index outside the source list falls back to the first source.
                    val index = choice.fileIndex.takeIf { it in sources.indices } ?: 0
                    vm.mediaLoadedHandler?.invoke()
                    // The handoff runs in viewModelScope, so clearing the view model cancels it.
                    vm.viewModelScope.launch {
                        vm.playHandoff(host, variant, index, choice, handoffState)
                    }
                } else {
                    // A same-session switch still records the target's source id when a planner
                    // and a detail target exist.
                    val session = vm.planner
                    if (session != null) {
                        val detailTarget = session.actor
                        if (detailTarget != null) {
                            // Nothing is saved when the target's source id is blank.
                            val sourceId = target.sourceIdentifier.takeIf { it.isNotBlank() }
                            if (sourceId != null) {
                                session.application
                                    .getSharedPreferences("detail_cross_source_pref_v1", Context.MODE_PRIVATE)
                                    .edit().putString(detailTarget.key, sourceId).apply()
                            }
                        }
                    }
                    val media = vm.mediaItem
                    if (media != null) {
                        // Episode files are used for a series, and the planner's files otherwise.
                        // A missing planner gives an empty list.
                        val sources = if (media.isTvSeries) {
                            vm.episode?.mediaFiles ?: emptyList()
                        } else {
                            session?.files ?: emptyList()
                        }
                        val sourceIndex = target.fileIndex
                        // An index past the end keeps the current source, and fileIndex changes
                        // only when the index is in range.
                        val source = sources.getOrNull(sourceIndex) ?: vm.playableMedia
                        // When the index is out of range and no playable media is set, neither
                        // field changes.
                        if (source != null) {
                            vm.fileIndex = sourceIndex.takeIf { it in sources.indices } ?: vm.fileIndex
                            vm.playableMedia = source
                        }
                    }
                    // Pending work is cancelled before the new source request is started.
                    jobTracker.cancelJob()
                    // Receives the option id so the planner marks it once the new plan is applied.
                    vm.planner?.pendingSelection = target.id
                    vm.switchSource(target.resolution, vm.mediaSourceRequest)
                }
                }
                } else {
                    // Without switchable options, no lock or selection check is made and no
                    // pending selection is set. The option's resolution is applied directly.
                    val vm = activity.viewModel
                    val resolution = opt.resolution
                    vm.analytics.trackAction("resolution")
                    vm.switchSource(resolution, vm.mediaSourceRequest)
                }
                // Every branch, including abandoned switches, returns Unit.
                return Unit
            }
        }
    }
}
