/*
 * Wraps three untyped values and a kind in a Function0 that either calls a private ComposerImpl
 * lambda by reflection, opens the review list for a media item, or computes a navigation progress
 * float from scroll and loading state. Visibility errors are suppressed so Compose runtime
 * internals can be named. Kind 0 also relies on reference, which only the internal constructor
 * sets, so that is the constructor kind 0 needs.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.lambdas

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SlotReader
import androidx.compose.runtime.changelist.ChangeList
import androidx.compose.ui.unit.Density
import com.melrelio.app.service.scraper.MediaType
import app.data.model.MediaItem
import app.data.repository.WorkRatingTarget
import app.home2.HomePanoramaChartListUiState
import app.home2.ScrollProgressState
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.detail.ratings.MediaDetailReviewListActivity

@OptIn(InternalComposeApi::class)
class MediaDetailFunction0(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val kind: Int
) : Function0<Any?> {
    /**
     * Fixes kind at 0 and stores reference after the primary constructor; a kind-0 instance built
     * through the primary constructor keeps reference null and passes null to the reflected
     * method.
     */
    internal constructor(composer: Composer, changeList: ChangeList, reader: SlotReader, reference: MovableContentStateReference) : this(
        composer,
        changeList,
        reader,
        0
    ) {
        this.reference = reference
    }

    /** The movable content the kind-0 lambda inserts. */
    private var reference: MovableContentStateReference? = null

    override fun invoke(): Any? = when (kind) {
        // The composer's own private lambda, by its compiled name.
        0 -> ComposerImpl::class.java.getDeclaredMethod(
            "insertMovableContentGuarded\$lambda\$41\$lambda\$40\$lambda\$34\$lambda\$33",
            ComposerImpl::class.java, ChangeList::class.java, SlotReader::class.java, MovableContentStateReference::class.java
        ).apply { isAccessible = true }.invoke(null, first as ComposerImpl, second as ChangeList, third as SlotReader, reference)
        1 -> {
            val asMediaItem = first as MediaItem
            // Keeps the leading four characters, so "2019-05-01" gives "2019"; a null release date
            // gives a null year.
            val year = asMediaItem.releaseDate?.take(4)
            val typeLabelRes = if (asMediaItem.isTvSeries) R.string.media_kind_series else R.string.media_kind_movie
            val context: Context = second as MediaDetailActivity
            val typeLabel = context.getString(typeLabelRes)
            // listOfNotNull drops a null year, so the subtitle is "2019 · <label>" or just the
            // label.
            val subtitle = listOfNotNull(year, typeLabel).joinToString(" · ")
            val title = asMediaItem.title.orEmpty()
            val posterUrl = MediaDetailActivity.posterUrlOf(asMediaItem)
            val rt = third as WorkRatingTarget
            // is_tv is true only for MediaType.TV; every other media type is sent as false.
            val intent = Intent(context, MediaDetailReviewListActivity::class.java).putExtra("tmdb_id", rt.tmdbId).putExtra("is_tv", rt.mediaType == MediaType.TV).putExtra("work_title", title).putExtra("work_subtitle", subtitle).putExtra("poster_url", posterUrl)
            context.startActivity(intent)
            Unit
        }
        else -> {
            val value = third as MutableState<*>
            val state = value.value as HomePanoramaChartListUiState
            val progressState = first as ScrollProgressState
            // While loading with a positive scroll offset, progress is pinned at 1.0; otherwise
            // progressFor computes it from the current density.
            if (state.isLoading && progressState.getOffset() > 0.0f) {
                1.0f
            } else {
                val navProgress = progressState.progressFor((second as Density).density)
                navProgress
            }
        }
    }
}
