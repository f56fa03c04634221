package app.data.repository

/** The user's watch record of a work, as the ratings endpoint returns it. */
class WatchPreview
