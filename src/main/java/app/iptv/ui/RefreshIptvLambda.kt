package app.iptv.ui

import com.melrelio.app.ui.iptv.IptvActivity

class RefreshIptvLambda(
    private val activity: IptvActivity,
) : suspend () -> Unit {
    /**
     * refreshStaleSources(false) must return Unit, because this expression body overrides a Unit-returning
     * invoke.
     */
    override suspend fun invoke() = activity.refreshStaleSources(false)
}
