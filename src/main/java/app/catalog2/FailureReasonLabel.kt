/*
 * Shows, inside a RowScope, the localized text for why an item cannot be downloaded. Each
 * FailureReason maps to one string resource. The when has no else, so adding a FailureReason value
 * needs a new branch here before this compiles.
 */
package app.catalog2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import app.data.repository.FailureReason
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity

/**
 * Button label that names why the item cannot be downloaded.
 */
@Composable
fun RowScope.FailureReasonLabel(
    activity: MediaDetailActivity,
    reason: FailureReason,
) {
    val resId =
        when (reason) {
            FailureReason.NOT_SUPPORT_DRM -> R.string.download_failure_drm
            FailureReason.ONLY_HLS_WITH_DRM -> R.string.download_failure_hls_drm
            FailureReason.DRM_REQUIRES_LICENSE -> R.string.download_failure_drm_license
            FailureReason.UNSUPPORTED_STREAM -> R.string.download_failure_unsupported_stream
            FailureReason.NETWORK_ONLY -> R.string.download_failure_network_only
        }
    Text(activity.getString(resId))
}
