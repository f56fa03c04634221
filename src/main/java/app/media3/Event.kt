package app.media3

/** A value the view model hands to its screen once, such as an error message to show. */
class Event<out T>(val content: T)
