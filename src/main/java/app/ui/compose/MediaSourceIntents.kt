package app.ui.compose

import android.content.Context
import android.content.Intent
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

/** Intents that open the media source management screen. */
object MediaSourceIntents {
    fun createManageIntent(context: Context): Intent = Intent(context, MediaSourceManageActivity::class.java)

    /** The management screen is also where a Plex account is added; callers set "add_type". */
    fun buildPlexIntent(context: Context): Intent = createManageIntent(context)
}
