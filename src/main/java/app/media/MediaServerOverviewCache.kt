/*
 * Tracks reachability and summary data for media-server folders by key. refresh launches one probe
 * per key in the given scope and publishes LOADING, then ONLINE or OFFLINE. It records latency
 * and, when online, replaces the overview with the loaded counts. The in-flight jobs and
 * last-probe times are guarded by one lock. The overview map is swapped by compare-and-set and
 * written as JSON to preferences on every change, so saved overviews return at the next
 * construction. remove cancels a probe and drops every trace of its key.
 */
package app.media

import android.content.SharedPreferences
import android.os.SystemClock
import app.data.model.ServerStatus as ConnectionStatus
import com.melrelio.app.data.model.MediaFolder.FolderType
import com.melrelio.app.data.model.MediaFolder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class MediaServerOverviewCache(
    private val scope: CoroutineScope,
    private val probe: suspend (MediaFolder) -> Boolean,
    private val counts: ServerStatsLoader,
    private val prefs: SharedPreferences? = null,
    private val nowMillis: () -> Long = { SystemClock.uptimeMillis() },
    private val ttlMillis: Long = CACHE_TTL_MS
) {
    private val statusState = MutableStateFlow<Map<String, ConnectionStatus>>(emptyMap())
    val statusFlow = statusState.asStateFlow()

    // Reads saved overviews once at construction; no preferences, no entry or unreadable JSON all
    // give an empty map.
    private val overviewsState = MutableStateFlow(loadOverviews(prefs))
    val overviewsFlow = overviewsState.asStateFlow()

    private val lock = Any()
    private val inFlight = linkedMapOf<String, Job>()
    private val lastProbed = linkedMapOf<String, Long>()

    private fun loadOverviews(prefs: SharedPreferences?): Map<String, MediaServerOverview> {
        if (prefs == null) return emptyMap()
        val json = prefs.getString("overviews", null) ?: return emptyMap()
        return runCatching {
            gson.fromJson<Map<String, MediaServerOverview>>(json, overviewType)
        }.getOrNull() ?: emptyMap()
    }

    private fun updateOverview(
        key: String,
        update: (MediaServerOverview?) -> MediaServerOverview
    ) {
        // Retries if another writer changed the map between read and set, so update may run more
        // than once and should only derive a value.
        while (true) {
            val current = overviewsState.value
            val next = update(current[key])
            if (overviewsState.compareAndSet(current, current + (key to next))) break
        }
        // The whole map is rewritten under one key, and a write failure is swallowed.
        prefs?.let { p ->
            runCatching {
                p.edit()
                    .putString("overviews", gson.toJson(overviewsState.value))
                    .apply()
            }
        }
    }

    fun refresh(folder: MediaFolder, force: Boolean) {
        if (folder.type != FolderType.MEDIA_SERVER || folder.sources.isEmpty()) return
        // Keyed as the server cards read it (emby|<source>, plex|<source>|<server>).
        val key = app.logging.MediaIds.folderKey(folder) ?: return
        synchronized(lock) {
            // A running probe for the key wins, even when force is set.
            if (inFlight.containsKey(key)) return
            val lastProbedAt = lastProbed[key]
            // With the default 60000 ms TTL, a probe that succeeded at 10000 skips a call at 50000
            // but not at 75000; any status other than ONLINE reprobes.
            val freshAndOnline = !force &&
                    lastProbedAt != null &&
                    nowMillis() - lastProbedAt < ttlMillis &&
                    statusState.value[key] == ConnectionStatus.ONLINE
            if (freshAndOnline) return
            statusState.update { current -> current + (key to ConnectionStatus.LOADING) }
            inFlight[key] = scope.launch {
                val started = nowMillis()
                val online = try {
                    probe(folder)
                } catch (error: CancellationException) {
                    // Cancellation is rethrown so remove can stop the job, while other probe
                    // errors count as offline.
                    throw error
                } catch (error: Exception) {
                    HMLog.w(
                        "MediaServerStatus",
                        "status probe failed type=${folder.sources.first().type}: " +
                                error.javaClass.simpleName
                    )
                    false
                }
                val latencyMs = (nowMillis() - started).coerceAtLeast(0L)
                synchronized(lock) {
                    // Only a success stamps the time, so a failed key is probed again on the next
                    // call.
                    if (online) lastProbed[key] = nowMillis() else lastProbed.remove(key)
                    statusState.update {
                        val status = if (online) ConnectionStatus.ONLINE else ConnectionStatus.OFFLINE
                        it + (key to status)
                    }
                    if (online) {
                        // Keeps any earlier counts and swaps in the new latency, while a first
                        // success stores latency alone.
                        updateOverview(key) { current ->
                            current?.withLatency(latencyMs) ?: MediaServerOverview(latencyMs = latencyMs)
                        }
                    }
                }

                if (online) {
                    val loaded = try {
                        counts(folder)
                    } catch (error: CancellationException) {
                        throw error
                    } catch (error: Exception) {
                        HMLog.w(
                            "MediaServerStatus",
                            "overview failed type=${folder.sources.first().type}: " +
                                    error.javaClass.simpleName
                        )
                        null
                    }
                    if (loaded != null) {
                        synchronized(lock) {
                            // Loaded counts replace the stored overview but keep this probe's
                            // latency; a failed load leaves the latency-only entry.
                            updateOverview(key) { loaded.withLatency(latencyMs) }
                        }
                    }
                }
                // Frees the key so the next refresh can start a new probe.
                synchronized(lock) { inFlight.remove(key) }
            }
        }
    }

    /** Stops the running probe for the key and drops its status and overview. */
    fun remove(key: String) {
        synchronized(lock) {
            inFlight.remove(key)?.cancel()
            lastProbed.remove(key)
            statusState.update { it - key }
            while (true) {
                val current = overviewsState.value
                if (overviewsState.compareAndSet(current, current - key)) break
            }
            // Persisting the smaller map stops the removed key from coming back on the next load.
            prefs?.let { p ->
                runCatching { p.edit().putString("overviews", gson.toJson(overviewsState.value)).apply() }
            }
        }
    }

    companion object {
        const val CACHE_TTL_MS = 60_000L
        /**
         * Set once by OverviewCacheFactory.
         */
        @Volatile var instance: MediaServerOverviewCache? = null
        val factory = OverviewCacheFactory()

        val gson = Gson()

        val overviewType = object : TypeToken<Map<String, MediaServerOverview>>() {}.type
    }
}
