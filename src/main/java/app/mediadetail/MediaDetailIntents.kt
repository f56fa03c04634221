/*
 * Builds explicit intents that open MediaDetailActivity for one media source. Each intent carries
 * "extra_media_type", which tells which payload extras follow, plus the payload itself: one extra
 * for catalog, Emby and local media, and two for Plex.
 */
package app.mediadetail

import android.content.Context
import android.content.Intent
import app.ui.compose.MediaType2
import app.emby.EmbyMediaWrapper
import app.library.ui.HomeMedia
import catalog.CatalogTarget
import com.melrelio.app.ui.detail.MediaDetailActivity
import app.plex.PlexMedia
import app.plex.PlexResource

object MediaDetailIntents {
    fun createCatalogIntent(context: Context, target: CatalogTarget): Intent =
        Intent(context, MediaDetailActivity::class.java).apply {
            // The extra keys are plain string literals, so whatever reads these intents has to use
            // the same strings.
            putExtra("extra_media_type", MediaType2.CATALOG)
            putExtra("extra_catalog_target", target)
        }

    fun createEmbyIntent(
        context: Context,
        embyMediaWrapper: EmbyMediaWrapper,
    ): Intent =
        Intent(context, MediaDetailActivity::class.java).apply {
            putExtra("extra_media_type", MediaType2.EMBY)
            putExtra("extra_emby_media", embyMediaWrapper)
        }

    fun createLocalIntent(
        context: Context,
        localMedia: HomeMedia,
    ): Intent =
        Intent(context, MediaDetailActivity::class.java).apply {
            putExtra("extra_media_type", MediaType2.LOCAL)
            putExtra("extra_local_media", localMedia)
        }

    fun createPlexIntent(
        context: Context,
        plexMedia: PlexMedia,
        plexResource: PlexResource,
    ): Intent =
        Intent(context, MediaDetailActivity::class.java).apply {
            putExtra("extra_media_type", MediaType2.PLEX)
            putExtra("extra_plex_media", plexMedia)
            // Plex is the only source that also needs the resource besides the media.
            putExtra("extra_plex_resource", plexResource)
        }
}
