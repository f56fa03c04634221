package app.media

/**
 * One row of the media-server home list: the continue-watching row, a library section with its
 * latest media, or the sections that failed to load.
 */
sealed class ContentRow
