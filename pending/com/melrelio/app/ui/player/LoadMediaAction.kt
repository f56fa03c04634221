/*
 * Saves media progress, then starts the next episode for TV media.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.service.BaseEpisode
import com.melrelio.app.service.BaseMedia

private fun PlayerViewModel.loadMediaAction(media: BaseMedia?, seasonEpisodes: List<BaseEpisode>?) {
    this.updateMediaProgress()
    // Only a null episode list is rejected; an empty list still passes.
    if (media != null && media.isTV() && seasonEpisodes != null) {
        this.playNextEpisode()
    }
}
