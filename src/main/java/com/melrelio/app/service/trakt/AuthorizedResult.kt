package com.melrelio.app.service.trakt

/** Successful result of polling the device-authorization token endpoint. */
public data class Authorized(public val token: TraktToken) : TokenPollResult
