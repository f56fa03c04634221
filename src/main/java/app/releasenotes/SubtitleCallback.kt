package app.releasenotes

/**
 * Run by the subtitle pickers of the player settings once the picked style is saved, so the
 * settings screen can rebuild its rows with the new value.
 */
interface SubtitleCallback : () -> Unit
