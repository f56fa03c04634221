/*
 * Checks for and downloads player engine plugins, publishing progress through one state flow.
 * runCheck and downloadKind both serialize on a single mutex and drop calls made stale by a newer
 * check. They fetch the signed manifest from the actor, rebuild per-engine info with
 * refreshStatus, and hand downloadable engines to updateKind. updateKind stages one engine under
 * that engine's own lock and, once it starts downloading, leaves status READY. Failures are logged
 * and shown as a status or a per-engine flag rather than thrown, while cancellation is rethrown.
 */
package com.melrelio.app.ui.player.plugins

import android.util.Log
import com.melrelio.app.ui.player.PlayerEngineKind
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * store is invoked anew by each check or download, so each call uses the actor it returns at that
 * moment. locks must hold an entry for every PlayerEngineKind, because updateKind reads it with
 * getValue.
 */
internal class PlayerEngineInstaller(
    private val store: () -> PluginActor,
    private val runtime: PluginRuntime,
    private val abi: (PlayerEngineKind) -> String,
    private val apiVersion: Int,
    private val locks: Map<PlayerEngineKind, Mutex>,
) {
    private val log: (String, Throwable?) -> Unit = { message, error ->
        Log.i("PlayerEngineInstaller", message, error)
    }
    private val mutex = Mutex()
    /**
     * Starts with one entry per engine kind and no versions, so every first { it.kind == kind }
     * lookup finds a match.
     */
    private val stateFlow = MutableStateFlow(
        PluginUpdateState(
            status = PluginStatus.IDLE,
            plugins = PlayerEngineKind.entries.map { PluginUpdateInfo(it, null, null, null, false) },
            kind = null,
            generation = 0L,
        ),
    )

    val publicState: StateFlow<PluginUpdateState> = stateFlow
    /**
     * Only fetchSignedManifest results are stored here and it is never cleared. Once a fetch
     * succeeds, later downloads reuse it, and the CHECKING fallback becomes READY instead of IDLE.
     */
    private var signedManifest: ByteArray? = null
    // Incremented inside `mutex` by each check or download; a call that waited on the
    // lock after observing an older value is dropped.
    @Volatile private var checkGeneration = 0L

    suspend fun runCheck(automatic: Boolean) {
        // This busy test runs outside the lock, so it only turns away calls while another is
        // visibly working. Two calls that both pass it are ordered by the mutex and the generation
        // test.
        if (stateFlow.value.isBusy) return
        val observedGeneration = checkGeneration
        mutex.withLock {
            try {
                if (observedGeneration != checkGeneration) return
                val actor = store()
                refreshStatus(actor)
                val installed = PlayerEngineKind.entries.filter { actor.supports(it.name.lowercase()) }
                // An automatic check with no supported engines stops before bumping
                // checkGeneration, so callers waiting on the lock are not dropped because of it.
                if (automatic && installed.isEmpty()) return
                // The published generation counts only checks that get this far; downloadKind
                // leaves it unchanged.
                checkGeneration++
                stateFlow.value = stateFlow.value.copy(status = PluginStatus.CHECKING, generation = stateFlow.value.generation + 1)
                log("Checking automatic=$automatic installed_count=${installed.size}", null)
                signedManifest = actor.fetchSignedManifest()
                // Refreshed again now that the manifest is set, so the staged versions come from
                // the new manifest.
                refreshStatus(actor)
                stateFlow.value = stateFlow.value.copy(status = PluginStatus.READY)
                if (automatic) {
                    // Each kind is judged by its freshly refreshed entry. updateKind absorbs a
                    // per-engine failure and ends in READY, so the loop goes on to the next kind.
                    installed.forEach { kind -> if (stateFlow.value.plugins.first { it.kind == kind }.isDownloadable) updateKind(actor, kind) }
                }
            } catch (failure: CancellationException) {
                // Rethrown so cancellation is not reported as FAILED; the finally block still
                // resets a lingering CHECKING.
                throw failure
            } catch (failure: Exception) {
                // A failed check keeps the installed engines usable.
                stateFlow.value = stateFlow.value.copy(status = PluginStatus.FAILED, kind = null)
                log("Check failed; keeping installed components", failure)
            } finally {
                // If no step left a terminal status, fall back to the last known one.
                if (stateFlow.value.status == PluginStatus.CHECKING) {
                    // For example, a first check cancelled during the fetch leaves signedManifest
                    // null and falls back to IDLE.
                    stateFlow.value = stateFlow.value.copy(
                        status = if (signedManifest == null) PluginStatus.IDLE else PluginStatus.READY,
                    )
                }
            }
        }
    }

    suspend fun downloadKind(kind: PlayerEngineKind) {
        if (stateFlow.value.isBusy) return
        val observedGeneration = checkGeneration
        mutex.withLock {
            try {
                // Same stale-call test as runCheck: a download that waited behind a check which
                // bumped the generation is dropped.
                if (observedGeneration != checkGeneration) return
                stateFlow.value = stateFlow.value.copy(status = PluginStatus.CHECKING)
                checkGeneration++
                val actor = store()
                // The manifest is fetched only when none is held yet; otherwise the earlier one is
                // reused.
                if (signedManifest == null) {
                    stateFlow.value = stateFlow.value.copy(status = PluginStatus.CHECKING)
                    signedManifest = actor.fetchSignedManifest()
                }
                refreshStatus(actor)
                // If the kind is not downloadable, updateKind returns without touching status.
                // CHECKING then remains, and the finally block turns it into READY, since the
                // manifest is set by then.
                updateKind(actor, kind)
            } catch (failure: CancellationException) {
                throw failure
            } catch (failure: Exception) {
                stateFlow.value = stateFlow.value.copy(status = PluginStatus.FAILED, kind = null)
                log("Download failed kind=$kind; keeping installed component", failure)
            } finally {
                if (stateFlow.value.status == PluginStatus.CHECKING) {
                    stateFlow.value = stateFlow.value.copy(
                        status = if (signedManifest == null) PluginStatus.IDLE else PluginStatus.READY,
                    )
                }
            }
        }
    }

    private suspend fun updateKind(actor: PluginActor, kind: PlayerEngineKind) {
        // Decides from the entry produced by the caller's latest refreshStatus.
        val info = stateFlow.value.plugins.first { it.kind == kind }
        if (!info.isDownloadable) return
        stateFlow.value = stateFlow.value.copy(status = PluginStatus.DOWNLOADING, kind = kind)
        // Captured so the callback given to stage can check this coroutine's cancellation;
        // ensureActive throws CancellationException once the job is cancelled.
        val context = coroutineContext
        try {
            // The per-kind lock covers only staging; refreshStatus runs after it is released.
            locks.getValue(kind).withLock {
                // signedManifest is non-null here because both callers fetch it before calling
                // updateKind.
                val staged = actor.stage(
                    signedManifest!!,
                    kind.name.lowercase(),
                    abi(kind),
                    apiVersion,
                    // Reports download progress for this engine.
                    { progress: Float ->
                        stateFlow.value = stateFlow.value.copy(
                            plugins = stateFlow.value.plugins.map { if (it.kind == kind) it.copy(progress = progress) else it },
                        )
                    },
                    { context.ensureActive() },
                )
                if (staged != null) {
                    val version = staged.version
                    // Affects only the log line, chosen by whether the runtime currently has a
                    // version loaded for this engine and ABI.
                    val activation = if (runtime.loadedVersion(kind.name.lowercase(), abi(kind)) == null) "next_use" else "next_process"
                    log("Staged kind=$kind version=${version.versionName} revision=${version.revision} activation=$activation", null)
                }
            }
            refreshStatus(actor)
        } catch (failure: CancellationException) {
            throw failure
        } catch (failure: Exception) {
            // Flags only this engine; the next refreshStatus keeps the flag only under the
            // conditions it checks.
            stateFlow.value = stateFlow.value.copy(plugins = stateFlow.value.plugins.map { if (it.kind == kind) it.copy(changed = true) else it })
            log("Update failed kind=$kind; keeping installed component", failure)
        } finally {
            // Runs on success, failure and cancellation alike, and clears the engine shown as
            // downloading.
            stateFlow.value = stateFlow.value.copy(status = PluginStatus.READY, kind = null)
        }
    }

    /**
     * Rebuilds every engine entry from the actor's remote version, the runtime's loaded version
     * and the held manifest. Status, kind and generation are kept from the previous state, but
     * progress is not carried over.
     */
    private fun refreshStatus(actor: PluginActor) {
        val previous = stateFlow.value
        val previousByKind = previous.plugins.associateBy { it.kind }
        val plugins = PlayerEngineKind.entries.map { kind ->
            val remote = actor.currentVersion(apiVersion, kind.name.lowercase(), abi(kind))
            val available = remote?.version
            val installed = runtime.loadedVersion(kind.name.lowercase(), abi(kind))
            val cached = signedManifest?.let { envelope ->
                actor.parseManifest(envelope).versions.filter {
                    it.engine == kind.name.lowercase() && it.abi == abi(kind) && actor.isCompatible(it, apiVersion)
                }.maxByOrNull { it.revision }?.also { PluginActor.verify(it) }
            }
            val previousInfo = previousByKind[kind]
            val previousAvailable = previousInfo?.available
            // changed survives only while the remote version name is unchanged and the manifest
            // still offers a newer revision. Example: if it was previously changed and available
            // is revision 3, a cached revision 5 keeps it true, while a cached revision 3 gives
            // false.
            val changed = previousInfo?.changed == true &&
                previousAvailable?.versionName == available?.versionName &&
                cached != null &&
                (available == null || cached.revision > available.revision)
            PluginUpdateInfo(
                kind = kind,
                available = available,
                installed = installed?.version,
                staged = cached,
                changed = changed,
                reconcile = installed != null && remote != null && installed.fingerprint != remote.fingerprint,
            )
        }
        stateFlow.value = previous.copy(plugins = plugins)
    }
}
