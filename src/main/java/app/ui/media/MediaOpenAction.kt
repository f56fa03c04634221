/*
 * Single-argument callback whose kind picks one of two jobs: kind 0 resolves the default typeface
 * for a font request through the captured resolver, and any other kind opens a media item's detail
 * screen from the video list activity. The target is cast to the type its branch needs, so a
 * mismatched kind and target throws ClassCastException. Plex and Emby items each get a detail
 * intent with a media-type extra and their source-specific extras; other items only show a toast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.media

import android.content.Intent
import android.widget.Toast
import androidx.compose.ui.text.font.FontFamilyResolverImpl
import androidx.compose.ui.text.font.TypefaceRequest
import app.analytics.getLocalizedString
import app.ui.compose.MediaType2
import app.data.model.MediaItem
import app.data.model.EmbyMediaWrapper
import app.plex.PlexMediaWrapper
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity

class MediaOpenAction(val kind: Int, val target: Any) : Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // The resolver's default-typeface callback: the request's style without its family.
                val request = arg as TypefaceRequest
                // resolve returns a State, and value reads the typeface it currently holds.
                return (target as FontFamilyResolverImpl).resolve(null, request.fontWeight, request.fontStyle, request.fontSynthesis).value
            }
            else -> {
                val media = arg as MediaItem
                val context = target as MediaVideoListActivity
                if (media is PlexMediaWrapper) {
                    // Plex items need both the media and its server resource as extras; Emby items
                    // pass the item.
                    val plexMedia = media.plexMedia
                    val plexResource = media.resource
                    val intent = Intent(context, MediaDetailActivity::class.java)
                    // The media-type extra tells the detail screen which of the source-specific
                    // extras to read.
                    intent.putExtra("extra_media_type", MediaType2.PLEX)
                    intent.putExtra("extra_plex_media", plexMedia)
                    intent.putExtra("extra_plex_resource", plexResource)
                    context.startActivity(intent)
                } else if (media is EmbyMediaWrapper) {
                    val intent = Intent(context, MediaDetailActivity::class.java)
                    intent.putExtra("extra_media_type", MediaType2.EMBY)
                    // The detail screen reads the playback-record form of the same item.
                    intent.putExtra("extra_emby_media", app.emby.EmbyMediaWrapper(media.embyItem, media.connectConfig, media.auth, media.mediaSourceType))
                    context.startActivity(intent)
                } else {
                    // Media of any other source cannot be opened here
                    Toast.makeText(context, getLocalizedString(R.string.media_open_unavailable), Toast.LENGTH_SHORT).show()
                }
                // The opening branch has no result, so it returns Unit to fit the Any? return
                // type.
                return Unit
            }
        }
    }
}
