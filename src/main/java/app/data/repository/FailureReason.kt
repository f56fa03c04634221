package app.data.repository

/**
 * Why a download cannot be made, in the order the reasons are listed to the user.
 */
enum class FailureReason {
    NOT_SUPPORT_DRM,
    ONLY_HLS_WITH_DRM,
    DRM_REQUIRES_LICENSE,
    UNSUPPORTED_STREAM,
    NETWORK_ONLY,
}
