/*
 * Forwards a tapped favorite media source to the fragment's view model as the new selection.
 */
package favorites

import app.ui.favorites.FavoriteMediaSource
import com.melrelio.app.ui.home.favorites.FavoritesFragment

class MediaSourceSelector(val fragment: FavoritesFragment) : (FavoriteMediaSource) -> Unit {
    override fun invoke(mediaSource: FavoriteMediaSource) {
        fragment.viewModel.selectSource(mediaSource)
    }
}
