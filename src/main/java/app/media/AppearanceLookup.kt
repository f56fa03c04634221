/*
 * Looks up this source's stored appearance by resource identifier, using the key "source" when the
 * identifier is missing or empty.
 */
package app.media

import app.model.PlayerSource
import app.plex.PlexResource

fun PlayerSource.findAppearance(resource: PlexResource?): ServerAppearance? {
    val key = resource?.identifier?.takeIf { it.isNotEmpty() } ?: "source"
    return ServerAppearanceJson.parseAppearances(userInfo)[key]
}
