package app.ui.favorites

import android.view.View
import com.melrelio.app.ui.home.favorites.FavoritesFragment

class FavoritesListObserver(private val fragment: FavoritesFragment) :
    (List<FavoriteMediaSource>) -> Unit {
    /**
     * The list is submitted even when it ends up hidden; the binding must be non-null, so this
     * runs only while the fragment's view exists.
     */
    override fun invoke(list: List<FavoriteMediaSource>) {
        fragment.mediaSourceAdapter.submitList(list)
        // The source list is only shown when there is more than one source to pick from
        fragment.binding.sourceList.visibility = if (list.size > 1) View.VISIBLE else View.GONE
    }
}
