/*
 * Composable row content that shows the activity's player_list string as text. The RowScope
 * argument is taken but not used.
 */
package app.mediadetail

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

private class ComposeTextButton(private val activity: com.melrelio.app.ui.detail.MediaDetailActivity) {
    @Composable
    @Suppress("UNUSED_PARAMETER")
    fun invoke(scope: androidx.compose.foundation.layout.RowScope) {
        Text(text = activity.getString(com.melrelio.app.R.string.player_list))
    }
}
