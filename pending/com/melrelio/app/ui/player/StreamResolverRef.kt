/*
 * Function wrapper that passes a string to the view model's findEntry.
 */
package com.melrelio.app.ui.player

internal class StreamResolverRef(private val receiver: CrossSourcePlaybackViewModel) : (String) -> Any? {
    override fun invoke(result: String): Any? = receiver.findEntry(result)
}
