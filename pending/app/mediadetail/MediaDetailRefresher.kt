/*
 * Supplies a detail-state observer that ignores the state's value and redraws the whole detail
 * screen.
 */
package app.mediadetail

import com.melrelio.app.ui.detail.MediaDetailActivity

internal fun MediaDetailActivity.detailStateObserver(): (data: DetailState) -> Unit = {
        episodeAdapter.notifyDataSetChanged()
        otherAdapter?.notifyDataSetChanged()
        refreshContent()
        setLoading(false)
        invalidateOptionsMenu()
        downloadPicker.update()
}
