/*
 * Wraps the fragment's submitSearch so a keyword can be passed as a function.
 */
package app.search

import com.melrelio.app.ui.home.search.SearchFragment

class SearchKeywordReference(private val receiver: SearchFragment) : (String) -> Unit {
    override fun invoke(keyword: String) {
        receiver.submitSearch(keyword)
    }
}
