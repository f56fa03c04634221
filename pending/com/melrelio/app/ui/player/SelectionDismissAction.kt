package com.melrelio.app.ui.player

/**
 * Dismisses the dialog and, when [item] is not the episode identified by [key],
 * passes the matching episode to the dialog's selection callback.
 */
internal class SelectionDismissAction(
    private val dialog: EpisodeListDialog,
    private val item: EpisodeCard,
    private val key: String,
) : () -> Unit {
    override fun invoke() {
        dialog.dismiss()
        // Choosing the episode identified by key only closes the dialog. An id with no matching
        // address selects nothing.
        if (item.episode.id != key) {
            dialog.episodes
                .firstOrNull { it.address == item.episode.id }
                ?.let { dialog.onEpisodeSelected(it) }
        }
    }
}
