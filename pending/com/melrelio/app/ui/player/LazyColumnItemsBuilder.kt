package com.melrelio.app.ui.player

// Steps the subtitle size up by one and refreshes the panel's items.
internal class LazyColumnItemsBuilder(
    private val panel: PlayerSettingsPanel,
    private val items: ArrayList<*>,
) : () -> Unit {
    override fun invoke() {
        // Steps from the saved size, so each call moves one step further.
        val style = panel.context.loadSubtitleStyle()
        panel.context.saveSubtitleStyle(
            style.copy(size = SubtitleSettingPolicy.stepSize(style.size, 1))
        )
        // This runs after saving, so the items reflect the new size.
        panel.updateItemsEnabled(items)
    }
}
