/*
 * Runs one of two screen actions chosen by an integer. Code 0 closes the library screen. Any other
 * code opens the IPTV edit screen's document picker for all MIME types.
 */
package app.library.ui

import android.content.ActivityNotFoundException
import androidx.appcompat.app.AppCompatActivity
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import com.melrelio.app.ui.iptv.IptvEditActivity

class ActivityAction(
    private val activity: AppCompatActivity,
    private val action: Int,
) : () -> Unit {
    override fun invoke() {
        // Action 0 expects a MelreLioLibraryActivity and any other value expects an
        // IptvEditActivity. A mismatched activity fails the cast.
        when (action) {
            0 -> {
                val libraryActivity = activity as MelreLioLibraryActivity
                libraryActivity.finish()
            }
            else -> {
                val iptvActivity = activity as IptvEditActivity
                try {
                    iptvActivity.filePicker.launch(arrayOf("*/*"))
                } catch (e: ActivityNotFoundException) {
                    iptvActivity.error.setText(R.string.iptv_edit_file_picker_unavailable)
                }
            }
        }
    }
}
