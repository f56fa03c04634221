/*
 * Dispatches on kind. Kind 0 moves the source adapter's selection and rebinds only the affected
 * rows. Any other kind draws a platform Drawable so that it fills a Compose draw scope.
 */
package favorites

import app.ui.favorites.FavoriteMediaSource
import app.ui.favorites.MediaSourceAdapter
import android.graphics.drawable.Drawable
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.nativeCanvas
import com.melrelio.app.ui.home.favorites.FavoritesFragment

class AdapterRefreshOrDrawable(val kind: Int, val target: Any?) : (Any?) -> Any? {
    override fun invoke(source: Any?): Any? {
        when (kind) {
            0 -> {
                val selection = source as FavoriteMediaSource?
                val adapter: MediaSourceAdapter = (target as FavoritesFragment).mediaSourceAdapter
                val previousSelection = adapter.selected
                adapter.selected = selection
                val listToRefresh = adapter.currentList
                // Only the rows holding the old or the new selection are notified. For example,
                // moving from index 1 to index 3 rebinds just those two rows, and reselecting the
                // same item rebinds one row.
                listToRefresh.forEachIndexed { index, item ->
                    if (item == previousSelection || item == selection) {
                        adapter.notifyItemChanged(index)
                    }
                }
            }
            else -> {
                val drawScope = source as DrawScope
                val canvas = drawScope.drawContext.canvas
                // The size is truncated to whole pixels, so a scope 100.7 wide gives bounds
                // 0..100.
                val canvasWidth = drawScope.size.width.toInt()
                val canvasHeight = drawScope.size.height.toInt()
                val drawable = target as Drawable
                drawable.setBounds(0, 0, canvasWidth, canvasHeight)
                drawable.draw(canvas.nativeCanvas)
            }
        }

        return Unit
    }
}
