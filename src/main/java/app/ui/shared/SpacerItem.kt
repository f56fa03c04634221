/*
 * Lazy-list item that draws nothing and only takes up 22 dp of height.
 */
package app.ui.shared

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SpacerItem {
  @Composable operator fun LazyItemScope.invoke() = Spacer(modifier = Modifier.height(22.dp))
}
