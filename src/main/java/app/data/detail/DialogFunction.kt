/*
 * Holds four single-argument callbacks chosen by caseIndex, each casting captured to the object it
 * drives. Case 0 is the source-center lambda that MagnifierFunction hands to the magnifier. Case 1
 * renders a DetailLoadState on a MediaDetailActivity by toggling its progress and content views.
 * On error it also replaces any open dialog with a retry dialog, which is stored in the activity's
 * dialog field. Case 2 handles removing a MediaItem from a poster wall. The default case turns a
 * HiddenStateBase into a toast on a MediaServerContentFragment and then clears the view model's
 * error message.
 */
package app.data.detail

import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import app.catalog2.DetailLoadState
import app.catalog2.LoadError
import app.catalog2.Loaded
import app.catalog2.Loading
import app.mediadetail.DialogDismissListener
import app.data.model.MediaItem
import app.home.RouteDispatcher
import app.mediaserver.ui.ErrorMessageState
import app.mediaserver.ui.HiddenStateBase
import app.mediaserver.ui.HiddenStateSingleton
import app.mediaserver.ui.MediaDialogs
import app.mediaserver.ui.isRemovable
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment

/** One-argument lambda bodies, picked by [caseIndex]. */
class DialogFunction(
    val caseIndex: Int,
    val captured: Any?
) : Function1<Any?, Any?> {

    override fun invoke(p0: Any?): Any? {
        when (caseIndex) {
            0 -> {
                val density = p0 as Density
                // The Density receiver is not used. The Offset comes straight from the captured
                // provider, and a non-Offset result throws.
                return (captured as Function0<*>).invoke() as Offset
            }
            1 -> {
                val mediaDetailState = p0 as DetailLoadState
                val mediaDetailActivity = captured as MediaDetailActivity
                // Both the loading and loaded states dismiss any dialog left open by an earlier
                // error.
                if (mediaDetailState is Loading) {
                    val alertDialog = mediaDetailActivity.dialog
                    if (alertDialog != null) {
                        alertDialog.dismiss()
                    }
                    // 0 is View.VISIBLE and 8 is View.GONE.
                    mediaDetailActivity.binding.loadingProgress.setVisibility(0)
                    mediaDetailActivity.binding.contentContainer.setVisibility(8)
                } else if (mediaDetailState is Loaded) {
                    val alertDialog2 = mediaDetailActivity.dialog
                    if (alertDialog2 != null) {
                        alertDialog2.dismiss()
                    }
                    mediaDetailActivity.binding.loadingProgress.setVisibility(8)
                    mediaDetailActivity.binding.contentContainer.setVisibility(0)
                    // The load time is recorded in lastClickTime before applyPendingScroll runs.
                    mediaDetailActivity.lastClickTime = System.currentTimeMillis()
                    mediaDetailActivity.applyPendingScroll()
                } else {
                    if (mediaDetailState !is LoadError) {
                        throw NoWhenBranchMatchedException()
                    }
                    // autoPlay is cleared even when the activity is finishing and no dialog ends
                    // up being shown.
                    mediaDetailActivity.autoPlay = false
                    val errorResult = mediaDetailState
                    mediaDetailActivity.binding.loadingProgress.setVisibility(8)
                    mediaDetailActivity.binding.contentContainer.setVisibility(0)
                    // The dialog is only built while the activity is neither finishing nor
                    // destroyed. The content view is made visible either way.
                    if (!mediaDetailActivity.isFinishing() && !mediaDetailActivity.isDestroyed()) {
                        val alertDialog3 = mediaDetailActivity.dialog
                        if (alertDialog3 != null) {
                            alertDialog3.dismiss()
                        }
                        val builder = AlertDialog.Builder(mediaDetailActivity)
                        builder.setTitle(errorResult.title)
                        builder.setMessage(errorResult.message)
                        builder.setNegativeButton(R.string.cancel, null)
                        // Cancel only closes the dialog. Retry loads the item again.
                        builder.setPositiveButton(R.string.retry) { _, _ -> mediaDetailActivity.reload() }
                        val alertDialogCreate = builder.create()
                        // DialogDismissListener receives both the activity and this specific
                        // dialog.
                        alertDialogCreate.setOnDismissListener(DialogDismissListener(mediaDetailActivity, alertDialogCreate))
                        alertDialogCreate.show()
                        // The dialog is stored after show() so that a later state change can
                        // dismiss it.
                        mediaDetailActivity.dialog = alertDialogCreate
                    }
                }
                return Unit
            }
            2 -> {
                val mediaItem = p0 as MediaItem
                val homeLibraryPosterWallFragment = captured as HomeLibraryPosterWallFragment
                // Items that isRemovable rejects get a short toast instead of a confirmation
                // dialog.
                if (!isRemovable(mediaItem)) {
                    Toast.makeText(homeLibraryPosterWallFragment.requireContext(), R.string.media_server_remove_unsupported, 0).show()
                } else {
                    val context = homeLibraryPosterWallFragment.requireContext()
                    // MediaDialogs handles the confirmation, and its callback value is passed to
                    // RouteDispatcher case 0, built for this same fragment.
                    MediaDialogs.showRemoveDialog(context, mediaItem) { RouteDispatcher(0, homeLibraryPosterWallFragment)(it) }
                }
                return Unit
            }
            else -> {
                val hiddenStateBase = p0 as HiddenStateBase?
                val mediaServerContentFragment = captured as MediaServerContentFragment
                // The downloaded singleton maps to a fixed string, ErrorMessageState to its own
                // message, and null to no toast. Any other subtype throws.
                val string: String? = if (hiddenStateBase == HiddenStateSingleton.INSTANCE) {
                    mediaServerContentFragment.getString(R.string.media_server_downloaded)
                } else if (hiddenStateBase is ErrorMessageState) {
                    hiddenStateBase.message
                } else {
                    if (hiddenStateBase != null) {
                        throw NoWhenBranchMatchedException()
                    }
                    null
                }
                // If the resolved string is null, nothing is shown and errorMessage is left
                // unchanged.
                if (string != null) {
                    Toast.makeText(mediaServerContentFragment.requireContext(), string, 0).show()
                    mediaServerContentFragment.viewModel.errorMessage.value = null
                }
                return Unit
            }
        }
    }
}
