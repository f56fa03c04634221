package app.search

import com.melrelio.app.ui.home.search.SearchFragment

internal class SearchSubmitRef(
    private val receiver: SearchFragment
) : Function1<String, Unit> {
    override fun invoke(p1: String) {
        receiver.submitSearch(p1)
    }

}
