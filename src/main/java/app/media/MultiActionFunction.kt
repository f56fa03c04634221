/*
 * Bundles three unrelated callbacks behind one Function1, with the branch fixed when the object is
 * built. The staleness branch measures an entry's Timed date against a five-minute window. The
 * source branch either hands the picked source back to the caller or sends the user to storage
 * access or a status message. The second constructor builds the type-matching branch over a list
 * of type names.
 */
package app.media

import android.app.Activity
import android.content.Intent
import android.widget.Toast
import app.emby.EmbyItem
import app.media2.Timed
import app.mediaserver.ui.FilterOptions
import app.storage.AvailabilityState
import app.storage.ExternalStorageManager
import app.model.PlayerSource
import app.storage.StorageUiUtils
import com.melrelio.app.service.storage.ExternalStorageAccessActivity
import com.melrelio.app.ui.home.library.LibrarySourcePickerActivity

/**
 * action chooses the branch: 0 checks staleness, 1 handles a picked source, anything else matches
 * item types. target must have the type that branch casts to.
 */
class MultiActionFunction : Function1<Any, Any> {

    private val action: Int
    private val target: Any?

    constructor(action: Int, target: Any?) {
        this.action = action
        this.target = target
    }

    /**
     * Sets action to 2, so invoke compares each item's type against itemNames.
     */
    constructor(itemNames: List<String>, owner: FilterOptions) {
        action = 2
        target = itemNames
    }

    override fun invoke(item: Any): Any {
        when (action) {
            0 -> {
                val entry = item as Map.Entry<*, *>
                // 300000 ms is five minutes, so an entry stamped 299999 ms ago is not yet stale.
                return (System.currentTimeMillis() - (entry.value as Timed).date) >= 300000L
            }
            1 -> {
                val source = item as PlayerSource
                val activity = target as LibrarySourcePickerActivity
                val parser = ExternalStorageManager.getInstance(activity)
                // A source with no status yet counts as CHECKING, so an external one only gets the
                // status toast.
                val errorReason = parser.statusFlow.value[source.id] ?: AvailabilityState.CHECKING
                // Sources that are not external storage are returned at once; external ones only
                // when AVAILABLE.
                if (source.type != "external_storage" || errorReason == AvailabilityState.AVAILABLE) {
                    val result = Intent().putExtra("result_source_id", source.id)
                    activity.setResult(Activity.RESULT_OK, result)
                    activity.finish()
                } else {
                    // NEEDS_PERMISSION and UNREADABLE open the access screen, whose result comes
                    // back through resultLauncher; every other state only shows a toast.
                    if (errorReason != AvailabilityState.NEEDS_PERMISSION && errorReason != AvailabilityState.UNREADABLE) {
                        Toast.makeText(activity, activity.getString(StorageUiUtils.getStatusStringRes(errorReason)), Toast.LENGTH_LONG).show()
                    } else {
                        val intent = Intent(activity, ExternalStorageAccessActivity::class.java).putExtra("external_source_id", source.id)
                        activity.resultLauncher.launch(intent)
                    }
                }
                return Unit
            }
            else -> {
                val itemName = item as EmbyItem
                @Suppress("UNCHECKED_CAST")
                val itemNames = target as List<String>
                // The item's type against the wanted types, case-insensitive; an empty list gives false.
                return itemNames.any { it.equals(itemName.type, ignoreCase = true) }
            }
        }
    }
}
