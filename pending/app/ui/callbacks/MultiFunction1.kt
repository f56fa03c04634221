/*
 * Dispatches on kind to one of three unrelated callbacks. The first is a Density-receiver adapter
 * around an Offset provider. The second maps media detail screen events to loading, content and
 * error UI on MediaDetailActivity. The third handles a poster-wall click by opening an action bar
 * for supported media or showing a toast. The type of the captured target depends on kind, so a
 * mismatched pair fails with a ClassCastException on invoke.
 */
package app.ui.callbacks

import android.content.Context
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.fragment.app.Fragment
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import app.mediadetail.LoadedEvent
import app.mediadetail.ErrorEvent
import app.mediadetail.LoadingEvent
import app.mediadetail.ScreenEvent
import app.mediadetail.PositiveClickListener
import app.mediadetail.DialogDismissListener
import app.media.model.ShapeDetails
import app.feed.ActionBarHost
import app.feed.MediaSupport
import app.library.ui.MediaSelectionHandler

class MultiFunction1 : Function1<Any?, Any?> {
    /**
     * 0 and 1 pick explicit branches, and any other value takes the media click branch.
     */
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
                (p1 as Density)
                // The Density argument is cast but unused, and the result comes only from the
                // captured provider.
                return ((captured as Function0<*>).invoke() as Offset)
            }
            1 -> {
                val event = p1 as ScreenEvent?
                val activity: MediaDetailActivity = (captured as MediaDetailActivity)

                // In both the loading and the loaded state, any open dialog is dismissed so an
                // earlier error dialog does not stay over the new state.
                if (event is LoadingEvent) {

                    activity.dialog?.dismiss()
                    activity.binding.loading.setVisibility(View.VISIBLE)
                    activity.binding.backdrop.setVisibility(View.GONE)

                } else if (event is LoadedEvent) {

                    activity.dialog?.dismiss()
                    activity.binding.loading.setVisibility(View.GONE)
                    activity.binding.backdrop.setVisibility(View.VISIBLE)
                    // The load time is recorded before onMediaLoaded runs, so it is already set
                    // during that call.
                    activity.loadedAtMillis = System.currentTimeMillis()
                    activity.onMediaLoaded()

                } else if (event is ErrorEvent) {

                    activity.isLoading = false
                    val errorEvent: ErrorEvent = event
                    activity.binding.loading.setVisibility(View.GONE)
                    activity.binding.backdrop.setVisibility(View.VISIBLE)
                    // No dialog is built for an activity that is finishing or destroyed, but the
                    // loading and backdrop views are still updated above.
                    if (!activity.isFinishing && !activity.isDestroyed) {

                        activity.dialog?.dismiss()

                        val builder = AlertDialog.Builder(activity)
                        builder.setTitle(errorEvent.title)
                        builder.setMessage(errorEvent.message)
                        builder.setNegativeButton(R.string.dialog_cancel, null)
                        builder.setPositiveButton(R.string.dialog_ok, PositiveClickListener(activity))
                        val dialog = builder.create()
                        // The previous dialog is dismissed first and the new one is stored
                        // afterwards, so activity.dialog only refers to the latest error dialog.
                        dialog.setOnDismissListener(DialogDismissListener(activity, dialog))
                        dialog.show()
                        activity.dialog = dialog
                    }

                } else {
                    // A null event, or a ScreenEvent of any other subtype, ends here with an
                    // exception.
                    throw NoWhenBranchMatchedException()
                }
                return Unit
            }
            else -> {
                val media = p1 as ShapeDetails
                val homeLibraryPosterWallFragment: Fragment = captured as HomeLibraryPosterWallFragment

                // Unsupported media gets only a short toast, while supported media opens the
                // action bar with a selection handler bound to this fragment.
                if (!MediaSupport.isSupported(media)) {
                    Toast.makeText(homeLibraryPosterWallFragment.requireContext(), R.string.support_play_locally, Toast.LENGTH_SHORT).show()
                } else {

                    val context: Context = homeLibraryPosterWallFragment.requireContext()
                    ActionBarHost.show(context, media, MediaSelectionHandler(0, homeLibraryPosterWallFragment))
                }
                return Unit
            }
        }
    }
}
