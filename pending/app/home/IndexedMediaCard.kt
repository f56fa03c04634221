/*
 * Draws a card for a playback record together with its index; a click wraps the record and the
 * navigator's parent into IndexedMedia and hands it to the row's onOpenRow.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.media.PlaybackRecord

@Composable
private fun IndexedMediaCard(
    navigator: NavigationTargets,
    panoramaState: HomePanoramaLibraryRow,
    value: IndexedValue<PlaybackRecord>,
    modifier: Modifier
) {
    InfoCard(
        title = value.value.source ?: "",
        subtitle = value.value.artist,
        modifier = modifier,
        onClick = {
            val parent = navigator.parent
            if(parent!=null)
                panoramaState.onOpenRow(IndexedMedia(value, parent))
        }
    )
}
