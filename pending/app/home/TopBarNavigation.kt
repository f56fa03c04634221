/*
 * Callable that hides the top bar, clears the chrome's selection, and always returns true.
 */
package app.home

import androidx.compose.runtime.MutableState

internal class TopBarNavigation(private val chrome: TVHomePanoramaChrome, private val topBarVisible: MutableState<Boolean>) : () -> Boolean {
	override fun invoke(): Boolean {
		topBarVisible.value = false
		chrome.clearSelection()
		return true
	}
}
