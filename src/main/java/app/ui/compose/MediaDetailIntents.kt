/*
 * Builds intents that open MediaDetailActivity for each media origin. Each one puts a MediaType2
 * under "extra_media_type", which says which other extras the intent holds. Also maps a font
 * weight and style to one int code.
 */
package app.ui.compose

import android.content.Context
import android.content.Intent
import androidx.compose.ui.text.font.FontWeight
import app.emby.EmbyMediaWrapper
import app.library.ui.HomeMedia
import app.plex.PlexMedia
import app.plex.PlexResource
import catalog.CatalogTarget
import com.melrelio.app.ui.detail.MediaDetailActivity

object MediaDetailIntents {
    fun newCatalogIntent(context: Context, target: CatalogTarget): Intent {
        val intent = Intent(context, MediaDetailActivity::class.java)
        // A catalog intent carries only the target under "extra_catalog_target".
        intent.putExtra("extra_media_type", MediaType2.CATALOG)
        intent.putExtra("extra_catalog_target", target)
        return intent
    }

    fun newEmbyIntent(context: Context, embyMediaWrapper: EmbyMediaWrapper): Intent {
        val intent = Intent(context, MediaDetailActivity::class.java)
        intent.putExtra("extra_media_type", MediaType2.EMBY)
        intent.putExtra("extra_emby_media", embyMediaWrapper)
        return intent
    }

    fun newLocalIntent(context: Context, localMedia: HomeMedia): Intent {
        val intent = Intent(context, MediaDetailActivity::class.java)
        intent.putExtra("extra_media_type", MediaType2.LOCAL)
        intent.putExtra("extra_local_media", localMedia)
        return intent
    }

    /**
     * Plex is the only kind that needs two payload extras, the media and the resource it came
     * from.
     */
    fun newPlexIntent(context: Context, plexMedia: PlexMedia, plexResource: PlexResource): Intent {
        val intent = Intent(context, MediaDetailActivity::class.java)
        intent.putExtra("extra_media_type", MediaType2.PLEX)
        intent.putExtra("extra_plex_media", plexMedia)
        intent.putExtra("extra_plex_resource", plexResource)
        return intent
    }

    /**
     * Weights of W600 and above count as bold, and only fontStyle 1 counts as italic.
     */
    fun getAndroidTypefaceStyle(weight: FontWeight, fontStyle: Int): Int {
        val isBold = weight >= FontWeight.W600
        val isItalic = fontStyle == 1
        // Example: W700 with fontStyle 1 gives 3, W700 with 0 gives 1, W400 with 1 gives 2, and
        // W500 with 0 gives 0.
        if (isBold && isItalic) return 3
        if (isBold) return 1
        if (isItalic) return 2
        return 0
    }
}
