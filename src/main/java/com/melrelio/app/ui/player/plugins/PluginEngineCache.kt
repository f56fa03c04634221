/*
 * Keeps at most one loaded plugin per engine and ABI pair, keyed as "engine/abi", and asks the
 * component manager on a miss.
 */
package com.melrelio.app.ui.player.plugins

import java.util.concurrent.ConcurrentHashMap

internal class PluginEngineCache {
    private val engines = ConcurrentHashMap<String, InstalledPlayerPlugin>()

    fun getOrLoad(
        store: PlayerComponentManager,
        engine: String,
        abi: String,
        apiLevel: Int,
        cancelled: () -> Unit,
    ): InstalledPlayerPlugin? = lookup(engine, abi) ?: store.getInstalledComponent(
        engine = engine,
        abi = abi,
        apiLevel = apiLevel,
        checkCancelled = cancelled,
    )

    fun lookup(engine: String, abi: String): InstalledPlayerPlugin? = engines["$engine/$abi"]

    fun cacheIfAbsent(engine: String, abi: String, candidate: InstalledPlayerPlugin): InstalledPlayerPlugin =
        engines.putIfAbsent("$engine/$abi", candidate) ?: candidate

    fun loadAndCache(
        store: PlayerComponentManager,
        engine: String,
        abi: String,
        apiLevel: Int,
        cancelled: () -> Unit,
    ): InstalledPlayerPlugin? = getOrLoad(store, engine, abi, apiLevel, cancelled)
        ?.let { cacheIfAbsent(engine, abi, it) }
}
