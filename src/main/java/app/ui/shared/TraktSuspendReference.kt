/*
 * Adapts a TraktAuthApi's device-code request into a suspend function value.
 */
package app.ui.shared

import com.melrelio.app.service.trakt.TraktAuthApi

class TraktSuspendReference(
    private val receiver: TraktAuthApi
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = receiver.requestDeviceCode()
}
