/*
 * Dispatches one of three callbacks by kind and casts target and argument to the types each kind
 * expects. Only kind 1 returns a Boolean; the other kinds return Unit.
 */
package app.catalog2

import app.home2.HomePanoramaRankedWork
import app.home2.HomePanoramaUiState
import app.data.model.Episode
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity

class MediaDetailClickHandler(val kind: Int, val target: Any) : Function1<Any, Any> {

    override fun invoke(arg: Any): Any {
        when (kind) {
            0 -> {
                val episode = arg as Episode
                val mediaDetailActivity = target as MediaDetailActivity
                // The chosen episode is selected in the view model before the source picker opens.
                mediaDetailActivity.viewModel.selectEpisode(episode.id)
                mediaDetailActivity.showSourcePicker()
            }
            1 -> {
                val rankKey = (arg as HomePanoramaRankedWork).rankKey()
                val homePanoramaUiState = target as HomePanoramaUiState
                // This is true only when the work has a rank key and matches holds a non-null
                // entry for that key. A null key gives false.
                return (if (rankKey != null) homePanoramaUiState.matches[rankKey] else null) != null
            }
            else -> {
                val str = arg as String
                (target as MediaVideoListActivity).supportActionBar?.setTitle(str)
            }
        }
        return Unit
    }
}
