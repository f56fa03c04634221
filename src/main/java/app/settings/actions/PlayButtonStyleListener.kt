/*
 * Handles a pick in the play button style dialog. The tapped index selects an enum entry, which is
 * saved by its key, published to AppearanceSettingsHolder and then shown by repopulating settings.
 */
package app.settings.actions

import android.content.Context
import android.content.DialogInterface
import app.util.AppearanceSetting
import app.util.AppearanceSettingsHolder
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity
import kotlin.enums.EnumEntries

class PlayButtonStyleListener(
        val activity: GeneralSettingsActivity,
        val styles: EnumEntries<AppearanceSetting>,
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        val selectedStyle = styles[which]
        activity.applicationContext.getSharedPreferences("melrelio_play_button_style", Context.MODE_PRIVATE)
            .edit().putString("play_button_style", selectedStyle.key).apply()
        // Both holder fields are set after the write, so the in-memory style matches the one just
        // saved.
        AppearanceSettingsHolder.styleLoaded = true
        AppearanceSettingsHolder.currentStyle.value = selectedStyle
        activity.populateSettings()
    }
}
