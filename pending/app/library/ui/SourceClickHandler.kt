/*
 * A single function object whose behaviour depends on kind. Kind 0 handles a tap on a PlayerSource
 * in the source picker. Any other kind passes target and the argument to BorderModifierNode.a and
 * returns its result. For kind 0, the source's entry in ExternalStorageManager's status flow
 * decides between three outcomes: returning the id to the caller, launching the storage-access
 * screen through pickerLauncher, or showing a status toast.
 */
package app.library.ui

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.BorderModifierNode
import androidx.compose.ui.draw.CacheDrawScope
import app.model.PlayerSource
import app.storage.AvailabilityState
import app.storage.ExternalStorageManager
import app.storage.StorageUiUtils
import com.melrelio.app.service.storage.ExternalStorageAccessActivity
import com.melrelio.app.ui.home.library.LibrarySourcePickerActivity

/** Click handler for source-picker adapter items; other kinds run the border node's draw callback. */
internal class SourceClickHandler(
    private val kind: Int,
    target: Any?,
) : (Any?) -> Any {
    private val target = target
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val source = p1 as PlayerSource
                val activity = target as LibrarySourcePickerActivity
                // A source missing from the status map counts as CHECKING, so an external source
                // with no entry gets the status toast instead of being picked.
                val searchIndex = ExternalStorageManager.getInstance(activity).statusFlow.value[source.id]
                    ?: AvailabilityState.CHECKING
                val isExternal = source.type == "external_storage"
                val sourceId = source.id
                // Non-external sources are returned whatever their status; external ones are
                // returned only when AVAILABLE.
                if (isExternal && searchIndex != AvailabilityState.AVAILABLE) {
                    // Statuses the user can resolve by granting access open the access screen with
                    // the source id. Any other status, such as CHECKING, is only explained in a
                    // long toast.
                    if (searchIndex == AvailabilityState.NEEDS_PERMISSION || searchIndex == AvailabilityState.UNREADABLE) {
                        activity.pickerLauncher.launch(
                            Intent(activity, ExternalStorageAccessActivity::class.java)
                                .putExtra("external_source_id", sourceId)
                        )
                    } else {
                        Toast.makeText(
                            activity,
                            activity.getString(StorageUiUtils.getStatusStringRes(searchIndex)),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                } else {
                    activity.setResult(Activity.RESULT_OK, Intent().putExtra("result_source_id", sourceId))
                    activity.finish()
                }
                // Kind 0 always returns Unit, because the function type requires an Any result.
                return kotlin.Unit
            }

            else -> {
                return BorderModifierNode.a(target as BorderModifierNode, p1 as CacheDrawScope)
            }
        }
    }
}
