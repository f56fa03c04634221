package app.media.model

/**
 * One row of the media-server home list: the continue-watching row or the sections that failed
 * to load.
 */
sealed class FeedItem
