/*
 * Shows how callers drive PlexApiClient: PIN sign-in, then server lookup, home and library lists,
 * search, playback URLs, progress reports and watched state. The suspending calls each run in a
 * new CoroutineScope launch, so those methods return at once and errors only reach Log.e under the
 * "Plex" tag. The list methods read plexClient.resources and use its first entry, returning
 * silently while it is empty. Per-item methods take their server from the media's plexResource
 * instead.
 */
package com.melrelio.app.service.plex

import app.plex.PlexMedia
import app.plex.PlexApiClient
import android.content.Context
import android.util.Log
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Example usage of PlexApiClient.
 */
class PlexUsageExample(private val context: Context) {

    /**
     * Obtained through getInstance(context) rather than constructed, so every method here works on
     * that one client and its token and resources.
     */
    private val plexClient = PlexApiClient.getInstance(context)

    /**
     * Example 1: Complete authentication flow
     */
    fun authenticateWithPlex() {
        // The scope is made per call and not kept, so nothing here can cancel or await the job;
        // the IO dispatcher suits the blocking wait for the token.
        CoroutineScope(Dispatchers.IO).launch {
            // The steps depend on this order: the PIN from createPin feeds both the login URL and
            // the token wait, and servers are refreshed only after waitForAccessToken returns.
            try {
                // Step 1: Create PIN
                val pin = plexClient.createPin()
                pin.code

                // Step 2: Generate login URL (open in WebView)
                plexClient.generateLoginUrl(pin)

                // Step 3: Wait for token
                plexClient.waitForAccessToken(pin)

                // Step 4: Check servers
                val servers = plexClient.refreshResources()
                servers.size

            } catch (e: Exception) {
                // A failure at any step ends the whole flow here, with no retry.
                Log.e("Plex", "Authentication failed", e)
            }
        }
    }

    /**
     * Example 2: Get Continue Watching list for Home screen
     */
    fun getContinueWatching() {
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val servers = plexClient.resources
                // An empty server list ends the job without logging anything.
                if (servers.isEmpty()) {
                    return@launch
                }

                // Use first server
                val server = servers.first()
                // Only the first server is queried; any other servers are ignored.
                val continueWatching = plexClient.getContinueWatching(server)

                continueWatching.forEach { item ->
                    item.getMediaName()
                    item.getProgress()
                }

            } catch (e: Exception) {
                Log.e("Plex", "Failed to get continue watching", e)
            }
        }
    }

    /**
     * Example 3: Browse library sections
     */
    fun getLibrarySections() {
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val servers = plexClient.resources
                if (servers.isEmpty()) return@launch

                val server = servers.first()
                val sections = plexClient.getSections(server)

                sections.size

                sections.forEach { section ->
                    section.title
                    section.type
                }

            } catch (e: Exception) {
                Log.e("Plex", "Failed to get library sections", e)
            }
        }
    }

    /**
     * Example 4: Search media on the first server
     */
    fun searchMedia(query: String) {
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val servers = plexClient.resources
                if (servers.isEmpty()) return@launch

                val server = servers.first()
                val results = plexClient.search(server, query)

                results.forEach { item ->
                    item.getMediaName()
                    // isMovie is tested before isTvShow, and anything matching neither falls back
                    // to its raw type string.
                    when {
                        item.isMovie() -> "Movie"
                        item.isTvShow() -> "TV Show"
                        else -> item.type
                    }
                }

            } catch (e: Exception) {
                Log.e("Plex", "Search failed", e)
            }
        }
    }

    /**
     * Example 5: Get playback URL and stream
     */
    fun getPlaybackUrl(media: PlexMedia): String? {
        // Runs synchronously; media with no plexResource yields null instead of a URL.
        val server = media.plexResource ?: return null
        return media.getDirectPlayUrl(server)
    }

    /**
     * Example 6: Report playback progress
     */
    fun reportPlaybackProgress(media: PlexMedia, currentTimeMs: Long, totalDurationMs: Long) {
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val server = media.plexResource
                // Without a server the report is skipped silently. The state is always "playing",
                // and both times pass through unchanged in milliseconds, for example 90000 of
                // 5400000.
                if (server != null) {
                    plexClient.reportTimeline(
                        server,
                        media.key,
                        media.ratingKey,
                        "playing",
                        currentTimeMs,
                        totalDurationMs
                    )
                }
            } catch (e: Exception) {
                Log.e("Plex", "Failed to report playback progress", e)
            }
        }
    }

    /**
     * Example 7: Mark as watched
     */
    fun markAsWatched(media: PlexMedia) {
        CoroutineScope(Dispatchers.Default).launch {
            try {
                val server = media.plexResource ?: return@launch
                // Only media.key is sent here, while reportTimeline also receives ratingKey.
                plexClient.markWatched(server, media.key)
                media.getMediaName()
            } catch (e: Exception) {
                Log.e("Plex", "Failed to mark as watched", e)
            }
        }
    }

    /**
     * Example 8: Get poster/thumbnail URLs for display
     */
    fun getMediaImageUrls(media: PlexMedia) {
        // Runs synchronously and does nothing when the media has no server.
        val server = media.plexResource ?: return

        media.getPosterUrl(server)
        media.getBackdropUrl(server)
        media.getMediaName()
    }

    /**
     * Example 9: Initialize with existing token (from storage)
     */
    fun initializeWithExistingToken(token: String, resourcesJson: String? = null) {
        // resourcesJson defaults to null and is passed on as given, together with the token.
        plexClient.initialize(token, resourcesJson)
    }
}
