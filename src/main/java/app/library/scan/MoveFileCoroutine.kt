package app.library.scan

import app.browse.model.CloudFile

/**
 * The delete step of DeleteFileAction. No storage client in this tree has a delete call, so the
 * request fails here and DeleteFileAction shows its delete-failed message.
 */
@Suppress("FunctionName", "UNUSED_PARAMETER")
fun MoveFileCoroutine(repository: LibraryScanRepository, file: CloudFile): Unit =
    throw UnsupportedOperationException(null as String?)
