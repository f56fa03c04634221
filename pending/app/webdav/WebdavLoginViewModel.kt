/*
 * Holds the WebDAV login form as plain mutable fields and exposes loading, error and saved-config
 * state as read-only LiveData. ConnectAndSaveLambda reads the fields and writes the internal
 * mutable states, and loadConfig looks up a stored source by name.
 */
package app.webdav

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.PlayerSourceRepository
import app.model.PlayerSource
import app.ui.favorites.getAppGlobal
import com.melrelio.app.data.database.MediaLibraryDatabase

class WebdavLoginViewModel : ViewModel() {
    internal val _loadingState = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loadingState
    internal val _errorState = MutableLiveData<String?>()
    val error: LiveData<String?> = _errorState
    internal val _configState = MutableLiveData<PlayerSource?>()
    val config: LiveData<PlayerSource?> = _configState
    /**
     * Built once when the view model is created, from the database obtained through
     * getAppGlobal().
     */
    private val repository: PlayerSourceRepository =
        PlayerSourceRepository(MediaLibraryDatabase.Companion.getDatabase(getAppGlobal()).playerSourceDao())
    var displayName: String = "My WebDAV"
    var scheme: String = "http"
    var host: String = ""
    var username: String = ""
    var password: String = ""
    /**
     * Kept as text for form binding; parsing and the 1 to 65535 check happen in
     * ConnectAndSaveLambda. The default 80 matches the default http scheme.
     */
    var port: String = "80"
    var basePath: String = "/dav"
    var connecting: Boolean = false

    suspend fun loadConfig(name: String): PlayerSource? {
        // Any exception from the lookup is swallowed and returned as null, so callers cannot tell
        // a missing name from a failed query.
        return try {
            repository.dao.getByName(name)
        } catch (_: Exception) {
            null
        }
    }
}
