/*
 * Runs three fixed behaviours plus a fallback, chosen by caseIndex. Case 0 deletes every IPTV
 * channel of one source. Case 1 opens a detail screen for a local media item. Case 2 opens the
 * feedback screen from settings when the argument is true. Any other index applies a bound
 * exception-mapping function and keeps its result only when the messages match.
 */
package app.data.store

import android.content.Intent
import androidx.sqlite.SQLiteConnection
import app.library.ui.HomeMedia
import app.media.PlaybackRecord
import app.ui.compose.MediaType2
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.library.MelreLioVideoListActivity
import com.melrelio.app.ui.home.settings.FeedbackActivity
import com.melrelio.app.ui.home.settings.SettingsFragment
import java.io.Serializable

/** Shared function object; [caseIndex] selects which behaviour runs on the bound value. */
class MediaDispatchLambda(val caseIndex: Int, val boundValue: Any?) :
  (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = when (caseIndex) {
    0 -> {
      val connection = p1 as SQLiteConnection
      val sourceId = boundValue as String?
      val statement = connection.prepare("DELETE FROM iptv_channels WHERE source_id = ?")
      try {
        val index = 1
        // A null source id binds SQL NULL, which matches no row, so nothing is deleted.
        if (sourceId == null) statement.bindNull(index) else statement.bindText(index, sourceId)
        // A single step runs the DELETE; its Boolean result is discarded.
        statement.step()
      } finally {
        statement.close()
      }
      Unit
    }
    1 -> {
      val media = p1 as PlaybackRecord
      val localMedia = media as HomeMedia
      val context = boundValue as MelreLioVideoListActivity
      val intent = Intent(context, MediaDetailActivity::class.java)
      // The media type is passed as a Serializable extra next to the local media object.
      intent.putExtra("extra_media_type", MediaType2.LOCAL as Serializable)
      intent.putExtra("extra_local_media", localMedia)
      context.startActivity(intent)
    }
    2 -> {
      if (p1 as Boolean) {
        val fragment = boundValue as SettingsFragment
        val context = fragment.requireContext()
        fragment.startActivity(Intent(context, FeedbackActivity::class.java).putExtra("playback_failure", false))
        fragment.settingsViewModel.onNavigated()
      }
      Unit
    }
    else -> runCatching {
      // Example: for p1 = IOException("x"), a result with message "x" or "java.io.IOException: x"
      // is kept, any other message gives null; two null messages also count as equal, and a thrown
      // exception gives null.
      @Suppress("UNCHECKED_CAST") (boundValue as (Throwable) -> Throwable?)(p1 as Throwable)
        ?.takeIf { p1.message == it.message || it.message == p1.toString() }
    }.getOrNull()
  }
}
