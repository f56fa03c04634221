/*
 * Groups four lists of untyped entries: jobs, folders, files and TV caches.
 */
package app.ui.shared

data class DebugPayload(
    val jobs: List<Any?>,
    val folders: List<Any?>,
    val files: List<Any?>,
    val tvCaches: List<Any?>,
)
