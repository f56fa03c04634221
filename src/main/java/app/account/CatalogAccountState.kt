/*
 * Derives login state and a display name from the held credential. The name prefers the user's
 * display name, then email, skipping blank values.
 */
package app.account

data class CatalogAccountState(
    val credential: CatalogAccountCredential?,
    val isRefreshingSession: Boolean,
) {
    val isSessionValid: Boolean get() = credential != null && credential.hasUsableCredentials()
    fun isLoggedIn(): Boolean = isSessionValid
    /** The authenticated member, if known. */
    val displayName: String?
        get() = credential?.user?.displayName?.takeIf { it.isNotBlank() }
            ?: credential?.user?.email?.takeIf { it.isNotBlank() }
}
