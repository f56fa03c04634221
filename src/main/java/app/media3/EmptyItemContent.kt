package app.media3

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Grid item: the media server icon centred in a full-width box with 12dp padding. */
class EmptyItemContent : @Composable (LazyGridItemScope) -> Unit {
  @Composable
  override fun invoke(item: LazyGridItemScope) {
    // The icon is the box's only child.
    Box(modifier = Modifier.fillMaxWidth(1.0f).padding(12.dp), contentAlignment = Alignment.Center) {
      MediaServerIconView()
    }
  }
}
