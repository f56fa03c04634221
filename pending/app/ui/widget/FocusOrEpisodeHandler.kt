/*
 * Folds two callback shapes into one (Any) -> Unit selected by mode. In mode 0, the value is read
 * as a FocusState and its focus flag goes to the callback. In mode 1, the value is bound with a
 * MediaDetailViewModel through DetailComposables.bindEpisode, and onInvoke then runs
 * unconditionally.
 */
package app.ui.widget

import androidx.compose.ui.focus.FocusState
import app.ui.compose.DetailComposables
import app.catalog2.MediaDetailViewModel

class FocusOrEpisodeHandler private constructor(
    val mode: Int,
    val onInvoke: () -> Unit,
    val target: Any,
) : (Any) -> Unit {
    constructor(onInvoke: () -> Unit, onFocusChanged: (Boolean) -> Unit) : this(0, onInvoke, onFocusChanged)
    constructor(onInvoke: () -> Unit, bind: MediaDetailViewModel<*, *, *>) : this(1, onInvoke, bind)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any) {
        when (mode) {
            0 -> {
                val state = value as FocusState
                (target as (Boolean) -> Unit)(state.isFocused)
                // onInvoke fires only on gaining focus, while losing focus still reports false to
                // the callback above.
                if (state.isFocused) onInvoke()
            }
            else -> {
                DetailComposables.bindEpisode(target as MediaDetailViewModel<*, *, *>, value)
                onInvoke()
            }
        }
    }
}
