package app.media2

import app.emby.PlaybackSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class ConnectionProvider {
    var state: ServerState? = null
    var currentPair: Pair<*, *>? = null
    val lock = Any()
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // Active sessions keyed by "serverId|sessionId".
    val sessions = LinkedHashMap<String, PlaybackSession>()

    // Running stop jobs, so a session is only stopped once at a time.
    val pendingStops = LinkedHashMap<String, Deferred<*>>()
    val cache = LinkedHashMap<Any?, Any?>()

    /**
     * Looks up the play info for [itemGuid], picks the media source (the requested one, the
     * server's default or the first file) and requests a stream for it.
     */
    suspend fun resolvePlayback(itemGuid: String, request: JsonObject, client: RequestContext): ResolvedPlayback {
        // An empty id counts as not requested.
        val mediaSourceId = request.get("mediasourceid").stringOrNull()?.takeIf { it.isNotEmpty() }
        var playInfoBody = JsonObject(mapOf(Json.stringEntry(itemGuid, "item_guid")))
        if (mediaSourceId != null) {
            playInfoBody = playInfoBody.with(JsonString(mediaSourceId), "media_guid")
        }
        val playInfo = client.execute(PlayInfoEndpoint, HttpMethod.POST, body = playInfoBody)
        val resolvedGuid = playInfo.get("guid").stringOrNull() ?: itemGuid
        val item = client.execute(ItemFilesEndpoint(resolvedGuid))
        val files = item.get("files").asList()
        // A requested source that is not among the item's files is rejected instead of falling
        // back.
        if (mediaSourceId != null && files.none { it.get("guid").stringOrNull() == mediaSourceId }) {
            throw MissingResourceException(null, "media source", false)
        }
        val defaultMediaGuid = playInfo.get("media_guid").stringOrNull()
        // The order is the requested source, then the server's default if it is among the files,
        // then the first file.
        val mediaId = mediaSourceId
            ?: if (files.any { it.get("guid").stringOrNull() == defaultMediaGuid }) {
                defaultMediaGuid
            } else {
                files.firstOrNull()?.get("guid")?.stringOrNull()
            }
        val streamMediaId = mediaId?.takeIf { it.isNotEmpty() }
            ?: throw MissingResourceException(null, "media source", false)

        val clientIp = client.clientIp
        val userAgent = client.userAgent
        val streamBody = JsonObject(
            mapOf(
                "media_guid" to JsonString(streamMediaId),
                "ip" to JsonString(ByteCodec.encode((clientIp ?: "").toByteArray(Charsets.UTF_8))),
                "level" to JsonNumber(1L),
                "header" to JsonObject(mapOf("User-Agent" to JsonArray(listOf(JsonString(userAgent))))),
            )
        )
        val stream = client.execute(PlayStreamEndpoint, HttpMethod.POST, body = streamBody)
        // This is reached only after all three requests succeed.
        client.onPlaybackResolved.invoke()
        return ResolvedPlayback(client, playInfo, item, streamMediaId, stream)
    }

    fun registerSession(serverId: String, sessionId: String, session: PlaybackSession) {
        synchronized(lock) {
            sessions["$serverId|$sessionId"] = session
        }
    }

    /** Stops every session of [serverId] and forgets it once its stop has finished. */
    suspend fun stopSessions(serverId: String) {
        // Keys are copied under the lock. Sessions registered after this point are not stopped by
        // this call.
        val keys = synchronized(lock) {
            sessions.keys.filter { it.startsWith("$serverId|") }
        }
        for (key in keys) {
            val deferred = synchronized(lock) {
                val session = sessions[key]
                if (session == null) {
                    null
                } else {
                    // Concurrent callers for the same key share one stop job, so a session is
                    // stopped once at a time. The supervisor scope keeps one failed stop from
                    // cancelling the others.
                    pendingStops.getOrPut(key) { scope.async { session.stop() } }
                }
            } ?: continue
            try {
                // A cancelled caller still waits for the stop to finish, so a session is only
                // forgotten after it has actually stopped.
                withContext(NonCancellable) { deferred.await() }
                synchronized(lock) {
                    sessions.remove(key)
                    pendingStops.remove(key)
                }
            } catch (t: Throwable) {
                synchronized(lock) {
                    // Only this call's job is cleared. On failure the session stays registered, so
                    // a later call starts a fresh stop.
                    if (pendingStops[key] === deferred) {
                        pendingStops.remove(key)
                    }
                }
                throw t
            }
        }
    }
}
