/*
 * Dispatches on caseIndex to one of four behaviours, each applied to the call argument together
 * with the bound value. Case 0 returns all IPTV channels of one source ordered by position. Case 1
 * opens the about screen from settings when the argument is true. Case 2 reflectively creates a
 * Throwable whose cause is the argument. The remaining indices open a video list for a section
 * clicked in a media server fragment. Every case casts its inputs to fixed types, so caseIndex and
 * the bound value must be created as a matching pair.
 */
package app.data.store

import android.content.Intent
import android.widget.Toast
import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import app.media.TextRecord
import app.media3.MediaVideoListIntents
import app.res.FeedbackUtils
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.AboutActivity
import com.melrelio.app.ui.home.settings.SettingsFragment
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity
import com.melrelio.app.utils.HMLog
import java.lang.reflect.Constructor
import com.melrelio.app.data.model.MediaFolder

/** Shared function object; [caseIndex] selects which behaviour runs on the bound value. */
class ChannelQueryLambda(val caseIndex: Int, val boundValue: Any?) :
  (Any?) -> Any? {
  override fun invoke(p1: Any?): Any? = when (caseIndex) {
    0 -> {
      val connection = p1 as SQLiteConnection
      val sourceId = boundValue as String?
      val statement = connection.prepare("SELECT * FROM iptv_channels WHERE source_id = ? ORDER BY position")
      try {
        val index = 1
        // A null source id binds SQL NULL, and because `= NULL` matches no row, the query then
        // returns an empty list.
        if (sourceId == null) statement.bindNull(index) else statement.bindText(index, sourceId)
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
        // The list starts empty, so a source with no channels yields an empty list rather than
        // null.
        val channels = ArrayList<IptvChannel>()
        while (statement.step()) {
          val id = statement.getText(idIndex)
          val sourceIdValue = statement.getText(sourceIndex)
          val name = statement.getText(nameIndex)
          val url = statement.getText(urlIndex)
          val tvgId = statement.getText(tvgIdIndex)
          val tvgName = statement.getText(tvgNameIndex)
          val logo = statement.getText(logoIndex)
          val group = statement.getText(groupIndex)
          val position = statement.getLong(positionIndex).toInt()
          val headersJson = statement.getText(headersIndex)
          val favoriteAt = if (statement.isNull(favoriteIndex)) null else statement.getLong(favoriteIndex)
          val watchedAt = if (statement.isNull(watchedIndex)) null else statement.getLong(watchedIndex)
          channels.add(
            IptvChannel(id, sourceIdValue, name, url, tvgId, tvgName, logo, group, position, headersJson, favoriteAt, watchedAt)
          )
        }
        // Rows arrive sorted by position, so the list order matches the ORDER BY clause, e.g.
        // positions 0, 1, 2 for three channels.
        channels
      } finally {
        statement.close()
      }
    }
    1 -> {
      // A false argument does nothing and still returns Unit.
      if (p1 as Boolean) {
        val defaultCode = AboutActivity.DEFAULT_VALUE
        val fragment = boundValue as SettingsFragment
        val context = fragment.requireContext()
        fragment.startActivity(Intent(context, AboutActivity::class.java))
        // onNavigated is called only after the about activity has been started, and only on the
        // true branch.
        fragment.settingsViewModel.onNavigated()
      }
      Unit
    }
    // The no-argument constructor is used, so no message is passed to the new Throwable; the
    // argument is attached only as its cause.
    2 -> ((boundValue as Constructor<*>).newInstance() as Throwable).also { it.initCause(p1 as Throwable) }
    else -> {
      val section = p1 as TextRecord
      val fragment = boundValue as MediaServerContentFragment
      HMLog.d(
        "MediaServerContentFragment",
        "Section clicked: ${section.getDescription()}" +
          " (${section.getLabel()})",
      )
      // The view model's current folder takes precedence; the fragment's own mediaFolder is used
      // only when that is null.
      val folder = fragment.viewModel.currentFolder ?: fragment.mediaFolder
      // With neither folder available, the click is logged as an error and a localized toast is
      // shown instead of navigating.
      if (folder == null) {
        HMLog.e("MediaServerContentFragment", "No MediaFolder available for section click")
        Toast.makeText(
          fragment.requireContext(),
          FeedbackUtils.getLocalizedString(R.string.folder_loading_failed),
          Toast.LENGTH_SHORT
        )
          .show()
      } else {
        val unusedStaticInt = MediaVideoListActivity.unusedStaticInt
        // The intent carries both the clicked section and the resolved folder.
        val intent = MediaVideoListIntents.createIntent(
          fragment.requireContext(),
          section,
          folder
        )
        fragment.startActivity(intent)
      }
      Unit
    }
  }
}
