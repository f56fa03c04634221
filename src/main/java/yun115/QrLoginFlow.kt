/*
 * Drives a QR login: fetches and validates a QR code, shows it through onQrCode, then polls
 * fetchAccessToken and reports each status to onStatus. It returns the token on LoginSuccess, and
 * null on QRCodeExpired or when polling runs out.
 */
package yun115

import java.util.concurrent.CancellationException
import kotlinx.coroutines.currentCoroutineContext
import kotlinx.coroutines.delay
import kotlinx.coroutines.ensureActive

internal object QrLoginFlow {
    suspend fun runQrLogin(
        fetchQrCode: suspend () -> Yun115QRData,
        fetchAccessToken: suspend (Yun115QRData.QRCodeData) -> Pair<String, String?>,
        onQrCode: suspend (Yun115QRData.QRCodeData) -> Unit,
        onStatus: (String) -> Unit
    ): String? {
        val fetchResult = fetchQrCode()
        val qrData = fetchResult.data ?: error("Missing 115 QR code")
        currentCoroutineContext().ensureActive()
        require(
            qrData.qrcode.isNotBlank() &&
                qrData.uid.isNotBlank() &&
                qrData.sign.isNotBlank()
        )
        onQrCode(qrData)
        // Ten polls, each followed by a 3000 ms wait, give up after about 30 seconds of waiting;
        // any status other than the two handled below just falls through to the next poll.
        repeat(10) {
            var loginSucceeded = false
            try {
                val (status, accessToken) = fetchAccessToken(qrData)
                currentCoroutineContext().ensureActive()
                onStatus(status)
                when (status) {
                    "LoginSuccess" -> {
                        loginSucceeded = true
                        return accessToken?.takeIf(String::isNotBlank)
                            ?: error("Missing 115 token")
                    }

                    "QRCodeExpired" -> return null
                }
            } catch (cancellation: CancellationException) {
                // Caught first so that coroutine cancellation is rethrown instead of being
                // swallowed by the generic catch below.
                throw cancellation
            } catch (e: Exception) {
                // Only the missing-token error raised after LoginSuccess escapes; any other
                // failure in a poll, including one thrown by onStatus, leads to a retry.
                if (loginSucceeded) throw e
                // 轮询出错时不中断整个登录流程
                currentCoroutineContext().ensureActive()
            }
            delay(3000)
        }
        return null
    }
}
