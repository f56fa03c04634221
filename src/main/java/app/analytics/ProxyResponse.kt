/*
 * Proxy reply: status code, body text and the raw Retry-After value, null when absent.
 */
package app.analytics

internal data class ProxyResponse(
    val statusCode: Int,
    val body: String,
    val retryAfterHeader: String?
)
