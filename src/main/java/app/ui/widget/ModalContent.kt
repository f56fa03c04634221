/*
 * Renders, in the caller's column, a bitmap image, a localized hint, a caller-supplied message and
 * a confirm button whose click runs onConfirm.
 */
package app.ui.widget

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.tv.material3.Text
import app.aliyun2.AliyunLoginHelper
import app.res.FeedbackUtils
import com.melrelio.app.R

class ModalContent(
    private val bitmap: Bitmap,
    private val message: String,
    private val onConfirm: () -> Unit
) {
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // ColumnScope is brought into scope so the four children are laid out as siblings in the
        // caller's column, in the order written.
        with(scope) {
            // The hint string doubles as the image's content description, and the image is fixed
            // at 200 dp square.
            Image(
                bitmap = bitmap.asImageBitmap(),
                contentDescription = FeedbackUtils.getLocalizedString(R.string.qr_login_scan_hint),
                modifier = Modifier.size(200.dp)
            )
            Text(
                text = FeedbackUtils.getLocalizedString(R.string.qr_login_scan_hint),
                color = colorResource(id = R.color.accent_graphite)
            )
            Text(
                text = message,
                color = colorResource(id = R.color.icon_default)
            )
            // The label is localized through FeedbackUtils, and onConfirm is passed straight to
            // the helper, so this class keeps no state of its own.
            AliyunLoginHelper.showActionButton(FeedbackUtils.getLocalizedString(R.string.modal_confirm), Modifier, false, onConfirm)
        }
    }
}
