/*
 * Creates a new CallEventListener for every call, passing null alongside it.
 */
package app.network

import okhttp3.Call
import okhttp3.EventListener

class EventListenerFactory : EventListener.Factory {
    override fun create(call: Call): EventListener = CallEventListener(call, null)
}
