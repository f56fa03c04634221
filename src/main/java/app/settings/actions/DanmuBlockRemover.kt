/*
 * Removes one danmu provider when its confirmation dialog button is pressed, then redraws the
 * settings screen from the saved preferences.
 */
package app.settings.actions

import android.content.DialogInterface

import com.melrelio.app.ui.home.settings.DanmuSettingsActivity
import com.melrelio.app.ui.player.danmu.DanmuProviderConfig
import com.melrelio.app.ui.player.danmu.DanmuPrefs

class DanmuBlockRemover(val activity: DanmuSettingsActivity, val item: DanmuProviderConfig) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // Matching is by id, so every saved provider with this item's id is dropped, and an
        // unknown id leaves the list unchanged.
        val providers = DanmuPrefs.getProviders(activity).filterNot { it.id == item.id }
        DanmuPrefs.saveProviders(activity, providers)
        activity.renderSettings()
    }
}
