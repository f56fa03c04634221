/*
 * Each call reads whatever function callback holds at that moment and passes it
 * owner.ranked.source.current().
 */
package app.home

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

private class ModuleStateUpdater(
    private val owner: HomePanoramaFeaturedWork,
    private val callback: MutableState<(Any?) -> Unit>,
) {

    /** 把当前值交给最新的回调。 */
    suspend operator fun invoke(scope: CoroutineScope) {
        callback.value(owner.ranked.source.current())
    }
}
