package app.ui.compose

/** How an episode list is laid out: cards, or compact rows (chosen for long lists, toggled by the user). */
enum class EpisodeListMode { CARD, COMPACT }
