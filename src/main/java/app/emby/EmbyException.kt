/*
 * Playback error carrying a code and optional fallback text. Its message is localized from the
 * code's resource, or is the code's own text if that lookup throws.
 */
package app.emby

import app.res.FeedbackUtils

class EmbyException(val reason: PlaybackErrorCode, val fallbackMessage: String?) : Exception() {
    override val message: String?
        get() = runCatching { FeedbackUtils.getLocalizedString(reason.resId) }.getOrElse { reason.text }

    /**
     * The reason is matched by reference, so hashCode stays consistent with equals.
     */
    override fun equals(other: Any?): Boolean =
        other is EmbyException && other.reason === reason && other.fallbackMessage == fallbackMessage

    override fun hashCode(): Int = reason.hashCode() * 31 + (fallbackMessage?.hashCode() ?: 0)
}
