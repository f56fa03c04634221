/*
 * Wraps a client so that invoking this object suspends and returns the result of getUserInfo.
 */
package baidu.api

class ApiClientContinuation(private val client: BaiduPanApiClient) {
    suspend operator fun invoke(): BaiduYunUserInfo {
        return client.getUserInfo()
    }
}
