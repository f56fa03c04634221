/*
 * Handles a pick from the source sheet. It records the picked option's id in the shared source
 * adapter and redraws that adapter. It then locks the sheet and launches CatalogPickerAction in
 * the activity's lifecycle scope with the option, the sheet, the view model and the selected
 * index.
 */
package app.catalog2

import app.mediadetail.CatalogMediaDetailViewModel
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.melrelio.app.ui.detail.MediaDetailActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

/**
 * Called when a source option is picked: marks it selected in the adapter,
 * keeps the sheet from being cancelled and launches [CatalogPickerAction] for it.
 */
class SourceOptionSelectedHandler(
    private val sourceAdapterRef: Ref.ObjectRef<SourceAdapter>,
    private val bottomSheet: BottomSheetDialog,
    private val activity: MediaDetailActivity,
    private val sourceSelector: CatalogMediaDetailViewModel,
    private val selectedIndex: Int,
) : (CatalogPlaybackOption) -> Unit {
    override fun invoke(option: CatalogPlaybackOption) {
        // The ref must be filled before any pick arrives. If it is still null, the exception
        // raised mimics an uninitialized lateinit property.
        val adapter = sourceAdapterRef.element
            ?: throw UninitializedPropertyAccessException("lateinit property sourceAdapter has not been initialized")
        adapter.selectedId = option.id
        adapter.notifyDataSetChanged()
        bottomSheet.setCancelable(false)
        // The launched work is tied to the activity's lifecycle and is cancelled when the activity
        // is destroyed.
        activity.lifecycleScope.launch(
            block = CatalogPickerAction(
                activity,
                option,
                bottomSheet,
                sourceSelector,
                selectedIndex,
            ),
        )
    }
}
