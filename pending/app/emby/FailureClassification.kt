package app.emby

/**
 * httpStatus is nullable, so a failure may carry no status code.
 */
data class Classification(
    val failure: FailureKind,
    val httpStatus: Int?
)
