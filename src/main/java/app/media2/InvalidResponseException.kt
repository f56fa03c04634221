package app.media2

import java.io.IOException

/**
 * A server answer that could not be used. [code] is the server's error code where it gave one;
 * [route] names the request, or is the whole message when [isMessage] is true.
 */
class InvalidResponseException(
    val code: Int? = null,
    val route: String,
    isMessage: Boolean = false,
) : IOException(if (isMessage) route else "Invalid response from $route" + (code?.let { " (code $it)" } ?: ""))
