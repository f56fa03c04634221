package app.mediaserver.ui

/**
 * Base type of one family of screen states; it has no state or behaviour of its own.
 */
abstract class HiddenStateBase
