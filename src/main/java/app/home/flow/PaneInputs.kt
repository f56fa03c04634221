package app.home.flow

import com.melrelio.app.data.model.MediaFolder

/**
 * Data class, so two snapshots with equal fields compare equal.
 */
data class PaneInputs(
    val folders: List<Any>,
    val sources: List<Any>,
    val current: MediaFolder?,
    val panorama: Boolean,
)
