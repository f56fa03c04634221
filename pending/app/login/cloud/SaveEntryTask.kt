/*
 * Builds a QrCodeStatusPoller from a QR entry's uid, sign and time and runs it on Dispatchers.IO.
 */
package app.login.cloud

import com.melrelio.app.AppGlobal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import yun115.QrCodeStatusPoller
import yun115.Yun115QRData

class SaveEntryTask{

    suspend fun run(entry:Yun115QRData.QRCodeData) =
        withContext(Dispatchers.IO, QrCodeStatusPoller(entry.uid, entry.sign, entry.time, AppGlobal.Companion.getInstance()))
}
