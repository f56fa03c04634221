/*
 * Returns the same fragment instance it was given, on every call.
 */
package app.search

import com.melrelio.app.ui.home.search.SearchFragment

class SearchFragmentProvider(
    private val fragment: SearchFragment,
) : () -> SearchFragment {
    override fun invoke(): SearchFragment {
        return fragment
    }
}
