/*
 * Either places every captured Placeable at the layout origin or shows a one-time toast for the
 * message in MediaDetailActivity's view model.
 */
package app.ui.callbacks

import android.widget.Toast
import androidx.compose.ui.layout.Placeable
import com.melrelio.app.ui.detail.MediaDetailActivity
import app.catalog2.MediaDetailViewModel

class PlacementOrToastHandler : Function1<Any?, Any?> {
    val kind: Int
    val target: Any?

    constructor(kind: Int, target: Any?) {
        this.kind = kind
        this.target = target
    }

    override fun invoke(p1: Any?): Any? {
        val captured = this.target
        when (this.kind) {
            0 -> {
                val placementScope = p1 as Placeable.PlacementScope
                val count = (captured as ArrayList<Placeable>).size
                var i = 0
                // Each child goes at (0, 0) in list order, so all children overlap at the top-left
                // corner.
                while (i < count) {
                    val read = (captured)[i]
                    with(placementScope) { read.place(0, 0) }
                    i += 1
                }
                return Unit
            }
            else -> {
                val message = p1 as String?

                if (message != null) {
                    val activity: MediaDetailActivity = captured as MediaDetailActivity
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                    val viewModel: MediaDetailViewModel<*, *, *> = activity.viewModel
                    val wRef = viewModel.toastMessage
                    // The message is set back to null after it is shown, so a null value,
                    // including this cleared one, shows nothing.
                    wRef.value = null
                }
                return Unit
            }
        }
    }
}
