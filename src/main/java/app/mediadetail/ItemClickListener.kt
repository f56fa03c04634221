/*
 * Forwards a row click to the adapter's onMore callback, with the row's episode and the clicked
 * view.
 */
package app.mediadetail

import android.view.View
import app.data.model.Episode

internal class ItemClickListener(
    private val adapter: EpisodeAdapter2,
    private val item: Episode
) : View.OnClickListener {
    override fun onClick(v: View) = adapter.onMore(item, v)
}
