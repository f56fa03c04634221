package app.cloud.files

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner

/**
 * Effect of the file browser: while in composition, every resume reapplies the stored hidden flag
 * and sort choice through [SortResumeObserver]; dispose removes the observer from the same owner.
 */
class LifecycleObserverEffect(
    private val owner: LifecycleOwner,
    prefs: CloudBrowserPrefs,
    viewModel: FileListViewModel,
    hiddenState: MutableState<Boolean>,
) : DisposableEffectResult {
    private val observer = SortResumeObserver(prefs, viewModel, hiddenState).also { owner.lifecycle.addObserver(it) }

    override fun dispose() {
        owner.lifecycle.removeObserver(observer)
    }
}
