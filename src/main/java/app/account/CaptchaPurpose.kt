package app.account

/** What a captcha is solved for; [value] is sent as the captcha page's action. */
enum class CaptchaPurpose(val value: String) {
    EMAIL_CODE("email_code"),
    PHONE_CODE("phone_code"),
}
