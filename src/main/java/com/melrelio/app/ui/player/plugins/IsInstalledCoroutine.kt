/*
 * Reports whether the runtime yields a plugin for this kind, matching its ABI and the device SDK
 * level.
 */
package com.melrelio.app.ui.player.plugins

import android.content.Context
import android.os.Build
import com.melrelio.app.ui.player.PlayerEngineKind
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

internal class IsInstalledCoroutine(private val context: Context, private val kind: PlayerEngineKind) {
    suspend operator fun invoke(): Boolean {
        // Captured so the callback run inside getOrLoad throws if the caller gets cancelled.
        val callerContext = coroutineContext
        val store = PlayerPlugins.store(context)
        val engine = kind.name.lowercase()
        val abi = PlayerPlugins.abi(kind)
        return PlayerPlugins.runtime.getOrLoad(store, engine, abi, Build.VERSION.SDK_INT) { callerContext.ensureActive() } != null
    }
}
