/*
 * Holds the fields of a login form for an Emby-style media server (Jellyfin, Feiniu or Emby) and
 * turns them into a saved PlayerSource. loadSource and loadFromSource fill the fields from a saved
 * source's connectConfig JSON. login hands the fields to connect. connect normalizes the address,
 * authenticates through EmbyClient, builds the session, user and connection JSON, and then either
 * updates or inserts the source. The UI observes progress through loading, errorMessage/error and
 * connectedSource/loginResult.
 */
package com.melrelio.app.ui.mediaserver.emby

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import com.melrelio.app.data.database.MediaLibraryDatabase
import app.model.PlayerSource
import com.melrelio.app.service.MediaSourceType
import com.melrelio.app.service.emby.EmbyClient
import app.emby.EmbyConnectConfig
import app.analytics.StringResources
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import androidx.lifecycle.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.data.PlayerSourceRepository

/**
 * EMBY/Jellyfin 登录视图模型
 * 管理连接到 Emby/Jellyfin 服务器的 UI 状态和连接过程
 */
class SolleTorViewModel : ViewModel() {
    // 数据仓库
    private val repository = PlayerSourceRepository(
        MediaLibraryDatabase.getInstance(AppGlobal.instance).playerSourceDao()
    )
    
    /** 服务器地址输入 */
    var host = ""

    /** 协议输入，默认使用 http */
    var scheme = "http"

    /** Emby/Jellyfin 账号 */
    var username = ""

    /** Emby/Jellyfin 密码 */
    var password = ""

    /**
     * Display name. If it is left empty, connect uses the server name from system info, or else
     * "<type label>-<user name>".
     */
    var name = ""

    /**
     * Kept as a string. It goes through EmbyClient.normalizeConnectionInput together with scheme
     * and host before it is used or saved.
     */
    var port = "8096"

    /** 播放 URL 偏好，默认使用原始文件 */
    var playbackUrlPreference = "originalFile"

    /** 是否禁用系统代理，默认不禁用 */
    var disableProxy = false

    /** The login form's play-mode dropdown ("direct" or "stream"), saved as the playback URL preference. */
    var playMode: String
        get() = playbackUrlPreference
        set(value) { playbackUrlPreference = value }

    /** The login form's option switch: bypass the system proxy. */
    var optionEnabled: Boolean
        get() = disableProxy
        set(value) { disableProxy = value }

    /** Whether the login form shows the password in clear text. */
    var passwordVisible = false

    /** The saved source being edited, set by [loadSource]; null for a new source. */
    var editingSource: PlayerSource? = null

    /** 高级分组是否展开 */
    var advancedExpanded = false
        /**
         * Only toggleAdvancedExpanded changes this value.
         */
        private set

    /** 控制加载状态的 LiveData */
    private val _loading = MutableLiveData<Boolean>()
    /**
     * Set to true when a connect coroutine starts. It is reset in finally, so it returns to false
     * after both success and failure.
     */
    val loading: LiveData<Boolean> = _loading

    // 错误消息
    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage
    /**
     * Same LiveData as errorMessage under a second name. connect clears it to null at the start of
     * every attempt.
     */
    val error: LiveData<String?> get() = errorMessage

    // 已连接的源
    private val _connectedSource = MutableLiveData<PlayerSource?>()
    /**
     * Gets a value only after a successful save. loginResult derives its true/false from this.
     */
    val connectedSource: LiveData<PlayerSource?> = _connectedSource

    /** True once a login has saved its source. */
    val loginResult: LiveData<Boolean> = _connectedSource.map { it != null }

    /** Loads the saved source [sourceId] into the form, to be edited by the next [login]. */
    suspend fun loadSource(context: android.content.Context, sourceId: String) {
        // Looks the source up through MediaSourceRepository on the IO dispatcher, not through this
        // class's repository. If no source is found it returns with nothing changed, and any
        // earlier editingSource stays set.
        val source = withContext(Dispatchers.IO) { app.data.MediaSourceRepository.findById(context, sourceId) } ?: return
        // Set before the fields are filled, so that the next login updates this source instead of
        // inserting a new one.
        editingSource = source
        loadFromSource(source)
    }

    /** Connects with the form's current fields, updating the source being edited if there is one. */
    fun login(type: MediaSourceType) {
        // Passes the field values as they are at this moment. scheme is not a parameter: connect
        // reads the field inside its coroutine.
        connect(type, name, host, username, password, port, playbackUrlPreference, disableProxy, editingSource)
    }

    /**
     * Used only for the fallback name. Every type other than JELLYFIN and FEINIU gets the label
     * "Emby".
     */
    private fun getSourceTypeLabel(type: MediaSourceType): String {
        return when (type) {
            MediaSourceType.JELLYFIN -> "Jellyfin"
            MediaSourceType.FEINIU -> StringResources.getString(R.string.source_type_feiniu)
            else -> "Emby"
        }
    }

    /** 连接到 Emby/Jellyfin 服务器，协议取自当前的 scheme */
    fun connect(
        type: MediaSourceType,
        name: String,
        host: String,
        username: String,
        password: String,
        port: String,
        playbackUrlPreference: String,
        disableProxy: Boolean,
        existingSource: PlayerSource?
    ) {
        // Runs on viewModelScope, which uses the main dispatcher, so the LiveData values can be
        // set directly. Only the database work below switches to IO.
        viewModelScope.launch {
            _loading.value = true
            _errorMessage.value = null
            try {
                // The normalized scheme, host and port go both into the client and into the saved
                // connection JSON, so the raw input is never stored.
                val normalizedConnection = EmbyClient.normalizeConnectionInput(scheme, host, port)
                
                val client = EmbyClient(
                    type = type,
                    scheme = normalizedConnection.scheme,
                    host = normalizedConnection.host,
                    port = normalizedConnection.port
                ).apply {
                    // Both options are set on the client before client.connect is called.
                    connectConfig.disableProxy = disableProxy
                    connectConfig.playbackUrlPreference = playbackUrlPreference
                }

                // A failure here jumps to the catch block, so nothing is saved and connectedSource
                // keeps its old value.
                val authResult = client.connect(username, password)
                // Failures are swallowed because systemInfo only supplies the default name. A null
                // result just falls through to fallbackName.
                val systemInfo = try {
                    client.getSystemInfo()
                } catch (e: Exception) {
                    null
                }

                // The Feiniu fields are always null here. This object only feeds the connectConfig
                // JSON built below.
                val connectConfig = EmbyConnectConfig(
                    scheme = normalizedConnection.scheme,
                    host = normalizedConnection.host,
                    port = normalizedConnection.port,
                    userName = username,
                    password = password,
                    disableProxy = disableProxy,
                    playbackUrlPreference = playbackUrlPreference,
                    feiniuNativeServerId = null,
                    feiniuNativeUserId = null,
                    feiniuAuthenticatedDomain = null
                )

                // For example, a Jellyfin login as user "alice" gives "Jellyfin-alice".
                val fallbackName = "${getSourceTypeLabel(type)}-${authResult.user.name}"
                // Serialized into the source's authToken. It carries the access token, server id
                // and session ids together with a copy of the user object.
                val sessionInfoJson = JSONObject().apply {
                    put("User", JSONObject().apply {
                        put("Name", authResult.user.name)
                        put("ServerId", authResult.user.serverId)
                        put("Id", authResult.user.id)
                    })
                    put("SessionInfo", JSONObject().apply {
                        put("Id", authResult.sessionInfo.id)
                        put("UserId", authResult.sessionInfo.userId)
                        put("DeviceId", authResult.sessionInfo.deviceId)
                    })
                    put("AccessToken", authResult.accessToken)
                    put("ServerId", authResult.serverId)
                }.toString()
                // Same user fields as the "User" object above, stored separately as userInfo.
                val userInfoJson = JSONObject().apply {
                    put("Name", authResult.user.name)
                    put("ServerId", authResult.user.serverId)
                    put("Id", authResult.user.id)
                }.toString()

                // 编辑已有源时保留其类型，新建时写入所选类型
                val sourceToSave = (existingSource?.copy(
                    name = name.ifEmpty { systemInfo?.serverName ?: fallbackName },
                    authToken = sessionInfoJson,
                    userInfo = userInfoJson,
                    userId = authResult.user.id,
                    connectConfig = JSONObject().apply {
                        // These keys must match what loadFromSource reads. Note the spelling
                        // "playbackURLPreference", which differs in case from the field name.
                        put("Scheme", connectConfig.scheme)
                        put("Host", connectConfig.host)
                        put("Port", connectConfig.port)
                        put("UserName", connectConfig.userName)
                        put("Password", connectConfig.password)
                        // Written as false when the value is null, so the key is always present.
                        put("disableProxy", connectConfig.disableProxy ?: false)
                        // Left out when null. loadFromSource then falls back to "originalFile".
                        connectConfig.playbackUrlPreference?.let { put("playbackURLPreference", it) }
                    }.toString()
                ) ?: PlayerSource(
                    name = name.ifEmpty { systemInfo?.serverName ?: fallbackName },
                    type = type.value,
                    authToken = sessionInfoJson,
                    userInfo = userInfoJson,
                    userId = authResult.user.id,
                    connectConfig = JSONObject().apply {
                        // Same JSON as in the copy branch. Any change to a key has to be made in
                        // both branches and in loadFromSource.
                        put("Scheme", connectConfig.scheme)
                        put("Host", connectConfig.host)
                        put("Port", connectConfig.port)
                        put("UserName", connectConfig.userName)
                        put("Password", connectConfig.password)
                        put("disableProxy", connectConfig.disableProxy ?: false)
                        connectConfig.playbackUrlPreference?.let { put("playbackURLPreference", it) }
                    }.toString()
                ))

                // Runs on IO. An update returns the copied object itself, while an insert returns
                // whatever repository.save returns.
                val savedSource = withContext(Dispatchers.IO) {
                    if (existingSource != null) {
                        repository.updateSource(sourceToSave)
                        sourceToSave
                    } else {
                        repository.save(sourceToSave)
                    }
                }
                // A non-null value here flips loginResult to true.
                _connectedSource.value = savedSource
            } catch (e: Exception) {
                // The message is checked in order and the first match wins. Only the first check
                // ignores case, so "authentication failed: 401" in lower case falls through and is
                // shown as is. An empty message gets the generic text, and any other message is
                // shown raw.
                e.printStackTrace()
                val rawMessage = e.message.orEmpty()
                _errorMessage.value = when {
                    rawMessage.contains("Invalid username or password", ignoreCase = true) ->
                        StringResources.getString(R.string.ui_incorrect_username_or_password)
                    rawMessage.contains("Authentication failed: 401") ->
                        StringResources.getString(R.string.ui_the_server_rejected_authentication_401_check_the_address_and_reverse_proxy)
                    rawMessage.contains("Unable to resolve host") ->
                        StringResources.getString(R.string.ui_couldn_t_connect_check_the_server_address)
                    rawMessage.contains("Failed to connect") ->
                        StringResources.getString(R.string.ui_connection_failed_check_the_server_address_and_port)
                    rawMessage.isEmpty() -> StringResources.getString(R.string.ui_connection_failed_2)
                    else -> rawMessage
                }
            } finally {
                // Runs after both the success and the failure path.
                _loading.value = false
            }
        }
    }

    /**
     * The name becomes empty if it is null. If connectConfig is null, only the name changes.
     * getString throws when "Host" or "Port" is missing; the exception is caught, but scheme has
     * already been set by then, and the remaining fields keep their old values.
     */
    fun loadFromSource(source: PlayerSource) {
        name = source.name.orEmpty()
        try {
            source.connectConfig?.let { connectConfigJson ->
                val config = JSONObject(connectConfigJson)
                scheme = config.optString("Scheme", "http")
                host = config.getString("Host")
                port = config.getString("Port")
                username = config.optString("UserName", "")
                password = config.optString("Password", "")
                playbackUrlPreference = config.optString("playbackURLPreference", "originalFile")
                disableProxy = config.optBoolean("disableProxy", false)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    suspend fun findSourceByName(name: String): PlayerSource? {
        // Takes only the first list emitted by observePlayerSources and returns the first source
        // whose name matches exactly, or null if none does.
        return withContext(Dispatchers.IO) { repository.observePlayerSources().first().firstOrNull { it.name == name } }
    }

    fun toggleAdvancedExpanded() {
        // Flips the value on every call. It starts out false.
        advancedExpanded = !advancedExpanded
    }
}
