package com.melrelio.app.ui.player.plugins

/** Catalog of published plugin packages. */
internal data class PluginCatalog(
    val schema: Int,
    val packages: List<PluginPackage>,
)
