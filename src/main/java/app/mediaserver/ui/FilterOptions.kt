/*
 * Filter selection by media type, year and genre; each field defaults to null.
 */
package app.mediaserver.ui

import com.melrelio.app.ui.mediaserver.MediaVideoListViewModel.MediaTypeFilter

data class FilterOptions(
    val mediaType: MediaTypeFilter? = null,
    val year: String? = null,
    val genre: String? = null,
)
