/*
 * Composable wrapper that shows one Text with the activity's slowwifi string resource.
 */
package app.catalog2

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import com.melrelio.app.ui.detail.MediaDetailActivity

class TitleTextComposable(private val activity: MediaDetailActivity) {
    @Composable
    operator fun invoke() {
        Text(activity.getString(com.melrelio.app.R.string.slowwifi))
    }
}
