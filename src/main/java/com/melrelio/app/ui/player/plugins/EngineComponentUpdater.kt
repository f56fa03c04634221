/*
 * Keeps per-engine component status for the player and runs catalog checks and downloads,
 * publishing everything through one state flow. checkForUpdates and downloadEngine each run under
 * the class-wide mutex, fetch the signed catalog into the shared signedBytes, and rebuild items
 * through refreshComponents. stageEngine then installs one engine while holding that engine's own
 * lock. A generation counter read before waiting on the mutex lets a queued call give up if
 * another operation started in the meantime. The finally blocks move a phase still at CHECKING to
 * IDLE or READY.
 */
package com.melrelio.app.ui.player.plugins

import com.melrelio.app.ui.player.PlayerEngineKind
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/** Coordinates signed per-ABI engine component discovery, installation, and staging. */
internal class EngineComponentUpdater(
    internal val store: () -> PlayerComponentManager,
    private val runtime: PluginEngineCache,
    private val abi: (PlayerEngineKind) -> String,
    private val platformVersion: Int,
    private val locks: Map<PlayerEngineKind, Mutex>,
) {
    /**
     * Called as a function with a message and an optional error.
     */
    internal val log = PluginLogger()
    /**
     * Serializes checks and downloads for the whole class; per-engine locks are taken only later,
     * during installation.
     */
    internal val mutex = Mutex()
    /**
     * Starts at IDLE with one item for each PlayerEngineKind entry.
     */
    private val mutableState = MutableStateFlow(
        PluginUpdateState(
            phase = PlayerPluginKind.IDLE,
            items = PlayerEngineKind.entries.map(::PluginUpdateItem),
        ),
    )

    val stateFlow: StateFlow<PluginUpdateState> = mutableState
    /**
     * The last fetched catalog; null until a fetch succeeds. Once set, downloadEngine reuses it
     * and refreshComponents validates it on every rebuild.
     */
    private var signedBytes: ByteArray? = null
    /**
     * Volatile because it is read before the mutex is acquired. A caller that read 3, then waited
     * while another call raised it to 4, returns without doing anything.
     */
    @Volatile private var generation: Long = 0

    suspend fun checkForUpdates(automatic: Boolean) {
        // A call made while the state reports busy is dropped, not queued.
        if (mutableState.value.isBusy) return
        val observedGeneration = generation
        mutex.withLock {
            try {
                if (observedGeneration != generation) return@withLock
                val manager = store()
                refreshComponents(manager)
                val installedEngines = PlayerEngineKind.entries.filter { engine ->
                    manager.isEngineDownloaded(engine.name.lowercase(Locale.ROOT))
                }
                // An automatic check with nothing installed stops here, before it bumps the
                // generation or shows CHECKING.
                if (automatic && installedEngines.isEmpty()) return@withLock
                generation += 1
                mutableState.value = mutableState.value.copy(
                    phase = PlayerPluginKind.CHECKING,
                    checkSequence = mutableState.value.checkSequence + 1,
                )
                log("Checking automatic=$automatic installed_count=${installedEngines.size}", null)
                // A fetch that throws leaves the previous catalog in place. The refresh after it
                // recomputes offered packages from the new bytes.
                signedBytes = manager.fetchStableCatalog()
                refreshComponents(manager)
                mutableState.value = mutableState.value.copy(phase = PlayerPluginKind.READY)
                if (automatic) {
                    // Automatic mode stages only engines that are already installed and have an
                    // upgrade available.
                    installedEngines.forEach { engine ->
                        if (mutableState.value.items.first { item -> item.kind == engine }.upgradeAvailable) {
                            stageEngine(manager, engine)
                        }
                    }
                }
            } catch (error: CancellationException) {
                // Cancellation is rethrown so the coroutine really cancels instead of showing
                // FAILED.
                throw error
            } catch (error: Exception) {
                mutableState.value = mutableState.value.copy(
                    phase = PlayerPluginKind.FAILED,
                    downloading = null,
                )
                log("Check failed; keeping installed components", error)
            } finally {
                // Only CHECKING is resolved here. For example, if cancellation hits during the
                // fetch with no earlier catalog, the phase becomes IDLE; if a catalog exists, it
                // becomes READY.
                if (mutableState.value.phase == PlayerPluginKind.CHECKING) {
                    mutableState.value = mutableState.value.copy(
                        phase = if (signedBytes == null) PlayerPluginKind.IDLE else PlayerPluginKind.READY,
                    )
                }
            }
        }
    }

    suspend fun downloadEngine(engine: PlayerEngineKind) {
        if (mutableState.value.isBusy) return
        val observedGeneration = generation
        mutex.withLock {
            try {
                if (observedGeneration != generation) return@withLock
                // Publish the busy state before any potentially slow catalog or parsing work.
                mutableState.value = mutableState.value.copy(phase = PlayerPluginKind.CHECKING)
                // Bumped after publishing CHECKING, so a call already waiting with the old value
                // skips its work.
                generation += 1
                val manager = store()
                // The network is only hit when no catalog has been fetched yet.
                if (signedBytes == null) {
                    mutableState.value = mutableState.value.copy(phase = PlayerPluginKind.CHECKING)
                    signedBytes = manager.fetchStableCatalog()
                }
                refreshComponents(manager)
                // If no upgrade is offered, stageEngine returns without changing the phase. The
                // finally below then turns CHECKING into READY.
                stageEngine(manager, engine)
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                mutableState.value = mutableState.value.copy(
                    phase = PlayerPluginKind.FAILED,
                    downloading = null,
                )
                log("Download failed kind=$engine; keeping installed component", error)
            } finally {
                if (mutableState.value.phase == PlayerPluginKind.CHECKING) {
                    mutableState.value = mutableState.value.copy(
                        phase = if (signedBytes == null) PlayerPluginKind.IDLE else PlayerPluginKind.READY,
                    )
                }
            }
        }
    }

    private suspend fun stageEngine(manager: PlayerComponentManager, engine: PlayerEngineKind) {
        // Returns without touching the phase or the item.
        if (!mutableState.value.items.first { item -> item.kind == engine }.upgradeAvailable) return
        mutableState.value = mutableState.value.copy(
            phase = PlayerPluginKind.DOWNLOADING,
            downloading = engine,
        )
        // Captured so the non-suspending checkCancelled callback can check this coroutine's
        // cancellation during the install.
        val context = coroutineContext
        try {
            // An engine missing from the map throws here; the catch below then marks that item
            // failed.
            val runtimeLock = locks.getValue(engine)
            runtimeLock.withLock {
                // Both callers assign signedBytes before staging, so it is set by this point.
                val verifiedCatalog = signedBytes!!
                val engineName = engine.name.lowercase(Locale.ROOT)
                val metadata = manager.installSignedCatalog(
                    signed = verifiedCatalog,
                    engine = engineName,
                    abi = abi(engine),
                    apiLevel = platformVersion,
                    // Shows the download progress of this engine's item.
                    progress = { done, total ->
                        mutableState.value = mutableState.value.copy(
                            items = mutableState.value.items.map { item ->
                                if (item.kind == engine) item.withDownload((done * 100 / total.coerceAtLeast(1)).toInt(), false) else item
                            },
                        )
                    },
                    checkCancelled = context::ensureActive,
                )
                // The staging line is logged only when the install returns metadata. If no runtime
                // is loaded yet, the new package applies on next use; otherwise the loaded one
                // stays until the process restarts.
                if (metadata != null) {
                    val activation =
                        if (runtime.lookup(engineName, abi(engine)) == null) {
                            "next_use"
                        } else {
                            "next_process"
                        }
                    log(
                        "Staged kind=$engine version=${metadata.descriptor.version} " +
                            "revision=${metadata.descriptor.revision} activation=$activation",
                        null,
                    )
                }
            }
            // Runs after the engine lock is released, so the item shows the newly installed
            // package.
            refreshComponents(manager)
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // A staging failure marks only this engine's item. The overall phase still returns to
            // READY in the finally block.
            mutableState.value = mutableState.value.copy(
                items = mutableState.value.items.map { item ->
                    if (item.kind == engine) item.withDownload(percent = null, isFailed = true) else item
                },
            )
            log("Update failed kind=$engine; keeping installed component", error)
        } finally {
            // Runs on success, failure and cancellation alike, clearing the downloading engine.
            mutableState.value = mutableState.value.copy(
                phase = PlayerPluginKind.READY,
                downloading = null,
            )
        }
    }

    /**
     * Rebuilds every item from the manager, the loaded runtimes and the cached catalog. From the
     * previous items, only the failed flag is carried forward.
     */
    internal fun refreshComponents(manager: PlayerComponentManager) {
        val previous = mutableState.value.items.associateBy { item -> item.kind }
        mutableState.value = mutableState.value.copy(
            items = PlayerEngineKind.entries.map { engine ->
                val engineName = engine.name.lowercase(Locale.ROOT)
                val installedPackage = manager.getInstalledComponent(platformVersion, engineName, abi(engine)) {}
                val installed = installedPackage?.descriptor
                val active = runtime.lookup(engineName, abi(engine))
                // Picks the highest revision among catalog packages that match the engine name,
                // the ABI and the host. Only the chosen package goes through validateComponent,
                // and an exception from it propagates to the caller.
                val candidate =
                    signedBytes
                        ?.let(manager::validateUpdateCatalog)
                        ?.packages.orEmpty()
                        .filter {
                            it.engine == engineName &&
                                it.abi == abi(engine) &&
                                manager.isCompatibleWithHost(it, platformVersion)
                        }.maxByOrNull { it.revision }
                        ?.also { manager.validateComponent(it) }
                // A failure stays flagged only while the installed version is unchanged and a
                // newer candidate is still offered. For example, installed revision 5 with
                // candidate 7 stays failed, but the flag clears once a new version is installed or
                // the offer disappears.
                val failed = previous[engine]?.failed == true &&
                    previous[engine]?.installed?.version == installed?.version &&
                    candidate != null &&
                    (installed == null || candidate.revision > installed.revision)
                // pendingRestart is true when the loaded runtime comes from a different directory
                // than the installed package.
                PluginUpdateItem(
                    kind = engine,
                    installed = installed,
                    inUse = active?.descriptor,
                    offered = candidate,
                    failed = failed,
                    pendingRestart = active != null &&
                        installedPackage != null &&
                        active.directory != installedPackage.directory,
                )
            },
        )
    }
}
