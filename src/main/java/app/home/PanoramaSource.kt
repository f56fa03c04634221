package app.home

import com.melrelio.app.data.model.MediaFolder

/** Source of a resume item, optionally with its media folder. */
data class HomePanoramaSource(
    val type: String?,
    val name: String,
    val folder: MediaFolder?,
)
