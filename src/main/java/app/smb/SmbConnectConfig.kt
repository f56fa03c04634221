/*
 * Holds the SMB server address, port and optional login details for one source.
 */
package app.smb

data class SmbConnectConfig(
    val host: String,
    val username: String?,
    val password: String?,
    val domain: String?,
    val port: Int
)
