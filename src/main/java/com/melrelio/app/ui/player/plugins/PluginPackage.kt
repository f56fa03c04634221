/*
 * Describes one downloadable engine plugin build: its ABI and SDK needs, entry point, hash and
 * per-file map, a revision for ordering, and the host versions it accepts.
 */
package com.melrelio.app.ui.player.plugins

data class PluginPackage(
    val engine: String,
    val version: String,
    val abi: String,
    val api: Int,
    val minSdk: Int,
    val entryPoint: String,
    val url: String = "",
    val size: Long,
    val sha256: String,
    val files: Map<String, PluginFile>,
    val revision: Long,
    val minHostVersionCode: Long,
    val maxHostVersionCode: Long?,
    val hostVersionRanges: Map<String, PluginHostVersionRange>?,
)
