package com.melrelio.app.ui.account

/** The captcha failed to load or verify; [code] names the cause ("timeout", "http-404", ...). */
internal data class CaptchaError(val code: String) : AccountState()
