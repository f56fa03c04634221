package baidu.api

import kotlinx.coroutines.delay

/**
 * Baidu's QR sign-in: shows the device code's QR, then asks for its token every five seconds until the user
 * allowed it or the code expired (null). A poll refused while the user has not answered is asked again.
 */
object BaiduLoginFlow {
    suspend fun runQrLogin(
        fetchQrCode: suspend () -> BaiduQRCodeData,
        fetchAccessToken: suspend (String) -> BaiduYunAccessToken,
        onQrCode: (BaiduQRCodeData) -> Unit,
    ): BaiduYunAccessToken? {
        val qrCode = fetchQrCode()
        onQrCode(qrCode)
        val expiresAt = System.currentTimeMillis() + qrCode.expiresIn * 1000L
        while (System.currentTimeMillis() < expiresAt) {
            try {
                return fetchAccessToken(qrCode.deviceCode)
            } catch (e: BaiduAuthorizationException) {
                if (e.message?.contains("authorization_pending") != true && e.message?.contains("slow_down") != true) throw e
            }
            delay(5000)
        }
        return null
    }
}
