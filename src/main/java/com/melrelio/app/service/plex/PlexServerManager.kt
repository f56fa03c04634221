/*
 * Wraps a shared PlexApiClient as a process-wide singleton and sends each media call to the first
 * resource the client lists, which it treats as the current server. Read calls such as continue
 * watching, sections and search run on the IO dispatcher and throw when the client lists no
 * resource. Write calls such as marking watched and timeline reports silently do nothing in that
 * case. Instances come only from getInstance, which keeps the application context rather than the
 * caller's context.
 */
package com.melrelio.app.service.plex

import app.plex.PlexResource
import app.plex.PlexMedia
import app.plex.PlexSection
import app.plex.PlexApiClient
import android.content.Context

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Manages Plex server connections and media operations
 */
class PlexServerManager private constructor(private val context: Context) {
    private val plexClient: PlexApiClient = PlexApiClient.getInstance(context)
    
    companion object {
        private const val TAG = "PlexServerManager"
        
        @Volatile
        private var INSTANCE: PlexServerManager? = null
        
        fun getInstance(context: Context): PlexServerManager {
            // Double-checked locking: the first read skips the lock on the common path, and the
            // second check inside synchronized ensures racing threads build only one instance. The
            // @Volatile field makes that write visible to other threads.
            return INSTANCE ?: synchronized(this) {
                INSTANCE ?: PlexServerManager(context.applicationContext).also {
                    INSTANCE = it
                }
            }
        }
    }
    
    /**
     * Get all available servers
     */
    fun getAllServers(): List<PlexResource> {
        return plexClient.resources
    }
    
    /**
     * Get current server (the first available resource)
     */
    fun getCurrentServer(): PlexResource? {
        // "Current" is simply the first entry, so which server is used depends on the client's
        // list order; an empty list yields null.
        return plexClient.resources.firstOrNull()
    }
    
    /**
     * Get continue watching items from the current server
     */
    suspend fun getContinueWatching(): List<PlexMedia> = withContext(Dispatchers.IO) {
        // A plain Exception is thrown, so callers must catch Exception generally to handle the
        // no-server case.
        val currentServer = getCurrentServer() ?: throw Exception("No server selected")
        return@withContext plexClient.getContinueWatching(currentServer)
    }
    
    /**
     * Get library sections from the current server
     */
    suspend fun getLibrarySections(): List<PlexSection> = withContext(Dispatchers.IO) {
        val currentServer = getCurrentServer() ?: throw Exception("No server selected")
        return@withContext plexClient.getSections(currentServer)
    }
    
    /**
     * Check if user is logged in
     */
    fun isLoggedIn(): Boolean {
        // Only checks that a token is present; no request is made to confirm it still works.
        return plexClient.accessToken != null
    }

    /**
     * Mark a media item as watched
     */
    suspend fun markAsWatched(media: PlexMedia) {
        withContext(Dispatchers.IO) {
            // Returns without error when there is no server, so the caller cannot tell whether the
            // item was marked.
            val currentServer = getCurrentServer() ?: return@withContext
            plexClient.markWatched(currentServer, media.key)
        }
    }

    /**
     * Report playback progress (timeline update)
     */
    suspend fun reportPlaybackProgress(media: PlexMedia, currentTimeMs: Long, totalDurationMs: Long, status: String = "playing") {
        withContext(Dispatchers.IO) {
            val currentServer = getCurrentServer() ?: return@withContext
            // Both key and ratingKey are passed along with the status, which defaults to "playing"
            // when the caller omits it.
            plexClient.reportTimeline(
                currentServer, 
                media.key,
                media.ratingKey,
                status, 
                currentTimeMs, 
                totalDurationMs
            )
        }
    }

    /**
     * Search media on the current server
     */
    suspend fun searchMedia(query: String): List<PlexMedia> {
        return withContext(Dispatchers.IO) {
            val currentServer = getCurrentServer() ?: throw Exception("No server selected")
            plexClient.search(currentServer, query)
        }
    }
}
