package app.tmdb

import okhttp3.Call
import okhttp3.EventListener

/** EventListener factory that hands the bad-IP tracker [DnsCache] to each listener. */
internal class TrackingEventListenerFactory(
  private val badIpTracker: DnsCache
) : EventListener.Factory {
  /**
   * Every listener shares this one tracker instance.
   */
  override fun create(call: Call): EventListener = DnsCacheEventListener(call, badIpTracker)
}
