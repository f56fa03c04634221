/*
 * Holds a file's expected size in bytes and its SHA-256 string.
 */
package com.melrelio.app.ui.player.plugins

data class PluginFile(val size: Long, val sha256: String)
