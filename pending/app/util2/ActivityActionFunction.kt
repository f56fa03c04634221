/*
 * Runs one of three activity actions, picked by kind, when invoked as a no-argument function.
 * Kinds other than 0 cast the activity to a specific screen, so a mismatched pairing throws
 * ClassCastException.
 */
package app.util2

import android.content.ActivityNotFoundException
import androidx.activity.ComponentActivity
import androidx.fragment.app.FragmentActivity
import com.melrelio.app.R
import com.melrelio.app.ui.iptv.IptvEditActivity
import com.melrelio.app.ui.player.PlayerActivity

/**
 * Function0 shared by several activity actions; [kind] selects which one runs.
 */
class ActivityActionFunction(val activity: FragmentActivity, val kind: Int) : () -> Any? {
    override fun invoke(): Any? = when (kind) {
        0 -> ComponentActivity.b(activity)
        1 -> {
            val i = PlayerActivity.DEFAULT_FLAGS
            (activity as PlayerActivity).showDanmuSelection()
            Unit
        }
        else -> {
            val iptvActivity = activity as IptvEditActivity
            val i = IptvEditActivity.zero
            // Any MIME type is accepted; when no app can handle the open-document request, the
            // error view shows the no-file-manager message instead.
            try { iptvActivity.openDocumentLauncher.launch(arrayOf("*/*")) } catch (e: ActivityNotFoundException) { iptvActivity.error.setText(R.string.iptv_no_file_manager) }
            Unit
        }
    }
}
