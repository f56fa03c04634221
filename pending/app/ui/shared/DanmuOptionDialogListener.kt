/*
 * Handles a tap on one option in a danmu provider's option list. It matches the tapped label
 * against localized strings, then opens the edit dialog, makes the provider the selected one, or
 * asks for confirmation before removal. The match is by text rather than position, so items must
 * come from the same string resources; a label that matches none of them does nothing.
 */
package app.ui.shared

import android.content.DialogInterface
import com.melrelio.app.R
import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.player.danmu.DanmuProviderConfig
import com.melrelio.app.ui.player.danmu.DanmuProviderStore
import app.ui.widget.TvAlertDialogBuilder

internal class DanmuOptionDialogListener(
    private val items: List<String>,
    private val activity: DanmuSettingsActivity,
    private val option: DanmuProviderConfig,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val select = items[which]
        when {
            select == activity.getString(2131886393) -> activity.showEditDialog(option)
            // The store is written before refreshItems runs, so the refreshed list shows the new
            // selection.
            select == activity.getString(2131886271) ->
                DanmuProviderStore.setSelectedProviderId(activity, option.id)
                    .also { activity.refreshItems() }
            select == activity.getString(2131886276) ->
                TvAlertDialogBuilder(
                    activity, R.style.AlertDialogTheme, 0,
                ).apply {
                    setTitle(2131886276)
                    setMessage(
                        activity.getString(R.string.danmu_provider_delete_confirm, option.displayName)
                    )
                    setPositiveButton(
                        2131886276,
                        DanmuRemoveClickListener(activity, option),
                    )
                    setNegativeButton(R.string.cancel, null)
                    show()
                }
        }
    }
}
