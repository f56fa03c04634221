package app.actions

import android.content.Context
import com.melrelio.app.AppGlobal

/** Process-wide access to the running application and its context. */
object AppContexts {
    @JvmStatic
    fun getAppGlobal(): AppGlobal = AppGlobal.instance

    @JvmStatic
    fun getAppContext(): Context = AppGlobal.instance.applicationContext
}
