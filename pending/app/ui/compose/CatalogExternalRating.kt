/*
 * Runs a provider search for one catalog work as a suspending function of a scope. Any failure
 * becomes an empty list, except cancellation.
 */
package app.ui.compose

import com.melrelio.app.data.model.MediaFolder
import catalog.CatalogWork
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope

/** 查询失败时返回空列表;取消异常照常抛出。 */
class CatalogExternalRating(
    val repository: Repository,
    val folder: MediaFolder,
    val index: Int,
    val work: CatalogWork,
) : suspend (CoroutineScope) -> List<*> {
    override suspend fun invoke(scope: CoroutineScope): List<*> {
        val result = runCatching { repository.searchProviders(folder, index, work) as List<*> }
        val error = result.exceptionOrNull()
        if (error != null) {
            // Rethrow cancellation so runCatching does not hide it from the calling coroutine.
            if (error is CancellationException) throw error
            return emptyList<Any?>()
        }
        return result.getOrThrow()
    }
}
