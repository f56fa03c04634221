package app.util

/**
 * A folder of a player source picked for a library: the picker's name for the draft folder the
 * create screen keeps, so the two hand the same parcel to each other.
 */
typealias FolderEntry = app.aliyun.LibrarySectionDraftFolder
