package app.browse.model

import app.aliyun.LibrarySectionDraftFolder

/**
 * The folder the file menu's "Add to library" hands to the section editor: its source (id, name, type), its id
 * there as the library's scan reads it back, its name and its path.
 */
fun DetailRequest(mediaId: String, title: String, streamUrl: String, remoteId: String, folderName: String, drivePath: String) =
    LibrarySectionDraftFolder(
        sourceId = mediaId,
        sourceName = title,
        sourceType = streamUrl,
        folderId = remoteId,
        folderName = folderName,
        folderPath = drivePath,
    )
