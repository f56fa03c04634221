/*
 * Picks the catalog bytes used to install or load a player engine for one component family
 * directory, then hands the install to the store. A compatible component that is already installed
 * wins outright. Otherwise a partly downloaded pending update is resumed if its catalog still
 * names a compatible package that is no older than the latest revision and at least as large as
 * the partial file. Failing that, the stable channel catalog is fetched, and as a last resort a
 * versioned catalog is downloaded directly.
 */
package com.melrelio.app.ui.player.plugins

import java.io.File
import java.util.concurrent.CancellationException
import yun115.PanFileUtils

internal class PluginEngineResolver(
    private val store: UpdatingPlayerComponentStore,
    private val engine: String,
    private val abi: String,
    private val apiLevel: Int,
    private val cancelled: () -> Unit,
    private val reporter: (String, Throwable?) -> Unit,
) : (File) -> LoadedPlayerComponent? {
    override fun invoke(family: File): LoadedPlayerComponent? {
        // Returning early here means no catalog is read or downloaded when a usable component is
        // already present.
        store.loadInstalledComponent(family, engine, abi, apiLevel, cancelled)?.let { return it }

        val part = File(family, "pending.part")
        val pendingCatalog = if (part.isFile && part.length() > 0) {
            runCatching {
                val bytes = UpdatingPlayerComponentStore.readBytes(File(family, "pending-catalog.json"))
                val pending = store.findCompatibleComponent(
                    bytes,
                    engine,
                    abi,
                    apiLevel,
                    UpdatingPlayerComponentStore.readPendingVersion(family),
                )
                // A failed require, a missing file or a parse error inside runCatching becomes
                // null, so a stale or truncated pending download falls through to the stable
                // catalog instead of stopping resolution.
                require(pending.revision >= store.latestRevision(family, engine, abi, apiLevel))
                require(pending.size >= part.length())
                bytes
            }.getOrNull()
        } else {
            null
        }
        val cachedCatalog = pendingCatalog ?: run {
            val stableUrl = "https://img.player-cdn.example/app-android/player-engines/channels/stable/"
            try {
                if (stableUrl.isBlank()) {
                    return@run null
                }
                val bytes = store.fetchStableCatalog()
                store.findCompatibleComponent(bytes, engine, abi, apiLevel, null)
                bytes
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                null
            }
        } ?: run {
            val catalogUrl = store.catalogUrl("https://img.player-cdn.example/app-android/player-engines/1.1.17-10/")
            (store.downloader as HttpComponentDownloader).open(catalogUrl, 0L).body.use { PanFileUtils.readBytes(it) }
        }
        return store.invoke(
            filesDir = family,
            catalog = cachedCatalog,
            engine = engine,
            abi = abi,
            apiLevel = apiLevel,
            reporter = reporter,
            cancelled = cancelled,
            allowedVersion = pendingCatalog?.run { UpdatingPlayerComponentStore.readPendingVersion(family) },
        )
    }
}
