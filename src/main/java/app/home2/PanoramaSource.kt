package app.home2

import com.melrelio.app.data.model.MediaFolder

/**
 * Where a home panorama row or item comes from: the source type (null for the merged local
 * library), the name shown for it, and its media folder.
 */
data class PanoramaSource(
    val type: String?,
    val name: String,
    val folder: MediaFolder
)
