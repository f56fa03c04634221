package app.data.model

/**
 * One row of the media-server home list: continue watching, my media, or a library section with
 * its latest media.
 */
sealed class ListEntry
