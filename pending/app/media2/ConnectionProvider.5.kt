package app.media2

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

// This excerpt covers part of the ConnectionProvider object: its shared state and the
// suspending routine that checks a playback session and reports its progress.
// Members used here but declared elsewhere in the object:
//   suspend fun removeByPrefix(prefix: String)
object ConnectionProvider {
    var state: ProviderState? = null

    val lock: Any = Object()

    /**
     * SupervisorJob keeps one failed child from cancelling the others.
     */
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    val activeSessions: LinkedHashMap<
            String,
            Playback
            > =
        LinkedHashMap()

    var cachedPair: Pair<*, *>? = null

    val deferreds: LinkedHashMap<Any?, Any?> = LinkedHashMap()

    val pending: LinkedHashMap<Any?, Any?> = LinkedHashMap()

    val cache: LinkedHashMap<Any?, Any?> = LinkedHashMap()

    suspend fun reportPlaybackProgress(progress: JsonObject, stopped: Boolean, context: RequestContext) {
        val sessionId = progress["playsessionid"].asString()
        val mediaSourceId = progress["mediasourceid"].asString()

        // Sessions are keyed as "sessionId|mediaSourceId" and read under lock.
        val session = if (sessionId != null && mediaSourceId != null) synchronized(lock) {
            activeSessions["$sessionId|$mediaSourceId"]
        } else null

        // Rejects the call before any request unless the session exists, belongs to this server
        // key and was opened for the same item id. A missing playsessionid or mediasourceid also
        // ends up here.
        if (sessionId == null || session == null || session.scope != context.serverKey() || session.requestedItem != progress["itemid"].asString() ) {
            throw ApiStateException("Feiniu playback session not owned")
        }
        try {
            val ownerContext = context.withOwnerDomain(session.ownerDomain)

            // Position ticks are reduced to whole seconds
            val nowSeconds = (progress["positionticks"].asLong() ?: 0L).coerceAtLeast(0L) / 10_000_000

            val duration = (session.video["duration"].asDouble() ?: 0.0).coerceAtLeast(0.0)
            // A Double at or above 2^63 does not fit in a Long, and toLong would silently clamp
            // it, so it is refused instead. A missing or negative duration has already become 0.
            if (duration >= 9.223372036854776E18) {
                throw FieldValueException(null, "duration", false)
            }
            val body = JsonObject(mapOf(
                "item_guid" to JsonString(session.item),
                "media_guid" to JsonString(session.media),
                "video_guid" to session.video["guid"],
                "audio_guid" to JsonString(session.audio ),
                "subtitle_guid" to JsonString(""),
                "resolution" to session.video["resolution_type"],
                "bitrate" to session.video["bps"],
                "ts" to LongInt(nowSeconds),
                "duration" to LongInt(duration.toLong()),
                "play_link" to JsonString(session.link ?: sessionId),
                "device_id" to JsonString(context.deviceId),
                "direct_link_audio_index" to LongInt(-1),
                "lan" to JsonString("zh-CN"),
                "device_name" to JsonString("MelreLio"),
            ))
            ownerContext.execute(
                PlayRecordEndpoint.endpoint,
                HttpMethod.POST,
                body = body
            )
            context.validateCurrent()
        } catch (e: Throwable) {
            // Clean up session record on stop, keeping the original failure
            if (stopped) {
                // runCatching stops a cleanup failure from replacing the original exception that
                // is rethrown below.
                runCatching { removeByPrefix(sessionId) }
            }
            throw e
        }
        // Clean up session record on stop
        if (stopped) {
            removeByPrefix(sessionId)
        }
    }
}
