/*
 * Gets this Plex resource's access token through the app-wide API client.
 */
package app.plex

import app.ui.favorites.getAppContext
/**
 * Access Token
 */
private suspend fun PlexResource.syncRequestLambda() : String {
    return PlexApiClient.getInstance(getAppContext()).fillAccessToken(this)
}
