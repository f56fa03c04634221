package app.mediasource.ui

import android.content.Context
import app.media.model.DiscoveredMediaServer
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

/** Starts the source screen for a discovered server with its address as the prefilled host. */
internal class PrefillServerHandler(private val activity: MediaSourceManageActivity) : Function1<Any, Unit> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any) {
        val server = p1 as DiscoveredMediaServer
        val ctx: Context = activity
        // The server type picks the screen, and the address rides along under the prefillHost key.
        val intent = SourceIntents.addSourceIntent(ctx, server.type)
             .putExtra("prefillHost", server.address)
        ctx.startActivity(intent)
    }
}
