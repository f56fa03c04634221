package app.mediasource.ui

import app.ui.compose.MediaServerCardState
import android.content.Context
import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

/** Opens the screen for the item's source kind, or shows a toast when there is none. */
internal class LaunchIntentHandler(private val activity: MediaSourceManageActivity) : Function1<Any, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any) {
        val item = p1 as MediaServerCardState
        val ctx: Context = activity
        // A null intent means the source kind has no screen; a short toast is shown and nothing
        // starts.
        val intent = SourceIntents.launchIntent(item.source.type, ctx)
        if (intent != null) ctx.startActivity(intent)
        else Toast.makeText(ctx, R.string.media_source_error_not_implemented, Toast.LENGTH_SHORT).show()
    }
}
