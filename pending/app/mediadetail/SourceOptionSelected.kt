/*
 * Handles a pick in a source-options bottom sheet: it marks the option as selected in the adapter,
 * blocks cancelling of the dialog, then launches SelectSourceCoroutine in the activity's
 * lifecycleScope with the option, dialog, view model and position.
 */
package app.mediadetail

import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melrelio.app.ui.detail.MediaDetailActivity

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

import kotlinx.coroutines.launch

class SourceOptionSelected(
    val sourceAdapterRef: Ref.ObjectRef<Any?>,
    val dialog: BottomSheetDialog,
    val activity: MediaDetailActivity,
    val downloadOptions: CatalogMediaDetailViewModel,
    val position: Int,
) : Function1<Any?, Unit> {

    override fun invoke(option: Any?) {
        option as CatalogPlaybackOption
        // The adapter is read from the shared ref at click time, so it must be assigned by then or
        // the cast throws.
        val adapter = sourceAdapterRef.element as SourceOptionAdapter
        adapter.selectedId = option.id
        adapter.notifyDataSetChanged()
        dialog.setCancelable(false)
        activity.lifecycleScope.launch(
            block = SelectSourceCoroutine(
                activity,
                option,
                dialog,
                downloadOptions,
                position,
                null,
            ),
        )
    }
}
