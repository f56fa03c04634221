package app.util

/**
 * Throttle state of the player's position updates: when the last deferred update was stamped
 * (epoch milliseconds, 0 before the first one). LaunchTask stamps it after its delay.
 */
class PlaybackState {
    var lastUpdated: Long = 0L
}
