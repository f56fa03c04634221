/*
 * Drives an SMB server login form: it holds the form values, connects with entered or saved
 * settings, and stores the source only after a successful connection test. Both login and
 * autoLogin end in connectAndSave. That method validates input, builds an SmbConnectConfig,
 * creates and tests a client, then inserts or updates the source through the repository. Callers
 * learn the outcome from the loading, error and savedSource LiveData, and editingSource decides
 * between insert and update.
 */
package com.melrelio.app.ui.mediaserver.smb

import androidx.compose.runtime.internal.StabilityInferred
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrelio.app.AppGlobal
import com.melrelio.app.data.database.MediaLibraryDatabase
import app.model.PlayerSource
import com.melrelio.app.service.smb.SmbClient
import com.melrelio.app.service.smb.SmbConnectConfig
import kotlinx.coroutines.launch
import app.data.PlayerSourceRepository
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

@StabilityInferred(parameters = 0)
class SmbLoginViewModel : ViewModel() {

    /**
     * Built on the app-wide database instance; it serves lookups by id and the insert or update
     * after a successful test.
     */
    private val repository = PlayerSourceRepository(
        MediaLibraryDatabase.getInstance(AppGlobal.instance).playerSourceDao()
    )

    private val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> get() = _loading

    private val _error = MutableLiveData<String?>()
    val error: LiveData<String?> get() = _error

    private val _savedSource = MutableLiveData<PlayerSource?>()
    val savedSource: LiveData<PlayerSource?> get() = _savedSource

    // Form states
    var sourceName: String = "My SMB"
        private set
    var host: String = ""
        private set
    var username: String = ""
        private set
    var password: String = ""
        private set
    var domain: String = ""
        private set
    var port: String = "445"
        private set

    var passwordVisible: Boolean = false
        private set

    /**
     * Copies the client's connect config into the form, turning missing optional values into empty
     * strings and the port into text. On an exception it only sets error, and fields assigned
     * before the failure keep their new values.
     */
    fun loadFromSource(source: PlayerSource) {
        try {
            val smbClient = SmbClient(source)
            val config = smbClient.connectConfig

            sourceName = source.name ?: "My SMB"
            host = config.host
            username = config.username ?: ""
            password = config.password ?: ""
            domain = config.domain ?: ""
            port = config.port.toString()
        } catch (e: Exception) {
            _error.value = "Failed to load source configuration: ${e.message}"
        }
    }

    suspend fun loadSourceById(sourceId: String): PlayerSource? {
        return repository.getSourceById(sourceId)
    }

    /** The saved source being edited; null while adding a new one. */
    var editingSource: PlayerSource? = null

    /** Loads the saved source [sourceId] into the form and connects with it at once. */
    suspend fun autoLogin(sourceId: String) {
        // An unknown id returns quietly, with no error and no loading change.
        val saved = loadSourceById(sourceId) ?: return
        editingSource = saved
        loadFromSource(saved)
        // connectAndSave launches a coroutine, so autoLogin returns before the connection attempt
        // finishes.
        connectAndSave(sourceName, host, username, password, domain, port, saved)
    }

    /** Takes the form's values and connects, updating the source being edited if there is one. */
    fun login(host: String, port: String, username: String, password: String, domain: String) {
        // The entered values are stored before connecting, so the form keeps them even if the
        // attempt fails. sourceName is not a parameter, so it stays the default or the loaded
        // name.
        this.host = host
        this.port = port
        this.username = username
        this.password = password
        this.domain = domain
        connectAndSave(sourceName, host, username, password, domain, port, editingSource)
    }

    fun togglePasswordVisibility() {
        passwordVisible = !passwordVisible
    }

    fun connectAndSave(
        name: String,
        host: String,
        username: String,
        password: String,
        domain: String,
        port: String,
        existingSource: PlayerSource?
    ) {
        // Runs in viewModelScope, so the attempt is cancelled when the view model is cleared. It
        // uses the passed parameters, not the form fields.
        viewModelScope.launch {
            _loading.value = true
            // Clears any earlier message so observers only see this attempt's error.
            _error.value = null

            try {
                // Validate inputs
                if (host.trim().isEmpty()) {
                    throw IllegalArgumentException("Server address is required")
                }
                if (username.trim().isEmpty()) {
                    throw IllegalArgumentException("Username is required")
                }

                // Parse port
                val portNumber = try {
                    // Empty or non-numeric text such as "abc" falls back to 445. Any text that
                    // parses passes through unchanged, even outside the valid port range.
                    port.trim().toInt()
                } catch (e: NumberFormatException) {
                    445
                }

                // Create connection config
                val config = SmbConnectConfig(
                    host = host.trim(),
                    username = username.trim().ifEmpty { null },
                    password = password.ifEmpty { null },
                    domain = domain.trim().ifEmpty { null },
                    port = portNumber
                )

                // Create SmbClient and test connection
                val smbClient = SmbClient.create(config)
                    ?: throw RuntimeException("Failed to create SMB client")

                // The test runs before anything is saved, so a failed test leaves the database
                // untouched.
                if (!smbClient.testConnection()) {
                    throw RuntimeException("SMB connection test failed")
                }

                // Save to database
                val savedSource = smbClient.saveToDatabase(name.trim(), existingSource)

                // Save source (create or update)
                if (existingSource == null) {
                    // No existing source means a new row; otherwise the source built from
                    // existingSource replaces the stored one.
                    repository.insertSource(savedSource)
                } else {
                    repository.updateSource(savedSource)
                }

                // Set only after the database write succeeds, so observers can treat it as
                // completion.
                _savedSource.value = savedSource
            } catch (e: Exception) {
                // Branch order matters. IllegalArgumentException is a RuntimeException, so it must
                // come before the RuntimeException branch, or a blank host would not reach its own
                // case. For example, a blank host shows "Server address is required".
                _error.value = when (e) {
                    is IllegalArgumentException -> e.message
                    is ConnectException -> "Unable to connect to server. Please check the host address and port."
                    is UnknownHostException -> "Unable to resolve host. Please check the server address."
                    is SocketTimeoutException -> "Connection timeout. Please check your network connection."
                    is RuntimeException -> e.message
                    else -> "Connection failed: ${e.message}"
                }
            } finally {
                // Runs on success and failure alike, so the loading indicator always turns off.
                _loading.value = false
            }
        }
    }
}
