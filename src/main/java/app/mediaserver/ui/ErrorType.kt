package app.mediaserver.ui

/**
 * Kind of a failed media-server request, as classifyError sorts it: auth refused, server-side
 * fault, host unreachable, timed out, offline, or anything else.
 */
enum class ErrorType {
    AUTH,
    SERVER,
    UNREACHABLE,
    TIMEOUT,
    OFFLINE,
    OTHER,
}
