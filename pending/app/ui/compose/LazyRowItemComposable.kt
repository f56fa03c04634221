/*
 * Composable for a lazy item that lays out a horizontal LazyRow. Its content is an ItemHolder
 * built from the colors, paddings, list controller, two mutable states and coroutine scope it
 * receives. The holder is remembered, so recomposition reuses it until one of its inputs changes.
 */
package app.ui.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp
import app.zaldadex.ZaldaDexListController
import kotlinx.coroutines.CoroutineScope

class LazyRowItemComposable(
    private val startColor: Long,
    private val endColor: Long,
    private val paddingStart: Long,
    private val paddingEnd: Long,
    private val repository: ZaldaDexListController,
    private val filterState: MutableState<Any?>,
    private val searchState: MutableState<Any?>,
    private val scope: CoroutineScope
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        // The keys are the state holders, not their values. Writing filterState.value or
        // searchState.value keeps the same ItemHolder; only passing different state objects, or
        // changing another key, rebuilds it.
        val content =
            remember<Function1<LazyListScope, Unit>>(
                filterState,
                searchState,
                startColor,
                endColor,
                scope,
                repository,
                paddingStart,
                paddingEnd,
            ) {
                ItemHolder(
                    startColor,
                    endColor,
                    paddingStart,
                    paddingEnd,
                    repository,
                    filterState,
                    searchState,
                    scope
                )
            }
        // Fixed insets of 16dp left and right and 12dp top and bottom, with 8dp between children.
        LazyRow(
            contentPadding = PaddingValues(16.dp, 12.dp, 16.dp, 12.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            content = content
        )
    }
}
