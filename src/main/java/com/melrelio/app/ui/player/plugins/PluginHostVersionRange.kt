/*
 * Holds optional minimum and maximum host version codes, and either bound may be null.
 */
package com.melrelio.app.ui.player.plugins

data class PluginHostVersionRange(val minVersionCode: Long?, val maxVersionCode: Long?)
