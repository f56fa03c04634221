/*
 * Returns the FavoritesFragment passed to the constructor on every call.
 */
package home

import com.melrelio.app.ui.home.favorites.FavoritesFragment

class FavoritesFragmentProvider(
    private val fragment: FavoritesFragment,
) : () -> FavoritesFragment {
    override fun invoke(): FavoritesFragment = fragment
}
