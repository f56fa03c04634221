/*
 * Click handler with two behaviours chosen by kind: 0 sets a Boolean MutableState to false, and
 * any other value treats target as the IPTV edit screen and submits its form. Submission checks
 * the name, then either a file or a URL depending on fileMode, and writes the first failing
 * check's message into the error view. A valid form goes down one of two coroutine paths on the
 * activity's lifecycle scope, chosen by whether the launching intent has a "source" extra.
 */
package app.review

import android.view.View
import androidx.compose.runtime.MutableState
import androidx.lifecycle.lifecycleScope
import app.data.store.ConnectingPhase
import app.data.store.DonePhase
import app.data.store.CheckProgress
import app.iptv.ui.IptvEditSubmitJob
import app.iptv.ui.SaveChannelTask
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvEditActivity
import kotlinx.coroutines.launch
import java.util.concurrent.atomic.AtomicReference

class IptvSubmitClick(private val kind: Int, private val target: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> (target as MutableState<Boolean>).value = false
            else -> {
                val page = target as IptvEditActivity
                // resultPending is set before either job starts, so repeated clicks during a
                // submission return here.
                if (page.resultPending) return
                if (page.name.text.isBlank()) {
                    page.error.setText(R.string.iptv_edit_error_name)
                    return
                }
                // In file mode, either a selected file or a file URI is enough.
                if (page.fileMode && page.selectedFile == null && page.fileUri == null) {
                    page.error.setText(R.string.iptv_edit_error_file)
                    return
                }
                if (!page.fileMode && page.url.text.isBlank()) {
                    page.error.setText(R.string.iptv_edit_error_url)
                    return
                }
                if (page.intent.getStringExtra("source") != null) {
                    page.resultPending = true
                    page.submit.isEnabled = false
                    page.progressBar.visibility = View.VISIBLE
                    page.busyShade.visibility = View.VISIBLE
                    page.error.text = ""
                    page.lifecycleScope.launch {
                        SaveChannelTask(page).run()
                    }
                } else {
                    page.resultPending = true
                    page.submit.isEnabled = false
                    page.error.text = ""
                    val withEpg = page.check.isChecked
                    val resultRef = AtomicReference<CheckProgress?>()
                    // The starting phase follows the check box: ConnectingPhase when checked,
                    // DonePhase otherwise. The launched job is kept in page.job.
                    page.setPhase(
                        if (withEpg) ConnectingPhase.INSTANCE else DonePhase.INSTANCE,
                    )
                    page.job = page.lifecycleScope.launch {
                        IptvEditSubmitJob(page, withEpg, resultRef).run()
                    }
                }
            }
        }
    }
}
