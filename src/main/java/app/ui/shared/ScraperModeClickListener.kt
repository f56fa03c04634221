/*
 * Handles a choice in the scraper mode dialog. It saves the chosen mode's name under scraper_mode,
 * closes the dialog and has the activity repopulate its libraries.
 */
package app.ui.shared

import android.content.Context
import android.content.DialogInterface
import androidx.core.content.edit
import app.analytics.ScraperMode
import com.melrelio.app.ui.home.settings.LibraryPreferenceActivity

class ScraperModeClickListener(private val activity: LibraryPreferenceActivity) :
    DialogInterface.OnClickListener {

    override fun onClick(di: DialogInterface, i: Int) {

        // Index 1 maps to FILENAME_ONLY and any other index to SMART, matching the order of values
        // in ScraperModeDialog.
        val selected =
            if (i == 1) ScraperMode.FILENAME_ONLY else ScraperMode.SMART

        activity
            .getSharedPreferences("library_preferences", Context.MODE_PRIVATE)
            .edit {
                putString("scraper_mode", selected.name)
            }

        di.dismiss()
        activity.populateLibraries()
    }
}
