/*
 * Checks every channel of a playlist at once and returns those that respond. Each channel gets its
 * own async job, throttled by the shared semaphore. A job sends a request with the channel's
 * headers to valid HTTP URLs and treats any other URL as alive. Shared progress is advanced under
 * lock and passed to the optional callback. awaitAll keeps the original channel order and drops
 * dead channels.
 */
package app.data.store

import app.epg.PlaylistRepositoryProvider
import app.epg.isValidHttpUrl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.sync.Semaphore
import okhttp3.Request
import org.jetbrains.annotations.NotNull
import org.jetbrains.annotations.Nullable
import kotlin.jvm.internal.Ref

class ProbeAllTask(
  val sourcesRef: Ref.ObjectRef<Playlist>,
  val semaphore: Semaphore,
  val lock: Any,
  @Nullable val callback: ((CheckProgress) -> Unit)?,
  val repo: IptvRepository,
  val statsRef: Ref.ObjectRef<CheckProgress>,
) {
  suspend operator fun invoke(@NotNull scope: CoroutineScope): List<IptvChannel> {
    val jobs = sourcesRef.element.channels.map { src ->
      scope.async {
        semaphore.acquire()
        try {
          ensureActive()
          // Any exception, such as a network error, counts as offline through getOrDefault(false).
          val alive = runCatching {
            if (!isValidHttpUrl(src.url)) {
              return@runCatching true
            }
            val req = Request.Builder().url(src.url)
              .apply { PlaylistRepositoryProvider.parseHeaders(src).forEach { (k, v) -> header(k, v) } }.build()
            repo.streamClient.newCall(req).execute().use {
              it.isSuccessful
            }
          }.getOrDefault(false)
          // Count this channel as checked and, if it answered, as online.
          val s = synchronized(lock) {
            statsRef.element.let { st ->
              if (st.checked < st.total) CheckProgress(st.total, st.checked + 1, st.available + if (alive) 1 else 0)
                .also { statsRef.element = it }
              else st
            }
          }
          callback?.invoke(s)
          if (alive) src else null
        } finally {
          // Releasing in finally returns the permit even when ensureActive throws on cancellation.
          semaphore.release()
        }
      }
    }
    return jobs.awaitAll().filterNotNull()
  }
}
