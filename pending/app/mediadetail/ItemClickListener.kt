package app.mediadetail

import android.view.View
import app.media.model.ShapeData

internal class ItemClickListener(
    private val adapter: EpisodeAdapter2,
    private val item: ShapeData
) : View.OnClickListener {
    /**
     * Passes the bound item and the clicked view to the adapter's onMore.
     */
    override fun onClick(v: View) = adapter.onMore(item, v)
}
