/*
 * Runs TokenByDeviceCodeLambda with the wrapped BaiduPanApiClient and a device code on
 * Dispatchers.IO, returning its result.
 */
package app.login.cloud

import baidu.api.BaiduPanApiClient
import baidu.api.TokenByDeviceCodeLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReceiverIoRef(private val receiver:BaiduPanApiClient){

    suspend operator fun invoke(deviceCode:String) = withContext(Dispatchers.IO, TokenByDeviceCodeLambda(receiver, deviceCode))
}
