/*
 * Opens a display-mode picker when the activity confirms support. It lists every PlayerDisplayMode
 * entry by its localized label, preselects the playback view's preferred mode and hands selections
 * to DisplayModeSelectedHandler. Labels and selectedIndex both follow the entries order, so index
 * i maps to entry i.
 */
package com.melrelio.app.ui.player

import com.melrelio.app.R
import app.analytics.StringResources as ResourceStrings

class ReceiverDisplayModeAction(
    private val activity: PlayerActivity
) : Function0<Unit> {

    override fun invoke() {
        if (!activity.ensureDisplayModeSupported()) return
        val modes = PlayerDisplayMode.entries
        val dialog = showOptionsDialog(
            context = activity,
            title = ResourceStrings.getString(R.string.select_display_mode),
            options = ArrayList(modes.map {
                ResourceStrings.getString(
                    getLabelResource(it)
                )
            }),
            selectedIndex = modes.indexOf(activity.playbackView.preferredDisplayMode),
            onSelect = DisplayModeSelectedHandler(activity, modes)
        )
        activity.showDialog(dialog)
    }
}
