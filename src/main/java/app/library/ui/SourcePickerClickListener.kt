/*
 * Handles a click by launching LibrarySourcePickerActivity through the creating activity's
 * folderPickerLauncher, so the result goes to whatever callback that launcher was registered with.
 */
package app.library.ui

import android.content.Intent
import android.view.View
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity
import com.melrelio.app.ui.home.library.LibrarySourcePickerActivity

class SourcePickerClickListener(private val activity: LibrarySectionCreateActivity) : View.OnClickListener {

    override fun onClick(view: View) {
        activity.folderPickerLauncher.launch(Intent(activity, LibrarySourcePickerActivity::class.java))
    }
}
