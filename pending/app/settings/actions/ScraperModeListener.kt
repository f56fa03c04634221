/*
 * Saves the scraper mode picked in a two-choice dialog to private preferences, closes the dialog
 * and refreshes the library list.
 */
package app.settings.actions

import android.content.Context
import android.content.DialogInterface

import com.melrelio.app.ui.home.settings.LibraryPreferenceActivity

import app.settings.actions.ScraperMode

class ScraperModeListener(val activity: LibraryPreferenceActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Only position 1 means filename-only; position 0 or any other index falls back to smart
        // mode.
        val mode = if (which == 1) ScraperMode.FILENAME_ONLY else ScraperMode.SMART
        activity.getSharedPreferences("library_preferences", Context.MODE_PRIVATE)
            .edit()
            .putString("scraper_mode", mode.name)
            .apply()
        dialog.dismiss()
        activity.populateLibraries()
    }
}
