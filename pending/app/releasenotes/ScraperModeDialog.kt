/*
 * Shows a single-choice dialog for the recognition engine with the stored scraper mode
 * preselected, then tints the dialog buttons. The mode name comes from the library_preferences
 * file, and a missing or unrecognised name falls back to SMART. Picking an item is handled by
 * DisplayModeSelectedListener, while Cancel only closes the dialog.
 */
package app.releasenotes

import android.content.Context
import app.analytics.ScraperMode
import app.ui.listeners.DialogButtonTint
import app.ui.listeners.StyledAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.LibraryPreferenceActivity

internal class ScraperModeDialog(
  private val activity: LibraryPreferenceActivity,
) : () -> Unit {
  override fun invoke() {
    val items = arrayOf<CharSequence>(
      activity.getString(R.string.SmartScrapingMode),
      activity.getString(R.string.SmartScrapingModeDesc),
    )

    val currentChoice = activity.getSharedPreferences("library_preferences", Context.MODE_PRIVATE)
    val activeMode = currentChoice.getString("scraper_mode", null)?.let { name -> ScraperMode.entries.firstOrNull { it.name == name } } ?: ScraperMode.SMART
    // This when must name every ScraperMode entry, and each index here is the position of the
    // preselected row in items.
    val checkedItem = when (activeMode) {
      ScraperMode.SMART -> 0
      ScraperMode.CLOUD -> 1
    }

    val dialog = StyledAlertDialogBuilder(activity, 0)
      .setTitle(R.string.AiRecognitionEngine)
      .setSingleChoiceItems(items, checkedItem, DisplayModeSelectedListener(activity))
      .setNegativeButton(R.string.Cancel, null)
      .show()

    DialogButtonTint.tintDialogButtons(dialog, activity)
  }
}
