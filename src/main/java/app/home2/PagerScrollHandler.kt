/*
 * Animates the pager to currentPage minus pageOffset plus direction in a launched coroutine; for
 * example, page 5 with offset 1 and direction 1 targets page 5.
 */
package app.home2

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// 현재 페이지 기준 상대 위치로 페이저를 스크롤한다.
class PagerScrollHandler(
    private val pagerState: PagerState,
    private val pageOffset: Int,
    private val scope: CoroutineScope,
) : (Int) -> Unit {
    override fun invoke(direction: Int) {
        val targetPage = pagerState.currentPage - pageOffset + direction
        scope.launch { pagerState.animateScrollToPage(targetPage) }
    }
}
