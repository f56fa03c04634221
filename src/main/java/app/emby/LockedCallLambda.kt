/*
 * Reports playback stop for this session while holding stopStartReportMutex.
 */
package app.emby

import kotlinx.coroutines.sync.withLock

suspend fun PlaybackSession.stopReportingLocked() {
    PlaybackReporter.stopStartReportMutex.withLock {
        PlaybackReporter.reportStop(this, progress)
    }
}
