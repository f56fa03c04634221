/*
 * Describes an issued email code; expiresIn defaults to 300, resendAfter to 90.
 */
package app.catalog.auth

data class CatalogEmailCodeChallenge(
    val email: String = "",
    val challengeId: String = "",
    val expiresIn: Int = 300,
    val resendAfter: Int = 90,
)
