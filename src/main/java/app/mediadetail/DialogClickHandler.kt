/*
 * Click listener that either opens a single-choice episode dialog on the activity (kind 0) or, for
 * any other kind, runs target as a plain function.
 */
package app.mediadetail

import android.view.View
import androidx.appcompat.app.AlertDialog
import com.melrelio.app.ui.detail.MediaDetailActivity

internal class DialogClickHandler(
    private val kind: Int,
    private val target: Any?,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                val s = target as MediaDetailActivity
                // A null episode list becomes empty, so the dialog then shows no entries.
                val eps = s.viewModel.episodes.value.orEmpty()
                AlertDialog.Builder(s)
                    .setSingleChoiceItems(
                        eps.map { s.labelFor(it) }.toTypedArray(),
                        eps.indexOf(s.viewModel.episode.value),
                        ItemChoiceListener(s)
                    )
                    .show()
            }

            else -> {
                // The cast is unchecked, so a wrong target type fails only when it is invoked.
                val job = target as () -> Unit
                job.invoke()
            }
        }
    }
}
