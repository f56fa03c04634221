package app.home2

/**
 * Pairs a payload with the timestamp given by its creator.
 */
internal class Companion(val payload: BuildInfo, val timestamp: Long)
