/*
 * Supplies the label for an edit-my-review button placed in a row. The text is read with the
 * activity's getString instead of stringResource, so it comes from that activity's resources.
 */
package app.catalog2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity

private class DetailTextButton(private val activity: MediaDetailActivity) {

    @Composable
    operator fun RowScope.invoke() {
        val activity = activity
        Text(activity.getString(R.string.media_detail_my_review_edit))
    }
}
