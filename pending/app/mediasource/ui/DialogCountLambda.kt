/*
 * Shows the selected count against the total number of sources in the progress text and enables
 * the confirm button only when that count is above zero.
 */
package app.mediasource.ui

import androidx.appcompat.app.AlertDialog
import app.R
import app.databinding.ProgressBinding
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import kotlin.jvm.internal.Ref

class DialogCountLambda(
    private val binding: ProgressBinding,
    private val activity: MediaSourceManageActivity,
    private val sources: List<Any>,
    private val dialogRef: Ref.ObjectRef<AlertDialog?>
) : Function1<Int, Unit> {
    override fun invoke(count: Int) {
        binding.importProgressText.text = activity.getString(
            R.string.import_sources_progress, count, sources.size
        )
        // With 5 sources, a count of 0 disables confirm and a count of 2 enables it.
        dialogRef.element!!.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = count > 0
    }
}
