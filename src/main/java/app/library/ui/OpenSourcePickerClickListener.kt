/*
 * Launches the source picker through the activity's folder picker launcher, so the picked folders
 * return to that launcher's result callback rather than to this listener.
 */
package app.library.ui

import android.content.Intent
import android.view.View
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity
import com.melrelio.app.ui.home.library.LibrarySourcePickerActivity

class OpenSourcePickerClickListener(private val activity: LibrarySectionCreateActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        Intent(activity, LibrarySourcePickerActivity::class.java).let { intent -> activity.folderPickerLauncher.launch(intent) }
    }
}
