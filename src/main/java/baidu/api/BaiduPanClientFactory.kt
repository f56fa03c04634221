/*
 * Builds Baidu Pan API clients and fetches the device-code data used for QR login. createClient
 * wraps a new baidu-type PlayerSource, with an empty auth token and no user id, into a
 * BaiduPanApiClient bound to the application context. loadQrCode runs on the IO dispatcher, sends
 * a GET to the device-code endpoint of the openapi host resolved through ServiceHosts, and maps
 * the JSON body onto BaiduQRCodeData.
 */
package baidu.api

import com.melrelio.app.service.ServiceHosts
import app.model.PlayerSource
import com.google.gson.Gson
import com.melrelio.app.AppGlobal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * 百度网盘客户端工厂
 */
class BaiduPanClientFactory {

    companion object {
        /**
         * 创建百度网盘客户端
         * @param context 应用上下文
         * @return BaiduPanApiClient 实例
         */
        @JvmStatic
        fun createClient(context: AppGlobal): BaiduPanApiClient {
            val playerSource = PlayerSource(
                type = "baidu",
                authToken = "",
                userInfo = "",
                userId = null
            )

            return BaiduPanApiClient(playerSource, context.applicationContext)
        }
    }

    /**
     * 加载二维码
     * @return 二维码数据
     */
    suspend fun loadQrCode(): BaiduQRCodeData = withContext(Dispatchers.IO) {
        // Each call builds its own OkHttpClient, and reads may wait twice as long as the
        // connection.
        val httpClient = OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build()

        // 获取二维码设备码
        val qrcodeUrl =
            ServiceHosts.get("baidu_openapi", "https://openapi.baidu.com") + "/oauth/2.0/device/code?response_type=device_code&client_id=YOUR_BAIDU_CLIENT_ID&scope=basic,netdisk"

        val qrcodeRequest = Request.Builder()
            .url(qrcodeUrl)
            .get()
            .build()

        // use closes the response on both the return and the throw paths. A non-2xx status raises
        // a plain Exception with the status code, and a null body raises one with a fixed message.
        httpClient.newCall(qrcodeRequest).execute().use { qrcodeResponse ->
            if (!qrcodeResponse.isSuccessful) {
                throw Exception("Failed to get QR code: ${qrcodeResponse.code}")
            }

            val qrcodeResponseBody = qrcodeResponse.body?.string() ?: throw Exception("Empty response")

            return@withContext Gson().fromJson(qrcodeResponseBody, BaiduQRCodeData::class.java)
        }
    }
}
