/*
 * Wraps pollForToken on the given TraktAuthApi as a suspend function of the code.
 */
package app.ui.shared

import com.melrelio.app.service.trakt.TraktAuthApi

class TraktRequestRef(
    private val receiver: TraktAuthApi
) : suspend (String) -> Any? {
    override suspend operator fun invoke(code: String): Any? {
        return receiver.pollForToken(code)
    }
}
