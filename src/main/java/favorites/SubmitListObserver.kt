package favorites

import app.ui.favorites.FavoriteMediaSource
import android.view.View
import com.melrelio.app.ui.home.favorites.FavoritesFragment

class SubmitListObserver(val fragment: FavoritesFragment) : (List<FavoriteMediaSource>) -> Unit {
    override fun invoke(sources: List<FavoriteMediaSource>) {
        // The adapter receives the list even when the picker ends up hidden.
        fragment.mediaSourceAdapter.submitList(sources)
        // The source picker is only shown when there is more than one source.
        fragment.binding.sourceContainer.visibility = if (sources.size > 1) View.VISIBLE else View.GONE
    }
}
