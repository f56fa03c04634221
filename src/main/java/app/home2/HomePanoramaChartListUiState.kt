/*
 * Immutable snapshot of one ranked chart list screen: works, library matches, loading flag and
 * error.
 */
package app.home2

import app.data.model.MediaItem

data class HomePanoramaChartListUiState(
    val title: String,
    val subtitle: String?,
    val works: List<HomePanoramaRankedWork>,
    val total: Int?,
    val matches: Map<HomePanoramaWorkId, HomePanoramaLibraryMatch>,
    val isLoading: Boolean,
    val errorMessage: String?,
)
