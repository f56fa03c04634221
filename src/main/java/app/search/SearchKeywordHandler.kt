/*
 * Takes a chosen keyword, puts it into the search field, and then focuses that field.
 */
package app.search

import com.melrelio.app.ui.home.search.SearchFragment

internal class SearchKeywordHandler(private val fragment: SearchFragment) : Function1<String, Unit> {
    override fun invoke(keyword: String) {
        fragment.setSearchText(keyword)
        fragment.focusSearchField()
    }
}
