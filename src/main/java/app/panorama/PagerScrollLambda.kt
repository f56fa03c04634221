/*
 * Animates a pager to a page given as a delta from the current page.
 */
package app.panorama

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class PagerScrollLambda(
    private val pagerState: PagerState,
    private val offset: Int,
    private val scope: CoroutineScope
) : (Int) -> Unit {
    override fun invoke(delta: Int) {
        // For example, with currentPage 5, offset 2 and delta 1, the target is page 4.
        val targetPage = pagerState.currentPage - offset + delta
        scope.launch {
            pagerState.animateScrollToPage(targetPage)
        }
    }
}
