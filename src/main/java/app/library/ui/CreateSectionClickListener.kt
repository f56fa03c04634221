/*
 * Opens the section creation screen when the cloud folder list has at least one entry. Otherwise
 * it shows a short toast and stays on the current screen.
 */
package app.library.ui

import android.content.Intent
import android.os.Parcelable
import android.view.View
import android.widget.Toast
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import com.melrelio.app.ui.home.library.LibrarySectionCreateActivity

class CreateSectionClickListener(
    private val activity: MelreLioLibraryActivity,
) : View.OnClickListener {
    override fun onClick(view: View) {
        val folders = activity.cloudAdapter.currentList
        if (folders.isEmpty()) {
            Toast.makeText(activity, R.string.library_create_section_empty, Toast.LENGTH_SHORT).show()
            return
        }
        val intent =
                Intent(activity, LibrarySectionCreateActivity::class.java).apply {
                    // The preselected-folder extra is present but null; the cast picks the
                    // Parcelable overload of putExtra.
                    putExtra("extra_preselected_folder", null as Parcelable?)
                }
        activity.startActivity(intent)
    }
}
