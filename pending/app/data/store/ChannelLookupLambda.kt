/*
 * Runs one of three behaviours chosen by caseIndex, using the call argument as input and the value
 * bound at construction as context. Case 0 loads a single IPTV channel row by id from an SQLite
 * connection and maps it to an IptvChannel, or null when absent. Case 1 reflectively builds a
 * Throwable that copies the argument's message and keeps the argument as its cause. Any other
 * index handles a media item from a media server fragment, either showing a toast or opening a
 * remove dialog. The creator must pair caseIndex with a bound value of the type that case casts
 * to, or a ClassCastException follows.
 */
package app.data.store

import android.widget.Toast
import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import app.media.PlaybackRecord
import app.media3.MediaDialogs
import app.media3.hasStableKey
import app.ui.widget.FocusSwitchFunction
import com.melrelio.app.R
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment
import java.lang.reflect.Constructor

/** Shared function object; [caseIndex] selects which behaviour runs on the bound value. */
class ChannelLookupLambda(val caseIndex: Int, val boundValue: Any?) :
  (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = when (caseIndex) {
    0 -> {
      val connection = p1 as SQLiteConnection
      val channelId = boundValue as String
      val statement = connection.prepare("SELECT * FROM iptv_channels WHERE id = ?")
      try {
        // SQLite parameters are 1-based, so index 1 fills the only placeholder in the WHERE
        // clause.
        statement.bindText(1, channelId)
        // Column indexes are resolved once before stepping, so a missing column throws before any
        // row is read.
        val idIndex = getColumnIndexOrThrow(statement, "id")
        val sourceIndex = getColumnIndexOrThrow(statement, "source_id")
        val nameIndex = getColumnIndexOrThrow(statement, "name")
        val urlIndex = getColumnIndexOrThrow(statement, "url")
        val tvgIdIndex = getColumnIndexOrThrow(statement, "tvgId")
        val tvgNameIndex = getColumnIndexOrThrow(statement, "tvgName")
        val logoIndex = getColumnIndexOrThrow(statement, "logo")
        val groupIndex = getColumnIndexOrThrow(statement, "group")
        val positionIndex = getColumnIndexOrThrow(statement, "position")
        val headersIndex = getColumnIndexOrThrow(statement, "headersJson")
        val favoriteIndex = getColumnIndexOrThrow(statement, "favoriteAt")
        val watchedIndex = getColumnIndexOrThrow(statement, "watchedAt")
        // Only the first matching row is read; an unknown id gives null instead of throwing.
        if (statement.step()) {
          val id = statement.getText(idIndex)
          val sourceId = statement.getText(sourceIndex)
          val name = statement.getText(nameIndex)
          val url = statement.getText(urlIndex)
          val tvgId = statement.getText(tvgIdIndex)
          val tvgName = statement.getText(tvgNameIndex)
          val logo = statement.getText(logoIndex)
          val group = statement.getText(groupIndex)
          // The stored position is read as a 64-bit value and narrowed to Int.
          val position = statement.getLong(positionIndex).toInt()
          val headersJson = statement.getText(headersIndex)
          val favoriteAt = if (statement.isNull(favoriteIndex)) null else statement.getLong(favoriteIndex)
          val watchedAt = if (statement.isNull(watchedIndex)) null else statement.getLong(watchedIndex)
          IptvChannel(id, sourceId, name, url, tvgId, tvgName, logo, group, position, headersJson, favoriteAt, watchedAt)
        } else {
          null
        }
      } finally {
        // Closing in finally releases the prepared statement even when a column lookup or read
        // throws.
        statement.close()
      }
    }
    // The constructor is called with a single argument, the original message, and initCause then
    // links the original throwable, so the result keeps both its text and its stack chain.
    1 -> ((boundValue as Constructor<*>).newInstance((p1 as Throwable).message) as Throwable).also { it.initCause(p1) }
    else -> {
      val media = p1 as PlaybackRecord
      val fragment = boundValue as MediaServerContentFragment
      // Without a stable key no remove dialog is offered; only a short toast is shown.
      if (!media.hasStableKey()) {
        Toast.makeText(fragment.requireContext(), R.string.stable_key_unavailable, Toast.LENGTH_SHORT).show()
      } else {
        MediaDialogs.showRemoveDialog(fragment.requireContext(), media, FocusSwitchFunction(2, fragment))
      }
      Unit
    }
  }
}
