/*
 * Wraps the fragment's hideKeyboard as a no-argument function to pass around.
 */
package app.search

import com.melrelio.app.ui.home.search.SearchFragment

class SearchClearReference(private val receiver: SearchFragment) : () -> Unit {
    override fun invoke() = receiver.hideKeyboard()
}
