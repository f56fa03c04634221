/*
 * A zero-argument function class with two constructors. One stores a composer, a change list and a
 * slot reader for a ComposerImpl helper (kind 0). The other stores a ShapeDetails, the detail
 * activity and a ChannelRequest (kind 1). Kind 1 assembles a meta line, a description and a poster
 * from the details, then opens the review list activity with them plus the request's id and media
 * type.
 */
package app.ui.home

import android.content.Intent
import androidx.compose.runtime.ComposerImpl
import androidx.compose.runtime.MovableContentStateReference
import androidx.compose.runtime.SlotReader
import androidx.compose.runtime.changelist.ChangeList
import catalog.MediaType2
import app.media.model.ShapeDetails
import app.zaldadex.ChannelRequest
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.detail.ratings.MediaDetailReviewListActivity

class MediaDetailLambda : () -> Any? {
    val kind: Int
    val first: Any?
    val second: Any?
    val third: Any?

    constructor(tmdbDetail: ShapeDetails, activity: MediaDetailActivity, request: ChannelRequest) {
        kind = 1
        first = tmdbDetail
        second = activity
        third = request
    }

    constructor(composer: ComposerImpl, changes: ChangeList, reader: SlotReader, reference: MovableContentStateReference) {
        kind = 0
        first = composer
        second = changes
        third = reader
    }

    override fun invoke(): Any? {
        return when (kind) {
            0 -> ComposerImpl.d(
                first as ComposerImpl,
                second as ChangeList,
                third as SlotReader,
                null,
            )
            else -> {
                MediaDetailActivity.stability
                val tmdbDetail = first as ShapeDetails
                val context = second as MediaDetailActivity
                // listOfNotNull drops a missing label. Otherwise the first four characters of the
                // label (e.g. "abcdef" gives "abcd") are joined by a middle dot to the closed or
                // latest string.
                val metaLine = listOfNotNull(
                    tmdbDetail.label?.take(4),
                    context.getString(if (tmdbDetail.isClosed) R.string.detail_tmdb_meta_closed else R.string.detail_tmdb_meta_latest),
                ).joinToString(" \u00b7 ")
                val desc = tmdbDetail.body ?: ""
                val poster = MediaDetailActivity.posterUrlOf(tmdbDetail)
                val request = third as ChannelRequest
                val intent = Intent(context, MediaDetailReviewListActivity::class.java).apply {
                    putExtra("tmdb_id", request.tmdbId)
                    // is_tv is true only for MediaType2.TV, and every other type is sent as false.
                    putExtra("is_tv", request.mediaType == MediaType2.TV)
                    putExtra("work_title", desc)
                    putExtra("work_subtitle", metaLine)
                    putExtra("poster_url", poster)
                }
                context.startActivity(intent)
                Unit
            }
        }
    }
}
