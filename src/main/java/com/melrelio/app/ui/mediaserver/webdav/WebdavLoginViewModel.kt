/*
 * Backs a WebDAV login form by holding its fields as plain properties, checking them, testing a
 * connection and saving the resulting source. autoLogin fetches a saved source, fills the fields
 * through loadSource and connects with it. login instead copies the form's values in and connects
 * against editingSource. connect runs in viewModelScope and reports through loading, error and
 * source.
 */
package com.melrelio.app.ui.mediaserver.webdav

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.melrelio.app.AppGlobal
import com.melrelio.app.data.database.MediaLibraryDatabase
import app.model.PlayerSource
import com.melrelio.app.service.webdav.WebdavClient
import com.melrelio.app.service.webdav.WebdavConnectConfig

import kotlinx.coroutines.launch

import app.data.PlayerSourceRepository

class WebdavLoginViewModel : ViewModel() {

    private val database = MediaLibraryDatabase.getInstance(AppGlobal.instance)
    private val repository = PlayerSourceRepository(database.playerSourceDao())

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    private val _source = MutableLiveData<PlayerSource?>()
    val source: LiveData<PlayerSource?> = _source

    /**
     * These fields are not observable, so connect reads whatever they hold when its coroutine
     * runs.
     */
    var sourceName: String = "My WebDAV"
    var scheme: String = "http"
    var host: String = ""
    var userName: String = ""
    var password: String = ""
    var port: String = "80"
    var basePath: String = "/dav"
    var visible: Boolean = false
        private set

    fun clearError() {
        _error.value = null
    }

    fun toggleVisible() {
        visible = !visible
    }

    /**
     * Any repository exception becomes null, so autoLogin just returns without touching the form
     * or setting error.
     */
    suspend fun fetchSource(sourceId: String): PlayerSource? {
        return try {
            repository.getSourceById(sourceId)
        } catch (e: Exception) {
            null
        }
    }

    fun loadSource(source: PlayerSource) {
        try {
            val webdavClient = WebdavClient(source)
            val config = webdavClient.connectConfig

            // Null values fall back to the same defaults as the field initializers, while host and
            // scheme are copied as they are.
            sourceName = source.name ?: "My WebDAV"
            host = config.host
            port = config.port ?: "80"
            scheme = config.scheme
            userName = config.userName ?: ""
            password = config.password ?: ""
            basePath = config.basePath ?: "/dav"
        } catch (e: Exception) {
            // If reading the config throws partway through, fields assigned before the failure
            // keep their new values.
            _error.value = "Failed to load WebDAV configuration: ${e.message}"
        }
    }

    /** The saved source being edited; null while adding a new one. */
    var editingSource: PlayerSource? = null

    /** Loads the saved source [sourceId] into the form and connects with it at once. */
    suspend fun autoLogin(sourceId: String) {
        val saved = fetchSource(sourceId) ?: return
        editingSource = saved
        loadSource(saved)
        // Passing saved to connect makes the save an update of that source rather than a new
        // entry.
        connect(saved)
    }

    /** Takes the form's values and connects, updating the source being edited if there is one. */
    fun login(host: String, port: String, userName: String, password: String, scheme: String, basePath: String) {
        this.host = host
        this.port = port
        this.userName = userName
        this.password = password
        this.scheme = scheme
        this.basePath = basePath
        // editingSource stays null when adding, so the source is saved without an existing one.
        connect(editingSource)
    }

    fun connect(source: PlayerSource?) {
        viewModelScope.launch {
            // Clearing error here hides any earlier message as soon as a new attempt begins.
            _loading.value = true
            _error.value = null

            try {
                // Validate required fields
                if (host.trim().isEmpty()) {
                    throw Exception("Server address is required")
                }

                if (userName.trim().isEmpty()) {
                    throw Exception("Username is required")
                }

                // Extract scheme from host if present; the prefix is removed from the stored host
                var finalScheme = scheme
                when {
                    host.lowercase().startsWith("https://") -> {
                        host = host.substring("https://".length)
                        finalScheme = "https"
                    }
                    host.lowercase().startsWith("http://") -> {
                        host = host.substring("http://".length)
                        finalScheme = "http"
                    }
                }

                // Validate port
                val portNumber = try {
                    // A blank port or one too large for Int throws NumberFormatException, which is
                    // reported as "Port must be a number".
                    port.trim().toInt()
                } catch (e: NumberFormatException) {
                    throw Exception("Port must be a number")
                }

                // For example, 0 or 70000 stop here.
                if (portNumber !in 1..65535) {
                    throw Exception("Port must be between 1 and 65535")
                }

                // Create WebDAV config and client
                val config = WebdavConnectConfig.newConfig(
                    scheme = finalScheme,
                    host = host.trim(),
                    port = port.trim(),
                    userName = userName.trim(),
                    password = password,
                    basePath = basePath.trim()
                )

                // A failed connection test raises the localized message, so it reaches the same
                // catch as validation errors.
                val webdavClient = WebdavClient(config)

                // Test the connection
                if (!webdavClient.connect()) throw Exception(app.analytics.getLocalizedString(com.melrelio.app.R.string.server_connection_failed))

                // Save to Core Data
                val savedSource = webdavClient.saveToCoreData(source, sourceName.trim())
                // This is set only after both the test and the save succeed.
                _source.value = savedSource

            } catch (error: Exception) {
                // A validation message is shown exactly as it was thrown.
                _error.value = error.message ?: "Unknown error occurred"
            } finally {
                // Runs on every outcome, so loading never stays true after an attempt.
                _loading.value = false
            }
        }
    }
}
