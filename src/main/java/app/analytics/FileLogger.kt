package app.analytics

import java.io.File

/**
 * The app's log files in [directory]: lines go to the newest file, a new file starts when one
 * would pass [maxSize] bytes, and only the newest [maxFiles] files are kept.
 */
class FileLogger(
    val directory: File,
    val maxSize: Int = 1024 * 1024,
    private val maxFiles: Int = 10,
    val clock: () -> Long = System::currentTimeMillis,
) {
    /** The file lines are appended to; null until the first line is written. */
    var currentWriterFile: File? = null

    /** Appends one line; callers run this on FileLogExecutor's single thread. */
    @Synchronized
    fun writeLog(priority: Int, tag: String, message: String) {
        directory.mkdirs()
        LogWriteTask(this, priority, tag, message).invoke()
    }

    /** The log files, oldest first. */
    fun listLogFiles(): List<File> =
        directory.listFiles { file -> file.isFile && file.name.endsWith(".log") }.orEmpty()
            .sortedWith(FileModifiedThenNameComparator(FileLastModifiedComparator()))

    /** Deletes the oldest files beyond [maxFiles]. */
    @Synchronized
    fun pruneOldFiles() {
        listLogFiles().dropLast(maxFiles).forEach { it.delete() }
    }
}
