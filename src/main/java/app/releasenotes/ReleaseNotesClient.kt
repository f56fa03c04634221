/*
 * Bundles the cache read and write callbacks with an OkHttp client and the base URL that the
 * loader adds paths to. Connecting and each read time out after 10 seconds, and a whole call after
 * 15 seconds.
 */
package app.releasenotes

import app.settings.actions.CachedReleaseNotes
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

class ReleaseNotesClient(
  val read: (String) -> CachedReleaseNotes?,
  val write: (String, CachedReleaseNotes) -> Unit,
) {
  val client =
    OkHttpClient.Builder()
      .connectTimeout(10, TimeUnit.SECONDS)
      .readTimeout(10, TimeUnit.SECONDS)
      .callTimeout(15, TimeUnit.SECONDS)
      .build()
  val baseUrl = "https://img.example/client-android/app/android/releases/".toHttpUrl()
}
