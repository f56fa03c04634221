/*
 * Builds composable content that shows the activity's app name string as the title.
 */
package app.mediadetail

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity

fun mediaDetailTitleContent(
    activity: MediaDetailActivity,
): @Composable () -> Unit = {
    Text(text = activity.getString(R.string.app_name))
}
