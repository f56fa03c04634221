/*
 * Suspending wrapper that asks the IPTV repository to refresh, always passing false.
 */
package app.iptv.ui

import app.data.store.IptvRepository

suspend fun refreshRepository(repository: IptvRepository) {
    repository.refresh(false)
}
