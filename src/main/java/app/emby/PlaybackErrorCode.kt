package app.emby

/** Why a server refused a playback-info request, from its HTTP status or its ErrorCode field. */
enum class PlaybackErrorCode {
    REQUEST_REJECTED,
    AUTHENTICATION_REQUIRED,
    NOT_ALLOWED,
    ITEM_UNAVAILABLE,
    RATE_LIMIT_EXCEEDED,
    NO_COMPATIBLE_STREAM,
    UNKNOWN,
}

/** A playback-info refusal; [serverCode] holds the server's raw ErrorCode when [code] is UNKNOWN. */
class PlaybackApiException(val code: PlaybackErrorCode, val serverCode: String?) :
    Exception(if (serverCode == null) code.name else "${code.name}: $serverCode")
