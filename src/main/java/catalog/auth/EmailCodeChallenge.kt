/*
 * Carries an email verification challenge, with defaults of 300 for expiry and 90 for the resend
 * delay.
 */
package catalog.auth

data class EmailCodeChallenge(
    val email: String = "",
    val expiresIn: Int = 300,
    val resendAfter: Int = 90,
    val challengeId: String = ""
) {
    /**
     * Hashes the same four fields equality compares, with challengeId ahead of the timings, so
     * equal challenges still hash equally.
     */
    override fun hashCode(): Int {
        var result = email.hashCode()
        result = result * 31 + challengeId.hashCode()
        result = result * 31 + expiresIn.hashCode()
        return result * 31 + resendAfter.hashCode()
    }

    /**
     * The printed name is CatalogEmailCodeChallenge, not the class name.
     */
    override fun toString(): String {
        return "CatalogEmailCodeChallenge(" +
            "email=$email, " +
            "challengeId=$challengeId, " +
            "expiresIn=$expiresIn, " +
            "resendAfter=$resendAfter" +
            ")"
    }
}
