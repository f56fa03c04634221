/*
 * Coroutine body that calls the activity's refreshStaleSources with true and ignores the scope it
 * receives.
 */
package app.iptv.ui

import com.melrelio.app.ui.iptv.IptvActivity
import kotlinx.coroutines.CoroutineScope

class IptvRefreshLambda(
    private val activity: IptvActivity
) : suspend (CoroutineScope) -> Unit {
    operator override suspend fun invoke(scope: CoroutineScope) {
        activity.refreshStaleSources(true)
    }
}
