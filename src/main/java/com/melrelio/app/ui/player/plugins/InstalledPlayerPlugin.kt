/*
 * Pairs an installed plugin's directory with its package descriptor.
 */
package com.melrelio.app.ui.player.plugins

import java.io.File

data class InstalledPlayerPlugin(
    val directory: File,
    val descriptor: PluginPackage
)
