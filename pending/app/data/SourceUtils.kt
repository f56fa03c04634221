package app.data

import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.Gson
import com.melrelio.app.ui.actor.ActorQuery
import com.melrelio.app.ui.actor.ChannelIds
import com.melrelio.app.ui.actor.ChannelKind
import java.net.URI
import java.text.Normalizer
import java.util.Locale
import kotlinx.coroutines.Deferred

object SourceUtils {
    /**
     * Returns null when the id does not normalize; blank titles are dropped.
     */
    fun buildEntry(kind: ChannelKind, id: String?, titles: List<String>, year: Int?): ActorQuery? {
        val normalizedId = ChannelIds.normalize(id) ?: return null
        val distinctNames = mutableListOf<String>()
        val seenLowercase = mutableSetOf<String>()
        titles.forEach { name ->
            val trimmed = name.trim()
            if (trimmed.isEmpty()) return@forEach
            // NFKD plus root lowercasing dedupes accented and case variants, keeping the first
            // spelling seen.
            val normalizedKey = Normalizer.normalize(trimmed, Normalizer.Form.NFKD)
                .lowercase(Locale.ROOT)
            if (seenLowercase.add(normalizedKey)) {
                distinctNames.add(trimmed)
            }
        }
        // A year outside 1870..2200 is passed on as null.
        val validYear = year?.takeIf { it in 1870..2200 }
        return ActorQuery(kind, normalizedId, distinctNames, validYear)
    }

    fun <T> Deferred<T>.asListenableFuture(): ListenableFuture<T> {
        return CallbackToFutureAdapter.getFuture<T> { completer ->
            this.invokeOnCompletion { throwable ->
                if (throwable == null) {
                    // Reached only with no throwable, so the Deferred holds a value; cancellation
                    // arrives as a throwable and fails the future.
                    completer.set(this.getCompleted())
                } else {
                    completer.setException(throwable)
                }
            }
            "listenableFuture"
        }
    }

    // Accepts either a JSON cache entry or a bare playlist URL
    fun parseSourceRef(info: String?): CacheEntry? {
        // Malformed JSON yields null instead of throwing.
        return runCatching {
            val value = info?.trim().orEmpty()
            if (value.startsWith("{")) {
                val entry = Gson().fromJson(value, CacheEntry::class.java)
                if (!entry.url.isNullOrBlank()) entry else null
            } else {
                if (value.startsWith("https://") || value.startsWith("http://") || value.startsWith("file:")) {
                    CacheEntry(url = value, epg = null, timestamp = null)
                } else {
                    null
                }
            }
        }.getOrNull()
    }

    fun isHttpUrl(value: String): Boolean {
        return runCatching {
            val uri = URI(value.trim())
            val scheme = uri.scheme?.lowercase(Locale.ROOT)
            val host = uri.host
            scheme in listOf("http", "https") && !host.isNullOrEmpty()
        }.getOrDefault(false)
    }
}
