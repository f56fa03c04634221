/*
 * Saves media progress, then plays the next episode when the media is TV.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.service.BaseEpisode
import com.melrelio.app.service.BaseMedia

private fun PlayerViewModel.loadTvMediaAction(media: BaseMedia?, seasonEpisodes: List<BaseEpisode>?) {
    this.updateMediaProgress()
    // The episode list is only checked for null, never read.
    if (media != null && media.isTV() && seasonEpisodes != null) {
        this.playNextEpisode()
    }
}
