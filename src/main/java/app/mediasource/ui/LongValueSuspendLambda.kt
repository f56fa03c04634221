/*
 * Invokable wrapper that passes a long pin id to the client's status check and returns the
 * resulting pin, or null.
 */
package app.mediasource.ui

import app.plex.PlexApiClient
import app.plex.PlexPin

internal class LongValueSuspendLambda(
    private val client: PlexApiClient,
) {
    suspend operator fun invoke(value: Long): PlexPin? = client.checkPinStatus(value)
}
