/*
 * Value holder for a pane's folders, sources, optional current folder and panorama flag.
 */
package app.home.flow

import app.model.PlayerSource
import com.melrelio.app.data.model.MediaFolder

data class PaneInputs(
    val folders: List<MediaFolder>,
    val sources: List<PlayerSource>,
    val current: MediaFolder?,
    val panorama: Boolean,
)
