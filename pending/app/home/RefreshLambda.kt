/*
 * Sets loading to true, starts an async fetch alongside a supervised load, waits for both to
 * finish, then clears loading.
 */
package app.home

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

internal suspend fun CoroutineScope.refreshLambda(viewModel: HomeViewModel) {
    viewModel.mutableState.value = viewModel.currentState().copy(loading = true)
    val async = async(block = AsyncFetchLambda(2))
    supervisorScope(SupervisedLoadLambda(viewModel))
    async.await()
    // Copying from the current state keeps the fields that the load set.
    viewModel.mutableState.value = viewModel.currentState().copy(loading = false)
}
