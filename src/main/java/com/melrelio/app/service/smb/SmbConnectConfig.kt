/*
 * Connection settings for an SMB server, stored as JSON; the default port is 445.
 */
package com.melrelio.app.service.smb

data class SmbConnectConfig(
    val host: String,
    val username: String? = null,
    val password: String? = null,
    val domain: String? = null,
    val port: Int = 445
)
