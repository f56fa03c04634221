package app.mediadetail

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity

/**
 * Label content of a text button on the media detail screen.
 */
fun composeTextButtonContent(activity: MediaDetailActivity): @Composable RowScope.() -> Unit = {
    Text(activity.getString(R.string.download_delete_cancel))
}
