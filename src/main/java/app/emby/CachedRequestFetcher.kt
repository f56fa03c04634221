/*
 * Runs a request on the primary path, and on a 404 LoginException retries with keyArg and
 * remembers tagArg, so later calls with that tag go straight to keyArg. The remembered tags sit in
 * one shared set, read and written only under its lock.
 */
package app.emby

import app.data.model.LoginException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.ensureActive

object CachedRequestFetcher {
    private val recentKeys = linkedSetOf<String>()

    //先请求主路径，404 时改用备用路径，并记住需要备用路径的标记
    suspend fun fetchCached(
        pathArg: String,
        keyArg: String?,
        tagArg: String,
        block: suspend (String) -> String
    ): String {
        currentCoroutineContext().ensureActive()
        // With no fallback key, errors from the primary path propagate unchanged.
        if (keyArg == null) return block(pathArg)
        val isCached = synchronized(recentKeys) { recentKeys.contains(tagArg) }
        if (isCached) return block(keyArg)
        val result = try {
            // A success returns here, so only a 404 fallback reaches the remembering step below.
            return block(pathArg)
        } catch (ce: LoginException) {
            if (ce.code == 404) {
                currentCoroutineContext().ensureActive()
                block(keyArg)
            } else throw ce
        }
        currentCoroutineContext().ensureActive()
        synchronized(recentKeys) {
            // The whole set is emptied, not trimmed: with 64 tags stored, the next fallback leaves
            // a set of size 1.
            if (recentKeys.size >= 64) recentKeys.clear()
            recentKeys.add(tagArg)
        }
        return result
    }
}
