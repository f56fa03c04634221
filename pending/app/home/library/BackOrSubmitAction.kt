/*
 * One function object serves two screens, chosen by kind. For the folder picker it goes back one
 * path segment, or closes the screen once it reaches the minimum depth. For the IPTV edit screen
 * it validates the form and then starts a save. Validation stops at the first failing check and
 * shows that check's message in the error view.
 */
package app.home.library

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import app.data.playlist.CheckedOption
import app.data.playlist.UncheckedOption
import app.iptv.ui.ConnectSourceCoroutine
import app.iptv.ui.SaveChannelCoroutine
import com.melrelio.app.R
import com.melrelio.app.ui.home.library.LibraryFolderPickerActivity
import com.melrelio.app.ui.iptv.IptvEditActivity
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.launch

/**
 * Unified back/submit handler.
 * [kind] 0 = LibraryFolderPickerActivity (back navigation)
 * [kind] any other value = IptvEditActivity (submit)
 */
class BackOrSubmitAction(
    private val activity: AppCompatActivity,
    private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
                // A kind that does not match the activity's actual type throws ClassCastException;
                // the cast in the other branch behaves the same way.
                val a = activity as LibraryFolderPickerActivity
                // For example, with 4 segments and a minimum depth of 2, the path is trimmed to 3
                // segments. Once it is down to 2, the next call closes the screen.
                if (a.pathSegments.size <= a.minPathDepth()) a.finish()
                else a.trimPathTo(a.pathSegments.size - 1)
            }
            else -> {
                val a = activity as IptvEditActivity
                when {
                    // Repeat taps are ignored while a save runs, because isSubmitting is set
                    // before either coroutine is launched.
                    a.isSubmitting -> return
                    a.name.text.isBlank() -> a.error.setText(R.string.incorrect_title)
                    // In source-picking mode, either a selected source or a selected file is
                    // enough to pass.
                    a.pickFromSource && a.selectedSource == null && a.selectedFile == null -> a.error.setText(R.string.error_source_not_selected)
                    !a.pickFromSource && a.url.text.isBlank() -> a.error.setText(R.string.incorrect_uri)
                    else -> {
                        // Without a source extra, ConnectSourceCoroutine handles the save. With
                        // one, SaveChannelCoroutine does, and the busy views are shown first.
                        if (a.intent.getStringExtra("source") == null) {
                            a.isSubmitting = true
                            a.submit.isEnabled = false
                            a.error.text = ""
                            // The checkbox value is read once here, so toggling it later does not
                            // change what this save uses.
                            val isDrmProtected = a.check.isChecked
                            // The reference starts empty and is shared with
                            // ConnectSourceCoroutine.
                            val drmEnforcementState = AtomicReference<Any>()
                            a.updateCheckState(if (isDrmProtected) CheckedOption else UncheckedOption)
                            // This Job is kept in saveJob, whereas the launch in the other branch
                            // is not stored.
                            a.saveJob = a.lifecycleScope.launch {
                                ConnectSourceCoroutine(a, isDrmProtected, drmEnforcementState)
                            }
                        } else {
                            a.isSubmitting = true
                            a.submit.isEnabled = false
                            a.busy.visibility = View.VISIBLE
                            a.busyShade.visibility = View.VISIBLE
                            a.error.text = ""
                            a.lifecycleScope.launch { SaveChannelCoroutine(a) }
                        }
                    }
                }
            }
        }
    }
}
