package app.data.repository

/** A failed review or rating call, with the kind of failure shown to the user. */
class ReviewException(val reason: ErrorMessage, message: String?) : Exception(message)
