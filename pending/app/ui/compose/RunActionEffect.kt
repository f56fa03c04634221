/*
 * Hands the target to the loader's fetchWithRetry and suspends until it returns.
 */
package app.ui.compose

internal suspend fun RunActionEffect(
    repository: SelectionLoader,
    request: TvDetailTarget,
) {
    repository.fetchWithRetry(request)
}
