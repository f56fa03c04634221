/*
 * Dispatches a tap in a source's options dialog by the label at that position, not by its index,
 * so the options list can hold any subset of labels in any order.
 */
package app.home.library

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.model.PlayerSource
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import kotlinx.coroutines.launch

class OptionsDialogClickListener(
    private val options: ArrayList<String>,
    private val activity: MelreLioLibraryActivity,
    private val section: PlayerSource
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // The label is compared with the localized settings and delete strings. A label matching
        // neither does nothing, and an index past the end of options throws.
        when (options[which]) {
            activity.getString(R.string.settings) -> {
                activity.openSourceSettings(section)
            }
            activity.getString(R.string.delete) -> {
                // ContentScreen runs on the lifecycle scope and is cancelled along with the
                // activity.
                activity.lifecycleScope.launch {
                    ContentScreen(section, activity)
                }
            }
        }
    }
}
