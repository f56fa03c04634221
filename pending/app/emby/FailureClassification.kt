/*
 * Pairs a failure kind with an optional HTTP status code.
 */
package app.emby

data class ClassifiedFailure(
    val failure: FailureKind,
    val httpStatus: Int?
)
