/*
 * Callback that hides the keyboard of the fragment it was built with.
 */
package app.search

import com.melrelio.app.ui.home.search.SearchFragment

internal class SearchFragmentActionRef(
    private val receiver: SearchFragment
) : Function0<Unit> {
    override fun invoke() {
        receiver.hideKeyboard()
    }

}
