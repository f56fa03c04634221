package com.melrelio.app.service.trakt

/** Immutable state of one Trakt device-code authorization attempt. */
public data class TraktDeviceState(
    public val code: TraktDeviceCode? = null,
    public val phase: PollPhase = PollPhase.LOADING,
) {
    /** Terminal phases make the next poll loop start over with a fresh code. */
    public val isTerminal: Boolean
        get() = phase in setOf(PollPhase.DENIED, PollPhase.EXPIRED, PollPhase.INVALID_CODE, PollPhase.FAILED)
}
