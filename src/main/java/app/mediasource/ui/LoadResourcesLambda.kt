/*
 * Invokable wrapper that asks the held client to create a pin with strong set to true and returns
 * the pin, or null.
 */
package app.mediasource.ui

import app.plex.PlexApiClient
import app.plex.PlexPin

internal class LoadResourcesLambda(
    private val loader: PlexApiClient,
) {
    suspend operator fun invoke(): PlexPin? = loader.createPin(strong = true)
}
