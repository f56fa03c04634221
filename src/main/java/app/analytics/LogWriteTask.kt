/*
 * Formats, redacts and appends one log entry through the shared FileLogger, whose
 * currentWriterFile it reads and replaces. Pruning runs both before and after the write.
 */
package app.analytics

import java.io.File
import java.time.Instant
import java.util.UUID

/** Appends one redacted log line, starting a new log file when the current one is missing or full */
class LogWriteTask(
    private val store: FileLogger,
    private val maxBytes: Int,
    private val component: String,
    private val message: String
) : () -> Unit {
    override fun invoke() {
        store.pruneOldFiles()

        val timestampStr = Instant.ofEpochMilli(store.clock.invoke())
        val redactedComponent = RedactionPatterns.redact(component)
        val redactedMessage = RedactionPatterns.redact(message)
        val representation = "$timestampStr $maxBytes/${redactedComponent} ${redactedMessage}\n"
        val bytes = representation.toByteArray(Charsets.UTF_8).let {
            if (it.size <= store.maxSize) it
            else it.copyOf(store.maxSize - 16) + "\n[truncated]\n".toByteArray(Charsets.UTF_8)
        }

        var currentWriter = store.currentWriterFile
        // Rolls over to a new file when the current one is unset, deleted, or would pass maxSize
        // with this entry. The UUID keeps names distinct within one clock tick.
        if (currentWriter == null || !currentWriter.exists() || currentWriter.length() + bytes.size > store.maxSize) {
            currentWriter = File(store.directory, "melrelio-${store.clock.invoke()}-${UUID.randomUUID()}.log")
            store.currentWriterFile = currentWriter
        }
        currentWriter.appendBytes(bytes)
        store.pruneOldFiles()
    }
}
