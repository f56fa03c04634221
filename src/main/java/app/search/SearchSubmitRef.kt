package app.search

import com.melrelio.app.ui.home.search.SearchFragment
import kotlin.jvm.internal.FunctionReferenceImpl

/** `SearchFragment::submitSearch` bound to the fragment, handed to the search bar as its submit callback. */
internal class SearchSubmitRef(arity: Int, boundReceiver: Any?, owner: Class<*>?, name: String, signature: String, flags: Int) :
    FunctionReferenceImpl(arity, boundReceiver, owner, name, signature, flags), Function1<String, Any?> {
    override fun invoke(rawQuery: String) {
        (receiver as SearchFragment).submitSearch(rawQuery)
    }

}
