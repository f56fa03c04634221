package app.media

import java.io.IOException

/** A playback session can no longer be reached the way it was opened (e.g. its server route is gone). */
class PlaybackSessionException(message: String) : IOException(message)
