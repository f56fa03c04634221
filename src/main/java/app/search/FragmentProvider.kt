/*
 * Returns the same SearchFragment it was built with on every call.
 */
package app.search

import com.melrelio.app.ui.home.search.SearchFragment

internal class FragmentProvider(
    private val fragment: SearchFragment
) : Function0<SearchFragment> {
    override fun invoke(): SearchFragment = fragment
}
