package app.mediaserver.ui

import com.melrelio.app.R

/**
 * Kind of a failed media-server request, as classifyError sorts it: auth refused, server-side
 * fault, host unreachable, timed out, offline, or anything else. Each kind carries the message
 * shown for it and how many calls retryWithBackoff makes in all before giving up (1: no retry;
 * a refused sign-in or an unknown fault does not get better by asking again).
 */
enum class ErrorType(val messageRes: Int, val maxAttempts: Int) {
    AUTH(R.string.error_unauthorized, 1),
    SERVER(R.string.error_server, 3),
    UNREACHABLE(R.string.login_error_connect, 2),
    TIMEOUT(R.string.error_network_timeout, 3),
    OFFLINE(R.string.home_error_network_issue, 2),
    OTHER(R.string.error_generic, 1),
}
