/*
 * A one-argument callback that, depending on kind, stores a new text selection in captured state,
 * sets a semantics content description to a captured string, or handles a media item click in
 * MediaServerContentFragment.
 */
package app.ui.callbacks

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.text.selection.Selection
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import com.melrelio.app.R
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment
import app.media.model.ShapeDetails
import app.feed.ActionBarHost
import app.feed.MediaActionLauncher
import app.feed.MediaSupport

class SelectionAndMediaCallback : Function1<Any?, Any?> {
    /**
     * 0 and 1 pick the selection and description branches, and every other value reaches the media
     * branch.
     */
    val kind: Int
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    override fun invoke(p1: Any?): Any? {
        when (this.kind) {
            // Null is accepted here and clears the stored selection.
            0 -> {
                (this.target as MutableState<Selection?>).value = (p1 as Selection?)
                return Unit
            }
            1 -> {
                (p1 as SemanticsPropertyReceiver).contentDescription = (this.target as String)
                return Unit
            }
            else -> {
                val media = p1 as ShapeDetails
                val fragment = this.target as MediaServerContentFragment
                // Unsupported media gets only a short toast, while supported media opens the
                // action bar with a MediaActionLauncher for this fragment.
                if (!MediaSupport.isSupported(media)) {
                    Toast.makeText(fragment.requireContext(), R.string.support_play_locally, Toast.LENGTH_SHORT).show()
                } else {
                    val reqContext: Context = fragment.requireContext()
                    ActionBarHost.show(reqContext, media, MediaActionLauncher(fragment))
                }
                return Unit
            }
        }
    }
}
