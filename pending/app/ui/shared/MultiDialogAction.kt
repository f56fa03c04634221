/*
 * Runs one of two actions chosen by kind, and the types that first and second are cast to depend
 * on it. Kind 0 shows a danmu provider's option menu. Any other kind clears the media source
 * screen's error and pending-source state, then launches a DeleteSourceSuspend coroutine for that
 * card. Arguments passed in the wrong slots fail with a ClassCastException at the cast.
 */
package app.ui.shared

import android.widget.ArrayAdapter
import androidx.lifecycle.lifecycleScope
import app.mediasource.ui.DeleteSourceSuspend
import app.mediasource.ui.MediaServerCardState
import app.ui.widget.TvAlertDialogBuilder
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity
import com.melrelio.app.ui.player.danmu.DanmuProviderConfig
import com.melrelio.app.ui.player.danmu.DanmuProviderStore
import kotlinx.coroutines.launch

class MultiDialogAction(
    private val kind: Int,
    private val first: Any,
    private val second: Any
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                val activity = first as DanmuSettingsActivity
                val config = second as DanmuProviderConfig
                val actions = mutableListOf<String>()
                actions.add(activity.getString(R.string.danmu_settings_edit))
                // The use entry is left out when this provider is already selected, so the remove
                // entry moves from index 2 to 1; the listener gets the same actions list that the
                // adapter shows.
                if (config.id != DanmuProviderStore.getSelectedProviderId(activity)) {
                    actions.add(activity.getString(R.string.danmu_settings_use))
                }
                actions.add(activity.getString(R.string.danmu_settings_remove))
                val adapter = ArrayAdapter(activity, R.layout.item_dialog_single_choice, actions)
                TvAlertDialogBuilder(
                    activity,
                    R.style.ThemeOverlay_TvApp_Dialog,
                    0
                )
                    .setTitle(config.displayName)
                    .setAdapter(adapter, DanmuOptionDialogListener(
                        actions,
                        activity,
                        config
                    ))
                    .setNegativeButton(R.string.cancel, null)
                    .show()
            }

            else -> {
                val activity = second as MediaSourceManageActivity
                val state = first as MediaServerCardState
                activity.errorState.value = null
                activity.pendingSourceId.value = null
                // lifecycleScope cancels the deletion if the activity is destroyed before it
                // finishes.
                activity.lifecycleScope.launch(
                    block = DeleteSourceSuspend(
                        activity,
                        state,
                        null
                    )
                )
            }
        }
    }
}
