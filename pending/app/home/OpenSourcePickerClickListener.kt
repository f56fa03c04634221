/*
 * Opens LibrarySourcePickerActivity through the activity's folderPicker launcher, so the chosen
 * folders come back to whatever callback that launcher was registered with.
 */
package app.home

import android.content.Intent
import android.view.View
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity
import com.melrelio.app.ui.home.library.LibrarySourcePickerActivity

class OpenSourcePickerClickListener(private val activity: LibrarySectionCreateActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val intent = Intent(activity, LibrarySourcePickerActivity::class.java)
        activity.folderPicker.launch(intent)
    }
}
