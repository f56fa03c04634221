/*
 * Draws an image badge in the top-start corner of a card's box, inset by 6dp, and passes the focus
 * and dim flags through.
 */
package app.home

import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

@Composable
private fun BoxScope.TVPanoramaCardImageLayer(
    imageUrl: String?, focused: Boolean,
    dimmed: Boolean
) {
    // A null URL draws nothing at all.
    if (imageUrl != null){
        Badge(url = imageUrl, onFocused = focused, dimmed = dimmed, modifier = Modifier.align(Alignment.TopStart).padding(6.dp))
    }
}
