/*
 * Holds a cleanup handle, a selected string and three AuthResponse values together.
 */
package app.playback

data class PlaybackPreparation(
    val context: CleanupHandle,
    val info: AuthResponse,
    val streams: AuthResponse,
    val selected: String,
    val resolved: AuthResponse)
