/*
 * Exposes the detail activity's poster click handling as a plain callback.
 */
package app.mediadetail

import android.view.View
import app.media.model.PosterItem
import com.melrelio.app.ui.detail.MediaDetailActivity

internal fun MediaDetailActivity.posterClickHandler(): (item: PosterItem, view: View) -> Unit =
        this::onPosterClick
