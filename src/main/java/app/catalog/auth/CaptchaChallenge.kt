package app.catalog.auth

/** A solved captcha, sent with an account request: a Turnstile token or an Aliyun verify param. */
sealed class CaptchaChallenge
