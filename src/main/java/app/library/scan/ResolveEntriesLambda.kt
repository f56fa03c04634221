/*
 * Loads a library section by key together with its folders, each paired with its player source's
 * id, name and type, and returns null when the section is missing. Folders are loaded only after
 * the section is found.
 */
package app.library.scan

import app.aliyun.LibrarySectionDetail
import app.aliyun.LibrarySectionDraftFolder
import kotlinx.coroutines.CoroutineScope

internal class ResolveEntriesLambda(
    val repository: LibraryScanRepository,
    val key: String
) : suspend (CoroutineScope) -> LibrarySectionDetail? {
    override suspend fun invoke(scope: CoroutineScope): LibrarySectionDetail? =
        repository.cacheLookup.loadSection(key)?.let { section ->
            val folders =
                repository.cacheLookup
                    .loadFolders(key)
                    .mapNotNull { folderItem ->
                        val source =
                            repository.database
                                .playerSourceDao()
                                .getById(folderItem.sourceId)
                                ?: return@mapNotNull null
                        LibrarySectionDraftFolder(
                            sourceId = source.id,
                            sourceName = source.name ?: source.type,
                            sourceType = source.type,
                            folderId = folderItem.folderId,
                            folderName = folderItem.folderName,
                            folderPath = folderItem.folderPath
                        )
                    }
            LibrarySectionDetail(section, folders)
        }
}
