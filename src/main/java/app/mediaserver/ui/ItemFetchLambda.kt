/*
 * Defers a getContinueWatching call for the given section until invoked and returns its result
 * unchanged.
 */
package app.mediaserver.ui

import app.plex.PlexApiClient
import app.plex.PlexResource

internal class ItemFetchLambda(
  private val it: PlexApiClient,
  private val section: PlexResource,
) {
  public suspend operator fun invoke() = it.getContinueWatching(section)
}
