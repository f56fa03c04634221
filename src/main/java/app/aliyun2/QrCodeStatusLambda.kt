package app.aliyun2

import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import com.melrelio.app.service.ServiceHosts
import com.google.gson.JsonParser as QrJsonUtils
import okhttp3.Request

/**
 * 检查二维码登录状态
 */
suspend fun GarroFenClient.qrCodeStatus(qrId: String): Pair<String?, String?> {
    val request = Request.Builder()
        .url("${ServiceHosts.aliyunOpenApi}/oauth/qrcode/$qrId/status")
        .get()
        .build()

    // execute() blocks the calling thread; use closes the response on every path.
    httpClient.newCall(request).execute().use { response ->
        if (!response.isSuccessful) {
            throw Exception("Failed to get access token: ${response.code}")
        }

        val responseBody = response.body?.string() ?: throw Exception("Empty response")
        val json = QrJsonUtils.parseString(responseBody).asJsonObject

        val status = json.get("status")?.asString
        // authCode is read only on LoginSuccess; other statuses return a null code.
        val authCode = if (status == "LoginSuccess") {
            json.get("authCode")?.asString
        } else {
            null
        }

        return Pair(status, authCode)
    }
}

/**
 * The QR sign-in's check: the code's status, and once the user allowed it, the token its authorization
 * code is exchanged for (through the app's function, as the browser sign-in's code is).
 */
suspend fun GarroFenClient.getAccessTokenBySid(sid: String): Pair<String?, AccessToken?> {
    val (status, authCode) = withContext(Dispatchers.IO) { qrCodeStatus(sid) }
    return status to authCode?.let { requestAccessToken(it, null) }
}
