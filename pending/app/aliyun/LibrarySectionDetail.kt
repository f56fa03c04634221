package app.aliyun

import app.model.SectionEntity

/**
 * Holds a section entity together with its folder option entries.
 */
internal data class LibrarySectionDetail(
    val section: SectionEntity,
    val folders: List<LibrarySectionFolderOptionUi>,
)
