package com.melrelio.app.service.trakt

/** Outcome of one poll of the device-authorization token endpoint: [Authorized] or a [TokenPollStatus]. */
public sealed interface TokenPollResult

/** A poll that brought no token; the HTTP status of the token endpoint tells which. */
public enum class TokenPollStatus : TokenPollResult { PENDING, INVALID_CODE, ALREADY_USED, EXPIRED, DENIED, SLOW_DOWN }
