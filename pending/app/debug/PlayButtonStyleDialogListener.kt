/*
 * Applies the play button style picked in a single-choice dialog. It closes the dialog, stores the
 * style's key in private preferences, updates the shared in-memory holder and redraws the settings
 * list.
 */
package app.debug

import android.content.Context
import android.content.DialogInterface
import app.analytics.PlayButtonStyle
import app.analytics.PlayButtonStyleHolder
import com.melrelio.app.ui.home.settings.GeneralSettingsActivity
import kotlin.enums.EnumEntries

class PlayButtonStyleDialogListener(
    private val activity: GeneralSettingsActivity,
    private val styles: EnumEntries<PlayButtonStyle>,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
        // which is the index of the tapped row, so the dialog's items must be listed in the same
        // order as styles.
        val style = styles[which]
        activity.applicationContext.getSharedPreferences("melrelio_play_button_style", Context.MODE_PRIVATE)
            .edit().putString("play_button_style", style.key).apply()
        PlayButtonStyleHolder.isLoaded = true
        PlayButtonStyleHolder.currentStyle.value = style
        activity.populateSettings()
    }
}
