/*
 * Hashes a string's UTF-8 bytes with SHA-256 into lowercase hex.
 */
package com.melrelio.app.ui.player.danmu

import java.security.MessageDigest

object HashUtil {
    fun sha256Hex(value: String): String {
        val digest = MessageDigest.getInstance("SHA-256").digest(value.toByteArray(Charsets.UTF_8))
        // Two hex digits per byte give 64 characters.
        return digest.joinToString(separator = "") { byte -> "%02x".format(byte) }
    }
}
