package app.tmdb

import okhttp3.Call
import okhttp3.EventListener

/** EventListener factory whose listeners have no bad-IP tracker. */
internal class DefaultEventListenerFactory : EventListener.Factory {
  /**
   * Passes no tracker, so these listeners get null for DnsCache.
   */
  override fun create(call: Call): EventListener = DnsCacheEventListener(call, null)
}
