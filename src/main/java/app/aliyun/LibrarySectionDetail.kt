/*
 * Pairs a library section with its draft folders.
 */
package app.aliyun

import app.model.LibrarySectionEntity

internal data class LibrarySectionDetail(
    val section: LibrarySectionEntity,
    val folders: List<LibrarySectionDraftFolder>,
)
