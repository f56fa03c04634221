/*
 * Opens a single-choice dialog for the library scraper mode. It preselects the mode saved in
 * library_preferences and passes each choice to ScraperModeClickListener. The cancel button has no
 * listener, so it only closes the dialog.
 */
package app.ui.shared

import android.content.Context
import app.analytics.ScraperMode
import app.media.CommonUtils
import app.ui.widget.TvAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.LibraryPreferenceActivity

class ScraperModeDialog(private val activity: LibraryPreferenceActivity) : () -> Unit {
  override fun invoke() {
    val values =
        arrayOf<CharSequence>(
            activity.getString(R.string.scraper_mode_smart),
            activity.getString(R.string.scraper_mode_local))
    val prefs = activity.getSharedPreferences("library_preferences", Context.MODE_PRIVATE)
    val entries =
        ScraperMode.entries
    val modeName = prefs.getString("scraper_mode", null)
    // A missing or unrecognised stored name falls back to SMART.
    val mode =
        entries.find { modeName == it.name } ?: ScraperMode.SMART
    // This when is exhaustive over ScraperMode, so a new enum entry won't compile here until it
    // gets an index. Each index must match its position in values.
    val selectedIndex =
        when (mode) {
          ScraperMode.SMART -> 0
          ScraperMode.FILENAME_ONLY -> 1
        }
    val dialogBuilder = TvAlertDialogBuilder(activity, 0)
    dialogBuilder.setTitle(R.string.file_scraping)

    dialogBuilder.setSingleChoiceItems(
        values, selectedIndex, ScraperModeClickListener(activity))

    dialogBuilder.setNegativeButton(R.string.scraper_mode_cancel, null)
    val dialog = dialogBuilder.show()
    CommonUtils.configureDialog(dialog, activity)
  }
}
