/*
 * Runs a device-code sign-in loop in which the network calls, the code display, status reporting
 * and the time source are all passed in as functions. It validates the issued code and shows it.
 * It then polls at a server-suggested interval that can only grow, and stops on a token, a
 * terminal status, the deadline or coroutine cancellation.
 */
package app.cloud.evvanor

import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

/**
 * Device-code authorization: requests a code, shows it, then polls for a token
 * until it is granted, denied, or the code expires. Returns null when no token is issued.
 */
suspend fun pollDeviceToken(
    requestDeviceCode: suspend () -> DeviceCode,
    pollToken: suspend (String) -> Pair<String, Token?>,
    showQr: suspend (DeviceCode) -> Unit,
    setStatus: (String) -> Unit,
    clock: () -> Long,
): Token? {
    val code = requestDeviceCode()
    currentCoroutineContext().ensureActive()
    val deviceCode = code.deviceCode
    val verificationUrl = code.verificationURIComplete
    if (deviceCode.isNullOrBlank() || verificationUrl.isNullOrBlank() || code.expiresIn <= 0) {
        throw IllegalArgumentException("Invalid Evvanor device code response")
    }
    showQr(code)

    val startedAt = clock()
    // expiresIn is in seconds: with startedAt at 10_000 ms and expiresIn 300, expiresAt is
    // 310_000.
    val expiresAt = startedAt + code.expiresIn * 1000L
    // Sets a floor of 3 seconds, so an interval of 0 or 1 becomes 3 and an interval of 5 stays 5.
    var interval = maxOf(code.interval, 3).toLong()

    if (clock() >= expiresAt) {
        setStatus("expired")
        return null
    }

    // The first poll runs immediately, with no delay before it.
    var last = run {
        currentCoroutineContext().ensureActive()
        pollToken(deviceCode)
    }
    while (true) {
        val s = last.first
        val t = last.second
        currentCoroutineContext().ensureActive()
        when (s) {
            "pending" -> setStatus("pending")
            "slow_down" -> {
                // The increase persists for the rest of the loop, so two slow_down replies raise
                // the interval from 3 s to 13 s.
                interval += 5
                setStatus(s)
            }
            "expired" -> {
                setStatus(s)
                return null
            }
            "denied" -> {
                setStatus(s)
                return null
            }
            "success" -> {
                if (t != null) return t
                throw IllegalStateException("\u5149\u9e2d\u4e91\u76d8\u6388\u6743\u54cd\u5e94\u4e0d\u5b8c\u6574")
            }
            else -> setStatus("pending")
        }
        delay(1000L * interval)
        // Checked after sleeping, so no poll starts past the deadline; a poll begun just before
        // the deadline can still succeed.
        if (clock() >= expiresAt) {
            setStatus("expired")
            return null
        }
        currentCoroutineContext().ensureActive()
        last = pollToken(deviceCode)
    }
}
