package app.account

/** Which captcha the account screens show before sending a code; NONE sends without one. */
enum class CaptchaProvider {
    NONE,
    TURNSTILE,
    ALIYUN_CAPTCHA,
}
