/*
 * One callback class serves two targets, chosen by kind: 0 stores a MediaItem in a Compose state,
 * and any other kind submits a list to the activity's adapter.
 */
package app.home2

import androidx.compose.runtime.MutableState
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity
import app.data.model.MediaItem

internal class ListSubmitCallback(
    private val kind: Int,
    private val target: Any,
) : (Any?) -> Unit {
    override fun invoke(arg: Any?) {
        when (kind) {
            0 -> Unit.also { (target as MutableState<MediaItem?>).value = arg as MediaItem }
            else -> Unit.also { (target as MediaVideoListActivity).videoListAdapter.submitList(arg as List<MediaItem>?) }
        }
    }
}
