package com.melrelio.app.ui.player.danmu

import java.security.MessageDigest

/**
 * Returns the hex-encoded SHA-256 digest of the UTF-8 bytes of [input].
 */
fun sha256Hex(input: String): String {
    val digest = MessageDigest.getInstance("SHA-256")
    // Kotlin's toByteArray() with no charset encodes as UTF-8.
    val hashBytes = digest.digest(input.toByteArray())
    // Each byte becomes two lowercase hex digits, so the result is always 64 characters.
    return hashBytes.joinToString(separator = "") { byte ->
        "%02x".format(byte)
    }
}
