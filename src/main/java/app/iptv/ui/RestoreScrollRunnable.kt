package app.iptv.ui

import com.melrelio.app.ui.iptv.IptvActivity

/**
 * Restores the list's saved scroll position, if any, and then clears it so the restore
 * only happens once.
 */
class RestoreScrollRunnable(private val activity: IptvActivity): Runnable{
    override fun run(){
        val state = activity.listState ?: return
        activity.channelList.layoutManager?.onRestoreInstanceState(state)
        // Cleared after use so later runs of this runnable do not jump the list back.
        activity.listState = null
    }
}
