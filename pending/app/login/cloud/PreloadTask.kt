/*
 * Runs PanFileUtils initialization with the global application instance.
 */
package app.login.cloud

import com.melrelio.app.AppGlobal
import yun115.PanFileUtils

class PreloadTask{

    suspend fun run() = PanFileUtils.Companion.initOnIo(AppGlobal.Companion.getInstance())
}
