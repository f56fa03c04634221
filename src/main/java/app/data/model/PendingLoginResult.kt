/*
 * Holds the saved status, token and error of a pending sign-in.
 */
package app.data.model

data class PendingLoginResult(
    val status: String,
    val accessToken: String?,
    val error: String?
)
