/*
 * Adds or updates a media server source. It authenticates against the entered address, builds a
 * PlayerSource from the session and connection settings, saves it on the IO dispatcher and
 * publishes the stored result through the view model's LiveData. The loading flag is raised at the
 * start and cleared in finally. Any failure becomes a user-facing message in the error LiveData.
 * The opName variable records whether a failure happened while connecting or while saving, for
 * analytics.
 */
package app.login2

import app.analytics.AnalyticsEvents
import app.analytics.EventQueue
import app.media.MelrelioJson
import app.media.ServerType
import app.model.PlayerSource
import com.melrelio.app.utils.HMLog
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers

/**
 * A non-null existingServer means an edit, so its row is copied and fields not set here are kept.
 * A non-empty serverNameInput overrides any detected name.
 */
internal suspend fun LoginViewModel.connect(serverType: ServerType, host: String, port: String, disableProxy: Boolean, playbackPreference: String, userName: String, password: String, existingServer: PlayerSource?, serverNameInput: String) {
    val analytics = AnalyticsEvents
    val currentLoading = _loading
    val currentError = _error

    var opName = "connect"
    analytics.trackSourceAddAttempt(serverType.typeName)
    currentLoading.value = true
    currentError.value = null

    try {
        val httpClient = app.emby.EmbyClient.sharedHttpClient
        // The view model's scheme is passed as the default. The parsed components, not the raw
        // host and port, are used for both the client and the saved config.
        val serverAddressComponents = app.emby.ServerAddressParser.parseServerAddress(this.scheme, host, port)
        val apiClient = app.emby.EmbyClient(
            serverType,
            serverAddressComponents.scheme,
            serverAddressComponents.host,
            serverAddressComponents.port
        )

        apiClient.connectConfig.disableProxy = disableProxy
        apiClient.connectConfig.playbackUrlPreference = playbackPreference
        val authResult = apiClient.authenticate(userName, password)

        // 保留现有源账号信息
        if (serverType == app.media.ServerType.FEINIU) {
            // This runs only for a FEINIU login that edits a source already stored as feiniu.
            // reuseMatchingAuth may replace apiClient.auth, so it must run before auth is read
            // below.
            if (existingServer != null) {
                if (existingServer.type == "feiniu") {
                    LoginViewModel.reuseMatchingAuth(this, apiClient, existingServer)
                }
            }
        }

        // If authentication leaves no auth object, it is treated as a failure and reaches the
        // catch block with stage connect.
        val authDataResult = apiClient.auth ?: throw IllegalStateException("auth failed")
        // Server info is optional: any error except cancellation yields null, which only affects
        // the display name fallback.
        val systemInfo = try {
            kotlinx.coroutines.withContext(Dispatchers.IO) {
                apiClient.getSystemInfo()
            }
        } catch (e: Exception) {
            if (e is CancellationException) throw e
            null
        }

        // Keeps the fields the client set during authentication and overwrites the address and
        // credentials with the parsed and entered values.
        val finalConnectConfig = apiClient.connectConfig.copy(
            scheme = serverAddressComponents.scheme,
            host = serverAddressComponents.host,
            port = serverAddressComponents.port,
            userName = userName,
            password = password,
            disableProxy = disableProxy,
            playbackUrlPreference = playbackPreference
        )

        val serverTypeName = when (serverType) {
            app.media.ServerType.JELLYFIN -> "Jellyfin"
            app.media.ServerType.FEINIU -> app.res.FeedbackUtils.getLocalizedString(2131887166)
            else -> "Emby"
        }
        // For example, a JELLYFIN login as user alice gives Jellyfin-alice.
        val newAccountName = "$serverTypeName-${authDataResult.user.name}"
        
        // The priority is a non-empty typed name, then a non-blank server name from system info,
        // then the account name. With no input and no system info, the example above becomes the
        // display name.
        val displayName = when {
            serverNameInput.isNotEmpty() -> serverNameInput
            else -> systemInfo?.serverName?.takeIf { it.isNotBlank() } ?: newAccountName
        }

        // Editing keeps the existing row's other fields and merges the fresh user JSON into its
        // stored userInfo. A new source starts from the user JSON alone.
        val loginResult = if (existingServer != null) {
            existingServer.copy(
                name = displayName,
                authToken = LoginViewModel.sessionToJson(this, authDataResult),
                userId = authDataResult.user.id,
                connectConfig = LoginViewModel.serverConfigToJson(this, finalConnectConfig),
                userInfo = MelrelioJson.mergeJson(existingServer.userInfo, LoginViewModel.userToJson(authDataResult).toString())
            )
        } else {
            app.model.PlayerSource(
                name = displayName,
                type = serverType.typeName,
                authToken = LoginViewModel.sessionToJson(this, authDataResult),
                userId = authDataResult.user.id,
                connectConfig = LoginViewModel.serverConfigToJson(this, finalConnectConfig),
                userInfo = LoginViewModel.userToJson(authDataResult).toString()
            )
        }

        // From here on, failures are reported to analytics as a save failure rather than a connect
        // failure.
        opName = "save"
        
        val savedSource = kotlinx.coroutines.withContext(Dispatchers.IO) {
            // Runs the save and returns the stored source, which is what the rest of this function
            // publishes instead of loginResult.
            ServerCheckCoroutine(existingServer, this@connect, loginResult).run()
        }

        // The last argument tells analytics whether a new source was added rather than an existing
        // one edited.
        analytics.trackSourceAdded(serverType.typeName, null, existingServer == null)
        EventQueue.instance.drain(savedSource)
        this._loginResult.value = savedSource
    } catch (e: Exception) {
        // Analytics records every failure, cancellation included, before cancellation is rethrown
        // so the coroutine still stops.
        analytics.trackSourceAddResult(serverType.typeName, opName, e)
        if (e is CancellationException) throw e
        HMLog.e("SolleTorViewModel", "Operation failed", e)
        val originalMsg = e.message ?: ""
        // The substring checks run in order and the first match wins. For example, a message
        // containing Failed to connect maps to its localized text, an empty or null message maps
        // to a generic one, and anything else is shown verbatim.
        val finalMsg = when {
            originalMsg.contains("Invalid username or password") -> app.res.FeedbackUtils.getLocalizedString(2131887349)
            originalMsg.contains("Authentication failed: 401") -> app.res.FeedbackUtils.getLocalizedString(2131887465)
            originalMsg.contains("Unable to resolve host") -> app.res.FeedbackUtils.getLocalizedString(2131887289)
            originalMsg.contains("Failed to connect") -> app.res.FeedbackUtils.getLocalizedString(2131887287)
            originalMsg.isEmpty() -> app.res.FeedbackUtils.getLocalizedString(2131887286)
            else -> originalMsg
        }
        currentError.value = finalMsg
    } finally {
        // Runs on success, failure and cancellation alike, so the loading indicator is switched
        // off on every exit path.
        currentLoading.value = false
    }
}
