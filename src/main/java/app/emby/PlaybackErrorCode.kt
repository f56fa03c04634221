package app.emby

import com.melrelio.app.R

/**
 * Why a server refused a playback-info request, from its HTTP status or its ErrorCode field;
 * [resId] is the message shown for it and [text] the same message when resources can't be read.
 */
enum class PlaybackErrorCode(val resId: Int, val text: String) {
    REQUEST_REJECTED(R.string.playback_refused_request, "The server rejected the playback request"),
    AUTHENTICATION_REQUIRED(R.string.error_authentication_required, "Authentication required"),
    NOT_ALLOWED(R.string.playback_refused_not_allowed, "You aren't allowed to play this item"),
    ITEM_UNAVAILABLE(R.string.playback_refused_unavailable, "This item is no longer available"),
    RATE_LIMIT_EXCEEDED(R.string.error_rate_limited, "Too many requests. Try again later."),
    NO_COMPATIBLE_STREAM(R.string.playback_refused_no_stream, "The server has no stream this device can play"),
    UNKNOWN(R.string.playback_refused_unknown, "The server refused playback"),
}

/** A playback-info refusal; [serverCode] holds the server's raw ErrorCode when [code] is UNKNOWN. */
class PlaybackApiException(val code: PlaybackErrorCode, val serverCode: String?) :
    Exception(if (serverCode == null) code.name else "${code.name}: $serverCode")
