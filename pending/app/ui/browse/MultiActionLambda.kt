/*
 * One Function1 whose behaviour is chosen by arity, with target cast to a different type in each
 * branch. A mismatched arity and target therefore fails with ClassCastException only when the
 * function is invoked. Arity 0 tests whether a TextView shows the toolbar's title and is not
 * tagged "hm_navigation". Arity 1 draws the content and then a circular outline. Arity 2 asks to
 * confirm the storage clear and resets the selection flags. Any other arity stores the given
 * LayoutCoordinates in a MutableState.
 */
package app.ui.browse

import android.widget.TextView

import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.unit.dp

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.common.HMToolbar
import com.melrelio.app.ui.home.settings.StorageManagementActivity

import app.home2.AppColors
import app.debug.StorageClearListener

class MultiActionLambda(
    private val arity: Int,
    private val target: Any?
) : Function1<Any?, Any>
{
    override fun invoke(p: Any?): Any =
        when (arity)
        {
            0 ->
                (p as TextView).let { view ->
                    view.tag != "hm_navigation" && view.text == (target as HMToolbar).title
                }
            1 ->
                (p as ContentDrawScope).let { scope ->
                    scope.drawContent()

                    val colors = target as AppColors
                    val minDimension = scope.size.minDimension
                    val stroke = Stroke(width = with(scope) { 2.dp.toPx() })

                    // The radius is half the smaller side, so a 48×40 px area gets a 20 px circle
                    // centred in it, stroked 2 dp wide in the outline colour.
                    scope.drawCircle(
                        color = colors.outline,
                        radius = minDimension / 2,
                        style = stroke
                    )
                    Unit
                }
            2 -> {
                // Only a true value acts. Null and false leave the dialog and the flags untouched.
                if (p as Boolean? == true) {
                    val activity = target as StorageManagementActivity
                    MaterialAlertDialogBuilder(activity).apply {
                        setTitle(R.string.clear_folder)
                        setMessage(R.string.cached_storage_and_settings)
                        setPositiveButton(
                            R.string.clear, StorageClearListener(activity)
                        )
                        // A button with a null listener just dismisses the dialog.
                        setNegativeButton(2131886419, null)
                    }.show()

                    // Reset every selection after asking for confirmation
                    val viewModel = activity.viewModel
                    // show() returns at once, so these flags are cleared while the dialog is still
                    // open, before either button is pressed.
                    viewModel.postersSelected.value = false
                    viewModel.thumbnailsSelected.value = false
                    viewModel.imageCacheSelected.value = false
                    viewModel.videoCacheSelected.value = false
                    viewModel.subtitlesSelected.value = false
                    viewModel.metadataSelected.value = false
                    viewModel.watchHistorySelected.value = false
                    viewModel.searchHistorySelected.value = false
                    viewModel.favoritesSelected.value = false
                    viewModel.downloadsSelected.value = false
                    viewModel.logsSelected.value = false
                    viewModel.databaseSelected.value = false
                    viewModel.settingsSelected.value = false
                }
                Unit
            }
            else -> {
                (target as MutableState<LayoutCoordinates?>).value = p as LayoutCoordinates?
                Unit
            }
        }
}
