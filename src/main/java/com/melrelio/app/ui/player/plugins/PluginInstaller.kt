package com.melrelio.app.ui.player.plugins

import android.os.Build
import com.melrelio.app.ui.player.PlayerEngineKind
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.Call

/**
 * Installs one engine's plugin and loads it on the IO dispatcher.
 * An already available component is returned without taking the per-kind lock; otherwise the
 * install runs on [scope] under the per-kind [PlayerPlugins] mutex. Throws on install failure.
 */
internal class PluginInstaller(
    private val appContext: android.content.Context,
    private val kind: PlayerEngineKind,
    private val progress: (Long, Long) -> Unit,
    /** When true, the loaded component also goes through the runtime's cache. */
    private val preferCache: Boolean,
) {
    /**
     * Installs this kind's plugin and loads it. On cancellation, every HTTP call still open
     * on this install's transport is cancelled before the cancellation is rethrown.
     */
    suspend fun install(scope: CoroutineScope): InstalledPlayerPlugin {
        val engine = kind.name.lowercase()
        val abi = PlayerPlugins.abi(kind)
        val transport = HttpPluginTransport()
        val store = PlayerPlugins.store(appContext, transport)
        // Captured here so the cancel checks below follow the caller's job, not the IO context or
        // the job that [scope] starts.
        val callerActive = coroutineContext
        val cached = withContext(Dispatchers.IO) {
            if (preferCache) {
                PlayerPlugins.runtime.loadAndCache(store, engine, abi, Build.VERSION.SDK_INT) { callerActive.ensureActive() }
            } else {
                PlayerPlugins.runtime.getOrLoad(store, engine, abi, Build.VERSION.SDK_INT) { callerActive.ensureActive() }
            }
        }
        // Fast path: a component that is already available skips the per-kind lock.
        if (cached != null) return cached
        // The work runs in [scope], so cancelling the caller only ends the wait in await. The
        // running install stops through the cancel checks and the transport.
        val installing = scope.async(Dispatchers.IO) {
            // Checks again under the lock, because another install of this kind may have finished
            // while this one waited.
            PlayerPlugins.mutexes.getValue(kind).withLock {
                val cancelled = { callerActive.ensureActive() }
                if (preferCache) {
                    PlayerPlugins.runtime.loadAndCache(store, engine, abi, Build.VERSION.SDK_INT, cancelled)
                        ?: PlayerPlugins.runtime.cacheIfAbsent(
                            engine, abi,
                            store.ensureInstalled(engine, abi, Build.VERSION.SDK_INT, progress, cancelled),
                        )
                } else {
                    PlayerPlugins.runtime.getOrLoad(store, engine, abi, Build.VERSION.SDK_INT, cancelled)
                        ?: store.ensureInstalled(engine, abi, Build.VERSION.SDK_INT, progress, cancelled)
                }
            }
        }
        return try {
            installing.await()
        } catch (cause: CancellationException) {
            // The flag makes sure the open calls are cancelled only once.
            if (transport.cancelled.compareAndSet(false, true)) transport.calls.forEach(Call::cancel)
            throw cause
        } catch (error: Exception) {
            HMLog.w("PlayerPlugin", "Could not install ${kind.name}", error)
            throw error
        }
    }
}
