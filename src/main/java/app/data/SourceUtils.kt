/*
 * Stateless helpers for IPTV sources: createSourceUri stores a config as JSON, parseSourceRef
 * reads it back or accepts a bare playlist URL, and isHttpUrl vets web URLs. buildEntry builds a
 * deduplicated ActorEntry, and the Deferred extension bridges coroutines to Guava futures.
 */
package app.data

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.concurrent.futures.CallbackToFutureAdapter
import app.epg.IptvSourceConfig
import com.google.common.util.concurrent.ListenableFuture
import com.google.gson.Gson
import com.melrelio.app.ui.actor.ActorEntry
import com.melrelio.app.ui.actor.CastMatcher
import com.melrelio.app.ui.actor.MediaKind
import java.net.URI
import java.text.Normalizer
import java.util.Locale
import kotlinx.coroutines.Deferred

object SourceUtils {
    /** The most bytes of a playlist copied in; the parser reads no more than this (16 MiB). */
    const val TOTAL_BYTE_LIMIT = 16 * 1024 * 1024

    /** Opens [uri] in the app that handles it (a browser for web pages). */
    fun openExternalLink(context: Context, uri: Uri) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-Activity context such as the
        // application context.
        context.startActivity(Intent(Intent.ACTION_VIEW, uri).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }

    /** The stored config of the IPTV source [name]: its playlist URL and, where given, its EPG URL. */
    fun createSourceUri(name: String, m3uUrl: String, epgUrl: String?): String =
        Gson().toJson(IptvSourceConfig(m3uUrl = m3uUrl, epgUrl = epgUrl))

    /**
     * Returns null when CastMatcher.parseTmdbId rejects the id; a year outside 1870..2200 becomes
     * null without rejecting the entry.
     */
    fun buildEntry(kind: MediaKind, id: String?, titles: List<String>, year: Int?): ActorEntry? {
        val normalizedId = CastMatcher.parseTmdbId(id) ?: return null
        val distinctNames = mutableListOf<String>()
        val seenLowercase = mutableSetOf<String>()
        titles.forEach { name ->
            val trimmed = name.trim()
            if (trimmed.isEmpty()) return@forEach
            // The key ignores case and accents: NFKD splits "é" into "e" plus a combining mark,
            // which \p{Mn} strips, so "Amélie" and "AMELIE" both become "amelie" and only the
            // first is kept.
            val normalizedKey = Normalizer.normalize(trimmed, Normalizer.Form.NFKD)
                .replace(Regex("\\p{Mn}+"), "")
                .lowercase(Locale.ROOT)
            if (seenLowercase.add(normalizedKey)) {
                distinctNames.add(trimmed)
            }
        }
        val validYear = year?.takeIf { it in 1870..2200 }
        return ActorEntry(kind, normalizedId, distinctNames, validYear)
    }

    fun <T> Deferred<T>.asListenableFuture(): ListenableFuture<T> {
        // The future settles from the Deferred's completion handler, and a cancellation arrives as
        // a throwable and fails it. The returned string only labels the future for debugging.
        return CallbackToFutureAdapter.getFuture<T> { completer ->
            this.invokeOnCompletion { throwable ->
                if (throwable == null) {
                    completer.set(this.getCompleted())
                } else {
                    completer.setException(throwable)
                }
            }
            "listenableFuture"
        }
    }

    // Accepts either a stored source config (as createSourceUri writes it) or a bare playlist URL
    fun parseSourceRef(info: String?): IptvSourceConfig? {
        return runCatching {
            val value = info?.trim().orEmpty()
            if (value.startsWith("{")) {
                val entry = Gson().fromJson(value, IptvSourceConfig::class.java)
                // A JSON config with a null or blank m3uUrl, or JSON that fails to parse, yields
                // null.
                if (!entry.m3uUrl.isNullOrBlank()) entry else null
            } else {
                if (value.startsWith("https://") || value.startsWith("http://") || value.startsWith("file:")) {
                    IptvSourceConfig(m3uUrl = value)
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
