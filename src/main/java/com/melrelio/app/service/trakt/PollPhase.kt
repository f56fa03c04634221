package com.melrelio.app.service.trakt

/**
 * Phases of one Trakt device-code authorization, in the order DeviceAuthPoller passes through
 * them: fetching a code, showing it, polling, and the outcomes. Screens map the ordinal to text.
 */
enum class PollPhase {
    LOADING,
    SCAN,
    PENDING,
    SLOW_DOWN,
    AUTHORIZED,
    DENIED,
    EXPIRED,
    INVALID_CODE,
    FAILED,
}
