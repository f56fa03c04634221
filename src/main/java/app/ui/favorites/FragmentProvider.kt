/*
 * Returns the same fragment it was constructed with on every call.
 */
package app.ui.favorites

import com.melrelio.app.ui.home.favorites.TVFavoritesFragment

internal class FragmentProvider(private val fragment: TVFavoritesFragment) :
    Function0<TVFavoritesFragment> {
    override fun invoke(): TVFavoritesFragment = fragment
}
