package app.mediaserver.ui

import com.melrelio.app.R

/**
 * Kind of a failed media-server request, as classifyError sorts it: auth refused, server-side
 * fault, host unreachable, timed out, offline, or anything else. Each kind carries the message
 * shown for it and how many attempts retryWithBackoff makes before giving up.
 */
enum class ErrorType(val messageRes: Int, val maxAttempts: Int) {
    AUTH(R.string.error_authentication_required, 1),
    SERVER(R.string.error_server, 3),
    UNREACHABLE(R.string.error_network, 2),
    TIMEOUT(R.string.error_network_timeout, 3),
    OFFLINE(R.string.error_network, 2),
    OTHER(R.string.error_generic, 1),
}
