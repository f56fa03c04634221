package app.ui.compose

import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.melrelio.app.R
import androidx.appcompat.app.AppCompatActivity
import kotlinx.coroutines.launch

/**
 * The server list's delete action: asks first, then removes the card's media source with
 * [RemoveMediaSourceAction] in the activity's lifecycle scope.
 */
class ServerRefreshHandler(
    private val activity: AppCompatActivity,
) : (MediaServerCardState) -> Unit {
    override fun invoke(server: MediaServerCardState) {
        MaterialAlertDialogBuilder(activity)
            .setMessage(activity.getString(R.string.confirm_delete_message, server.name))
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.delete) { _, _ ->
                activity.lifecycleScope.launch { RemoveMediaSourceAction(activity, server.item)() }
            }
            .show()
    }
}
