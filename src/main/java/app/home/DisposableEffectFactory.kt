/*
 * Effect body that ignores its scope and returns a new KeyDisposer for the stored controller and
 * source name on each run.
 */
package app.home

import androidx.compose.runtime.DisposableEffectScope

class DisposableEffectFactory(
    val controller: SelectionController,
    val sourceName: String,
) : Function1<DisposableEffectScope, KeyDisposer> {
    override fun invoke(disposableEffectScope: DisposableEffectScope): KeyDisposer =
        KeyDisposer(controller, sourceName)
}
