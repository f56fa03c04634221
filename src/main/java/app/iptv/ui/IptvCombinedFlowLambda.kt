package app.iptv.ui

import com.melrelio.app.ui.iptv.IptvActivity
import kotlinx.coroutines.flow.combine

class IptvCombinedFlowLambda(
    private val activity: IptvActivity,
) : suspend () -> Unit {
    override suspend fun invoke() {
        // The EPG update value is dropped; it only makes each cache update emit again and refresh
        // the views.
        combine(activity.app.iptvFlow, activity.app.channelsFlow, activity.app.guide.updates) { sources, channels, _ ->
            sources to channels
        }.collect { (sources, channels) ->
            // the source list switched between empty and non-empty: reset the flag
            if (activity.sourceOptions.isEmpty() != sources.isEmpty()) activity.autoSelect = false
            // The empty check above must compare against the previous list, so it has to run
            // before this assignment.
            activity.sourceOptions = sources
            activity.channels = channels
            // keep the selection if still present, otherwise clear
            if (activity.selectedId != null && (sources.isEmpty() || sources.none { it.id == activity.selectedId })) {
                activity.selectedId = null
            }
            activity.renderChannels()
        }
    }
}
