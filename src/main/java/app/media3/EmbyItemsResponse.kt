package app.media3

/**
 * What the media-server home screen shows: loading (ListLayoutState), the rows (LoadedState), an
 * error (ErrorState2) or nothing to show (ContentLayoutState).
 */
abstract class EmbyItemsResponse
