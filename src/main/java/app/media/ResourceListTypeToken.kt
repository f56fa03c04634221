/*
 * Keeps the List<PlexResource> type for Gson, which erasure would otherwise lose.
 */
package app.media

import app.plex.PlexResource
import com.google.gson.reflect.TypeToken

class ResourceListTypeToken : TypeToken<List<PlexResource>>()
