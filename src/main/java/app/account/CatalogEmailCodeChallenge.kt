/*
 * Carries an email-code challenge: the target email, a challenge id, and expiry and resend values
 * defaulting to 300 and 90.
 */
package app.account

data class CatalogEmailCodeChallenge(
    val email: String = "",
    val expiresIn: Int = 300,
    val resendAfter: Int = 90,
    val challengeId: String = ""
) {
    // Hashes in the order email, challengeId, expiresIn, resendAfter.
    override fun hashCode(): Int {
        // This covers the same four fields that the data class equals compares, so equal
        // challenges always hash equally.
        var result = email.hashCode()
        result = result * 31 + challengeId.hashCode()
        result = result * 31 + expiresIn.hashCode()
        return result * 31 + resendAfter.hashCode()
    }

    override fun toString(): String = "CatalogEmailCodeChallenge(email=$email, challengeId=$challengeId, expiresIn=$expiresIn, resendAfter=$resendAfter)"
}
