package app.catalog.auth

/**
 * Carries a Turnstile token as a captcha challenge.
 */
data class TurnstileChallenge(
    val token: String,
) : CaptchaChallenge() {
    override fun toString(): String = "Turnstile(token=$token)"
}
