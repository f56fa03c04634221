/*
 * Function0 adapter whose kind selects the action: refresh a HomeLibraryPosterWallFragment, clear
 * a Compose MutableState, or open a document picker in IptvEditActivity.
 */
package app.home

import android.content.ActivityNotFoundException
import androidx.compose.runtime.MutableState
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import com.melrelio.app.ui.iptv.IptvEditActivity

class ZeroArgDispatcher(private val kind: Int, private val target: Any) : Function0<Any> {
    override fun invoke(): Any {
        when (kind) {
            0 -> (target as HomeLibraryPosterWallFragment).refresh()
            1 -> {
                @Suppress("UNCHECKED_CAST")
                (target as MutableState<Any?>).value = null
            }
            else -> {
                val target = target as IptvEditActivity
                try {
                    target.openDocumentLauncher.launch(arrayOf("*/*"))
                } catch (e: ActivityNotFoundException) {
                    target.error.setText(R.string.file_picker_unavailable)
                }
            }
        }
        return Unit
    }
}
