/*
 * Removes one keyword, or the whole list when the keyword is empty, from the view model's source
 * history. It saves the new list, publishes it to sourcesLiveData and then sets currentKeyword to
 * null.
 */
package app.search

import androidx.compose.runtime.MutableState
import com.melrelio.app.ui.home.search.SearchActivity

class ClearKeywordAction(
    private val currentKeyword: MutableState<String?>,
    private val activity: SearchActivity,
    private val currentKeyword2: String
) : () -> Unit {
    override fun invoke() {
        // Only "" counts as empty, so a blank keyword such as " " takes the else branch and is
        // removed like any other keyword.
        if (currentKeyword2.isEmpty()) {
            // An empty keyword clears the whole history
            val viewModel = activity.viewModel
            val history = viewModel.sourceHistory
            history.saveKeywords(emptyList())
            viewModel.sourcesLiveData.value = emptyList()
        } else {
            val viewModel = activity.viewModel
            val history = viewModel.sourceHistory
            // This drops every stored copy, not just the first: ["a","b","a"] without "a" becomes
            // ["b"].
            val remaining = history.getKeywords().filter { it != currentKeyword2 }
            history.saveKeywords(remaining)
            viewModel.sourcesLiveData.value = remaining
        }
        // This runs after both branches.
        currentKeyword.value = null
    }
}
