/*
 * Suspends while the repository runs cacheAllLogos with its flag set to false.
 */
package app.iptv.ui

import app.data.store.IptvRepository

class RepositoryRefreshCoroutine(
    @JvmField
    val repository: IptvRepository,
) {

    public final suspend fun run() {
        this.repository.cacheAllLogos(false)
    }
}
