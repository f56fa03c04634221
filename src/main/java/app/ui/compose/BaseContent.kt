package app.ui.compose

/**
 * Common base of a screen's content states: EmptyContent, PlaceholderObject and ErrorMessage.
 */
abstract class BaseContent
