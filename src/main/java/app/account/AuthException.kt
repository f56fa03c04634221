package app.account

/** A phone sign-in request failed for [code]. */
class AuthException(val code: AuthErrorCode) : Exception(code.name)
