/*
 * Coroutine body launched by PageScrollController.scrollTo; it scrolls to the stored page through
 * the controller.
 */
package app.ui.compose

import kotlinx.coroutines.CoroutineScope

class ScrollToPageAction(
    val controller: PageScrollController,
    val page: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        controller.scrollToPage(page)
    }
}
