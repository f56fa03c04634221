package com.melrelio.app.ui.player

internal class OptionDispatchAction(
    private val index: Int,
    private val kind: Int,
    private val target: Any?,
    private val payload: Any?,
) : () -> Unit {
    override fun invoke() {
        // Kind 0 expects a SubtitleSettingsDialog target and a PlayerSubtitleStyle payload. Any
        // other kind expects a list payload and a callback target.
        when (kind) {
            // Applies the chosen subtitle background and closes the dialog.
            0 -> {
                val dialog = target as SubtitleSettingsDialog
                val context = dialog.context
                // The index must be a valid SubtitleBackground ordinal.
                val background = SubtitleBackground.entries[index]
                SubtitleSettings.saveSubtitleStyle(
                    context,
                    (payload as PlayerSubtitleStyle).copy(background = background),
                )
                dialog.dismiss()
            }
            // Passes the option at the index to the selection callback.
            else -> {
                val option = (payload as List<*>)[index]
                @Suppress("UNCHECKED_CAST")
                (target as (Any?) -> Unit).invoke(option)
            }
        }
    }
}
