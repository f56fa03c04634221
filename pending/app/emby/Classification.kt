/*
 * Pairs a failure category with the HTTP status, which may be absent.
 */
package app.emby

data class Classification(
    val failure: FailureType,
    val httpStatus: Int?,
)
