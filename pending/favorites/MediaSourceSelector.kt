package favorites

import com.melrelio.app.ui.home.favorites.FavoritesFragment

class MediaSourceSelector(val fragment: FavoritesFragment) : (FavoritesUiItem) -> Unit {
    override fun invoke(mediaSource: FavoritesUiItem) {
        // Selection always goes through the view model, which also loads that source's media.
        fragment.viewModel.selectSource(mediaSource)
    }
}
