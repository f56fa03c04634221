/*
 * A callback that clears the current result and then launches FetchStatusLambda in the given
 * scope. It passes along the view model, resume item, context and error state.
 */
package app.home2

import android.content.Context
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.home.ResumeItem

internal class LaunchCollectionLoad(
    private val scope: CoroutineScope,
    private val resultState: MutableState<Any?>,
    private val viewModel: HomeViewModel2,
    private val item: ResumeItem,
    private val context: Context,
    private val errorState: MutableState<Any?>
) : () -> Unit {
    override fun invoke() {
        // The result is cleared before the launch, so no earlier result stays in place while the
        // new fetch runs.
        resultState.value = null
        scope.launch(block = FetchStatusLambda(viewModel, item, context, errorState))
    }
}
