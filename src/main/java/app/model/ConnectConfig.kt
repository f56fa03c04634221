/*
 * Holds a mutable server address: a base URL plus an optional host, port and protocol.
 */
package app.model

data class ConnectConfig(
    private var baseUrl: String,
    private var host: String?,
    private var port: Int?,
    private var protocol: String?
)
