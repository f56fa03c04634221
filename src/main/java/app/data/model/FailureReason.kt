package app.data.model

/**
 * Why a playback source is asked again for its metadata after a failed start.
 */
enum class FailureReason {
    AUTHENTICATION_REJECTED,
    MEDIA_INCOMPATIBLE,
    UNKNOWN,
}
