/*
 * Fetches sign-in QR data for the cloud drive through the catalog proxy and builds the client that
 * talks to the drive.
 */
package app.aliyun2

import app.analytics.CatalogProxyClient
import app.model.PlayerSource
import com.google.gson.Gson
import com.melrelio.app.AppGlobal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 阿里云盘数据仓库
 */
class AliyunDriveRepository {

    /**
     * 请求登录二维码数据
     */
    suspend fun loadFiles(): AliyunQrData = withContext(Dispatchers.IO) {
       // Runs on the IO dispatcher, and Gson parses the proxy's reply to the "alipan-get-qr-code"
       // action into AliyunQrData.
       return@withContext  Gson().fromJson( CatalogProxyClient.requestProxyOnIo("alipan-get-qr-code", emptyMap()) , AliyunQrData::class.java)


    }

    companion object {
        /**
         * 创建客户端实例
         */
        fun createClient(context: AppGlobal): GarroFenClient {
            // Only the type is set here, and the token, user info and user id are left empty or
            // null.
            val playerSource = PlayerSource(
                type = "aliyun",
                authToken = "",
                userInfo = "",
                userId = null,


            )
            // The client receives the application context rather than the AppGlobal object that
            // was passed in.
            return GarroFenClient(playerSource,   context.applicationContext)
        }
    }
}
