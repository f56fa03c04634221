/*
 * Invoking it calls loadQrCode on the wrapped BaiduPanClientFactory.
 */
package app.login.cloud

import baidu.api.BaiduPanClientFactory

class ResultFetchRef(private val receiver:BaiduPanClientFactory){

    suspend operator fun invoke() = receiver.loadQrCode()
}
