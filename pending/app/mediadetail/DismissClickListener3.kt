/*
 * Dialog button listener that, for any button pressed, tells the activity's view model the prompt
 * is no longer shown.
 */
package app.mediadetail

import android.content.DialogInterface
import com.melrelio.app.ui.detail.MediaDetailActivity

internal class DismissClickListener3(private val activity: MediaDetailActivity) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        activity.viewModel.setPromptShown(false)
    }
}
