/*
 * Obtains a plugin instance for a player engine kind and installs the plugin when needed. A first
 * lookup runs on the IO dispatcher without locking and returns early if it yields an instance.
 * Otherwise a child async on IO holds the per-kind mutex, repeats the lookup and falls back to
 * store.install. When useRuntime is set, the installed result is registered with the runtime.
 * Every callback checks the caller's context, and cancellation aborts the tracker's HTTP calls
 * before it is rethrown.
 */
package com.melrelio.app.ui.player.plugins

import android.content.Context
import android.os.Build
import com.melrelio.app.ui.player.PlayerEngineKind
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.Call

internal suspend fun CoroutineScope.installPluginFlow(
    androidContext: Context,
    kind: PlayerEngineKind,
    progress: (Long, Long) -> Unit,
    useRuntime: Boolean,
): PluginInstance? {
    val pluginName = kind.name.lowercase()
    val abi = PlayerPlugins.abi(kind)
    val tracker = CancellationTracker()
    val store = PlayerPlugins.store(androidContext, tracker)
    // Captured here so that callbacks running on IO throw as soon as the calling coroutine is
    // cancelled.
    val parentContext = currentCoroutineContext()
    val cachedInstance =
        withContext(Dispatchers.IO) {
            if (useRuntime) {
                PlayerPlugins.runtime.installFromStore(store, pluginName, abi, Build.VERSION.SDK_INT) {
                    parentContext.ensureActive()
                }
            } else {
                PlayerPlugins.runtime.loadBundled(store, pluginName, abi, Build.VERSION.SDK_INT) {
                    parentContext.ensureActive()
                }
            }
        }
    if (cachedInstance != null) return cachedInstance

    return try {
        async(Dispatchers.IO) {
            // Installs run only while this kind's mutex is held, so concurrent callers for one
            // kind cannot install at the same time.
            PlayerPlugins.mutexes.getValue(kind).withLock {
                if (useRuntime) {
                    PlayerPlugins.runtime.installFromStore(
                        store,
                        pluginName,
                        abi,
                        Build.VERSION.SDK_INT,
                        { parentContext.ensureActive() },
                    )
                        ?: PlayerPlugins.runtime.register(
                            pluginName,
                            abi,
                            store.install(
                                pluginName,
                                abi,
                                Build.VERSION.SDK_INT,
                                progress,
                                { parentContext.ensureActive() },
                            ),
                        )
                } else {
                    PlayerPlugins.runtime.loadBundled(store, pluginName, abi, Build.VERSION.SDK_INT) {
                        parentContext.ensureActive()
                    }
                        ?: store.install(pluginName, abi, Build.VERSION.SDK_INT, progress) {
                            parentContext.ensureActive()
                        }
                }
            }
        }.await()
    } catch (error: CancellationException) {
        // compareAndSet lets only the first cancellation walk the tracked calls, so each call is
        // cancelled once.
        if (tracker.cancelled.compareAndSet(false, true)) {
            tracker.calls.forEach(Call::cancel)
        }
        throw error
    } catch (error: Exception) {
        HMLog.w("PlayerPlugin", "Could not install ${kind.name}", error)
        throw error
    }
}
