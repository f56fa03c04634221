package app.catalog2

import android.view.View
import android.widget.TextView
import app.data.model.MediaItem
import app.emby.EmbyMediaWrapper
import app.plex.PlexMediaWrapper
import app.ui.compose.MediaDetailIntents
import catalog.CatalogTarget
import catalog.CatalogWork
import com.melrelio.app.ui.detail.MediaDetailActivity

/**
 * kind 0: lists [items] in a sheet of [activity]; a tap closes the sheet and opens that item's
 * detail page. Items of a source that has no detail page are listed but do nothing.
 */
class MediaDetailClickListener(
    private val kind: Int,
    private val activity: MediaDetailActivity,
    private val items: List<MediaItem>,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val (sheet, content) = activity.createSheet(activity.binding.titleText.text.toString())
        items.forEach { item ->
            content.addView(TextView(activity).apply {
                text = item.title.orEmpty()
                textSize = 16f
                setPadding(activity.dp(24), activity.dp(12), activity.dp(24), activity.dp(12))
                setOnClickListener {
                    sheet.dismiss()
                    val intent = when (item) {
                        is EmbyMediaWrapper -> MediaDetailIntents.newEmbyIntent(activity, item)
                        is PlexMediaWrapper -> MediaDetailIntents.newPlexIntent(activity, item.plexMedia, item.resource)
                        is CatalogWork -> item.mediaTypeEnum?.let { MediaDetailIntents.newCatalogIntent(activity, CatalogTarget(it, item.tmdbId)) }
                        else -> null
                    }
                    if (intent != null) activity.startActivity(intent)
                }
            })
        }
        sheet.show()
    }
}
