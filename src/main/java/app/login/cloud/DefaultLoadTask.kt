/*
 * Requests a DeviceCode through EvvanorPanApiClient.executeAsync using the global application
 * instance.
 */
package app.login.cloud

import app.cloud.evvanor.DeviceCode
import app.cloud.evvanor.EvvanorPanApiClient
import com.melrelio.app.AppGlobal

class DefaultLoadTask{

    suspend fun run(): DeviceCode{
        return EvvanorPanApiClient.executeAsync(AppGlobal.instance)
    }
}
