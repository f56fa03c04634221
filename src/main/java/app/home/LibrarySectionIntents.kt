/*
 * Builds the Intent that opens LibrarySectionCreateActivity, carrying an optional folder under
 * "extra_preselected_folder"; folder may be null.
 */
package app.home

import android.content.Context
import android.content.Intent
import app.util.FolderEntry
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity

object LibrarySectionIntents {
    fun newIntent(context: Context, folder: FolderEntry?): Intent {
        return Intent(context, LibrarySectionCreateActivity::class.java).putExtra("extra_preselected_folder", folder)
    }
}
