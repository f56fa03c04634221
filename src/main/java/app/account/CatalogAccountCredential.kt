/*
 * Holds an account's access and refresh tokens, their expiry times and the signed-in user, with
 * helpers to check usability, detect a soon-expiring access token and swap in a new user.
 */
package app.account

data class CatalogAccountCredential(
    val accessToken: String = "",
    val refreshToken: String = "",
    val expiresAtEpochMillis: Long = 0L,
    val refreshExpiresAtEpochMillis: Long? = null,
    val user: CatalogAccountUser = CatalogAccountUser()
) {
    fun hasUsableCredentials(): Boolean =
        accessToken.isNotBlank() && refreshToken.isNotBlank() && user.email.isNotBlank()

    companion object {
        fun isAccessTokenExpiring(credential: CatalogAccountCredential): Boolean {
            val now = System.currentTimeMillis()
            // An expiry of 0 never counts as expiring. Otherwise this is true from five minutes
            // (300000 ms) before expiry onward, including after it.
            return credential.expiresAtEpochMillis > 0 && now + 5 * 60 * 1000 >= credential.expiresAtEpochMillis
        }

        fun withUser(credential: CatalogAccountCredential, user: CatalogAccountUser): CatalogAccountCredential {
            return credential.copy(user = user)
        }
    }
}
