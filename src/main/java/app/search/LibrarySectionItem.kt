/*
 * Supplies one lazy-list item that shows the suggestion list for a section title. It passes the
 * view model's current sort order as the selected value, along with the callbacks for selecting
 * and opening an entry. invoke hands its arguments straight to the stored composable lambda, after
 * casting it to the runtime's lambda type.
 */
package app.search

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

class LibrarySectionItem(
    private val viewModel: MediaSearchViewModel,
    private val title: String,
    private val onSelect: (String) -> Unit,
    private val onOpen: (String) -> Unit
) : Function3<LazyItemScope, Composer, Int, Unit> {
    private val content: @Composable LazyItemScope.() -> Unit = {
        val selectedValue = this@LibrarySectionItem.viewModel.sortOrder.value
        SourceScreens.suggestionList(selectedValue, this@LibrarySectionItem.title, this@LibrarySectionItem.onSelect, this@LibrarySectionItem.onOpen)
    }

    // Called in the compiled form of a composable lambda: scope, composer and changed flags.
    override fun invoke(lazyItemScope: LazyItemScope, composerImpl: Composer, changed: Int) {
        (content as ComposableLambda).invoke(lazyItemScope, composerImpl, changed)
    }
}
