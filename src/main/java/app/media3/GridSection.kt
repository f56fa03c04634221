package app.media3

/**
 * State of a media grid: the shared no-field states (LoadingLayoutState, EmptyLayoutState,
 * ErrorLayoutState) and ErrorState3 extend it and are matched by type.
 */
abstract class GridSection
