/*
 * Runs an engine picker as a small state machine and publishes every change through a StateFlow.
 * Opening the picker starts one install check per distinct kind, and each check turns its CHECKING
 * option into READY or DOWNLOAD. Choosing an engine cancels pending work and launches a download
 * followed by activation: success records the active engine and closes the picker, while failure
 * marks the option RETRY. Each coroutine captures the generation counter as a token, and choose
 * and close bump that counter so late results are discarded. The counter, job fields and ready set
 * are plain fields with no locking.
 */
package com.melrelio.app.ui.player

import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/**
 * Presentation authority for player-engine instantiation.
 *
 * The UI sends an open/choose/close event. This object owns sequencing,
 * cancellation and the installation checks.
 */
class PlayerEngineSelection(
    private val scope: CoroutineScope,
    private val installed: suspend (PlayerEngineKind) -> Boolean,
    private val download: suspend (PlayerEngineKind, (Long, Long) -> Unit) -> Unit,
    private val activate: (PlayerEngineKind) -> Boolean,
) {

    private val mutableState = MutableStateFlow(EngineSelectionState())

    val state: StateFlow<EngineSelectionState> = mutableState

    private var generation = 0L
    private var work: Job? = null
    private val checks = mutableListOf<Job>()
    /**
     * Kinds whose files are known to be present, whether from an install check or a finished
     * download; open clears it.
     */
    private val ready = linkedSetOf<PlayerEngineKind>()

    /**
     * A result counts only if no later choose, close or open has run and the picker is still open.
     */
    private fun current(token: Long): Boolean = token == generation && mutableState.value.open

    /**
     * Sets downloadTarget even when the kind was already in ready.
     */
    private fun failed(kind: PlayerEngineKind) {
        mutableState.value = mutableState.value.copy(downloadTarget = kind)
        option(kind, EnginePhase.RETRY)
    }

    /**
     * Replaces the whole matching option, so omitting progress clears any shown percent.
     */
    private fun option(kind: PlayerEngineKind, phase: EnginePhase, progress: Int? = null) {
        mutableState.value = mutableState.value.copy(
            options = mutableState.value.options.map { current ->
                if (current.kind == kind) EngineOption(kind, phase, progress) else current
            },
        )
    }

    /**
     * Begins activation. The chosen engine is downloaded and then activated;
     * a failure offers the option for retry.
     */
    fun choose(kind: PlayerEngineKind) {
        if (!mutableState.value.open || mutableState.value.options.none { it.kind == kind }) return
        // Choosing the engine that is already downloading does nothing, while choosing a different
        // engine cancels the running download.
        if (mutableState.value.options.any { it.kind == kind && it.phase == EnginePhase.DOWNLOADING }) return
        work?.cancel()
        val token = ++generation
        checks.forEach(Job::cancel)
        checks.clear()

        // Other options caught mid-check or mid-download are reset: to READY if their kind is in
        // ready, otherwise to DOWNLOAD.
        val restored = mutableState.value.options.map { option ->
            if (option.phase == EnginePhase.DOWNLOADING || option.phase == EnginePhase.CHECKING) {
                option.copy(
                    phase = if (option.kind in ready) EnginePhase.READY else EnginePhase.DOWNLOAD,
                    percent = null,
                )
            } else {
                option
            }
        }
        mutableState.value = mutableState.value.copy(options = restored)
        // The target is null when files are already present, but download is still called below.
        mutableState.value = mutableState.value.copy(downloadTarget = kind.takeIf { kind !in ready })
        option(kind, EnginePhase.DOWNLOADING)

        // UNDISPATCHED runs download up to its first suspension before choose returns.
        work = scope.launch(start = CoroutineStart.UNDISPATCHED) {
            try {
                download(kind) { bytes, total ->
                    scope.launch {
                        if (current(token) && mutableState.value.options.first { it.kind == kind }.phase == EnginePhase.DOWNLOADING) {
                            option(
                                kind,
                                EnginePhase.DOWNLOADING,
                                total.takeIf { it > 0L }?.let { ((bytes * 100) / it).toInt().coerceIn(0, 100) },
                            )
                        }
                    }
                }
                if (!current(token)) return@launch
                // The kind is added before activation, so a retry after a failed activation
                // restores the option as READY.
                ready += kind
                if (activate(kind)) {
                    if (current(token)) {
                        mutableState.value = mutableState.value.copy(active = kind)
                        close()
                    }
                } else if (current(token)) {
                    failed(kind)
                }
            } catch (cancelled: CancellationException) {
                // Rethrown so cancellation is not reported as a failure.
                throw cancelled
            } catch (_: Exception) {
                if (current(token)) failed(kind)
            }
        }
    }

    fun close() {
        generation++
        work?.cancel()
        work = null
        checks.forEach(Job::cancel)
        checks.clear()
        mutableState.value = mutableState.value.copy(open = false, downloadTarget = null)
    }

    /** Opens the selector and checks which engines already have their files installed. */
    fun open(active: PlayerEngineKind?, kinds: List<PlayerEngineKind> = PlayerEngineKind.entries) {
        // Bumps the generation and cancels earlier work, so results from any previous session are
        // stale.
        close()
        ready.clear()
        mutableState.value = EngineSelectionState(
            open = true,
            active = active,
            options = kinds.distinct().map { EngineOption(it, EnginePhase.CHECKING, null) },
        )
        val token = generation
        kinds.distinct().forEach { kind ->
            checks += scope.launch {
                val installedFiles = try {
                    installed(kind)
                } catch (cancelled: CancellationException) {
                    throw cancelled
                } catch (_: Exception) {
                    false
                }
                if (!current(token)) return@launch
                if (installedFiles) ready += kind
                // Skips the update if choose has already moved this option to DOWNLOADING.
                if (mutableState.value.options.first { it.kind == kind }.phase == EnginePhase.CHECKING) {
                    option(kind, if (installedFiles) EnginePhase.READY else EnginePhase.DOWNLOAD)
                }
            }
        }
    }
}
