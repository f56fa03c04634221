/*
 * Pairs a catalog payload string with its signature string.
 */
package com.melrelio.app.ui.player.plugins

internal data class SignedCatalog(val payload: String, val signature: String)
