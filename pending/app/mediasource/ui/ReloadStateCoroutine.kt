/*
 * Holds a coroutine scope and three states so that reload can later pass them, in this order, to
 * reloadSources with no arguments at the call site.
 */
package app.mediasource.ui

internal class ReloadStateCoroutine(
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val primaryState: androidx.compose.runtime.MutableState<*>,
    private val secondaryState: androidx.compose.runtime.MutableState<Boolean>,
    private val tertiaryState: androidx.compose.runtime.MutableState<Boolean?>,
) {
    fun reload() {
        reloadSources(scope, primaryState, secondaryState, tertiaryState)
    }
}
