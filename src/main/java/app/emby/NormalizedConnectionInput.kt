/*
 * Holds the scheme, host and port of a server address, each as a string.
 */
package app.emby

data class NormalizedConnectionInput(
    val scheme: String,
    val host: String,
    val port: String
)
