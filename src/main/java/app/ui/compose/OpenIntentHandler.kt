/*
 * Opens the edit screen for a server card's source from the manage activity. If no intent can be
 * built, it shows a short toast instead.
 */
package app.ui.compose

import android.content.Context
import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

/**
 * 打开「编辑媒体源」界面。
 */
class OpenIntentHandler(
    private val activity: MediaSourceManageActivity,
) : (MediaServerCardState) -> Unit {
    override fun invoke(server: MediaServerCardState) {
        val context: Context = activity
        val intent = NavUtils.buildEditSourceIntent(server.source, context)
        // When the intent is null, no activity starts and the unsupported-type toast is shown.
        if (intent != null) {
            context.startActivity(intent)
        } else {
            Toast.makeText(context, R.string.library_source_unsupported_type, Toast.LENGTH_SHORT).show()
        }
    }
}
