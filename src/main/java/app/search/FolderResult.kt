package app.search

/** One folder node as a cloud drive reports it: its id, its name and its parent's id, if any. */
data class FolderResult(val fileId: String, val name: String, val parentFileId: String?)

/** Looks up one folder node by its id. */
typealias NodeLookup = suspend (String) -> FolderResult
