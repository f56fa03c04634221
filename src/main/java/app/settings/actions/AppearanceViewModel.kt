package app.settings.actions

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.analytics.AppIcon
import app.util.AppContextProvider

/** State of the general settings screen: the chosen launcher icon and the app icon row's request. */
class AppearanceViewModel(application: Application) : AndroidViewModel(application) {
    /** The launcher icon shown as chosen; null when no known icon is enabled. */
    val currentAppIcon = MutableLiveData<AppIcon?>(AppContextProvider.loadAppIcon(application))
    val appIcon: LiveData<AppIcon?> = currentAppIcon

    /** Raised by a tap on the app icon row; the screen lowers it once it has handled it. */
    @JvmField
    val actionTriggered = MutableLiveData(false)
    val settingsUpdated: LiveData<Boolean> = actionTriggered
}
