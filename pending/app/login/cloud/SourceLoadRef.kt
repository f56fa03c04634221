/*
 * Runs DeviceAuthPoller with the wrapped EvvanorPanApiClient and a device code on Dispatchers.IO,
 * returning its result.
 */
package app.login.cloud

import app.cloud.evvanor.DeviceAuthPoller
import app.cloud.evvanor.EvvanorPanApiClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SourceLoadRef(private val receiver:EvvanorPanApiClient){

    suspend operator fun invoke(deviceCode:String) = withContext(Dispatchers.IO, DeviceAuthPoller(receiver, deviceCode))
}
