/*
 * Holds the login screen state as LiveData pairs whose mutable halves are internal, so the connect
 * extension in this package can write them, plus a repository over the app database's player
 * source DAO. The companion serializes authentication and connection data into the JSON strings
 * stored on a PlayerSource. It also reconciles a fresh FEINIU login with a stored one so the saved
 * account keeps its identity.
 */
package app.login2

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.data.PlayerSourceRepository
import app.emby.AuthenticateByName
import app.emby.EmbyClient
import app.emby.EmbyConnectConfig
import app.emby.EmbyUser
import app.emby.SessionInfo
import app.media.ServerType
import app.media2.FeiniuApiHelper
import app.model.PlayerSource
import com.melrelio.app.AppGlobal
import com.melrelio.app.data.database.MediaLibraryDatabase
import org.json.JSONObject

class LoginViewModel : ViewModel() {
    internal val _loading = MutableLiveData<Boolean>()
    val loading: LiveData<Boolean> = _loading

    internal val _error = MutableLiveData<String?>()
    val error: LiveData<String?> = _error

    internal val _loginResult = MutableLiveData<PlayerSource?>()
    val loginResult: LiveData<PlayerSource?> = _loginResult

    /**
     * Built when the view model is created; deleteServer reaches the DAO through it.
     */
    internal val repository: PlayerSourceRepository = PlayerSourceRepository(
        MediaLibraryDatabase.DATABASE_CALLBACK.getDatabase(AppGlobal.getAppContext()).playerSourceDao()
    )

    private var serverName: String = ""
    /**
     * Internal because connect passes it to the address parser as the default scheme.
     */
    internal var scheme: String = "http"
    private var host: String = ""
    private var userName: String = ""
    private var password: String = ""
    private var disableProxy: Boolean = false
    private var port: String = "8096"
    private var playbackPreference: String = "originalFile"
    private var saveCredentials: Boolean = false

    companion object {
        /**
         * Produces the string stored as a source's authToken: the nested User object, a
         * SessionInfo object with Id, UserId and DeviceId, the access token and the server id.
         */
        fun sessionToJson(viewModel: LoginViewModel, auth: AuthenticateByName): String {
            val json = JSONObject()
            json.put("User", userToJson(auth))
            val sessionJson = JSONObject()
            sessionJson.put("Id", auth.sessionInfo.id)
            sessionJson.put("UserId", auth.sessionInfo.userId)
            sessionJson.put("DeviceId", auth.sessionInfo.deviceId)
            json.put("SessionInfo", sessionJson)
            json.put("AccessToken", auth.accessToken)
            json.put("ServerId", auth.serverId)
            return json.toString()
        }

        /**
         * Required fields are always written, and disableProxy falls back to false when null. The
         * optional preference and FEINIU fields are left out entirely when null, so readers see
         * missing keys rather than null values.
         */
        fun serverConfigToJson(viewModel: LoginViewModel, config: EmbyConnectConfig): String {
            val json = JSONObject()
            json.put("Scheme", config.scheme)
            json.put("Host", config.host)
            json.put("Port", config.port)
            json.put("UserName", config.userName)
            json.put("Password", config.password)
            json.put("disableProxy", config.disableProxy ?: false)
            config.playbackUrlPreference?.let { json.put("playbackURLPreference", it) }
            config.feiniuNativeServerId?.let { json.put("feiniuNativeServerID", it) }
            config.feiniuNativeUserId?.let { json.put("feiniuNativeUserID", it) }
            config.feiniuAuthenticatedDomain?.let { json.put("feiniuAuthenticatedDomain", it) }
            return json.toString()
        }

        /**
         * Rewrites client.auth only when the stored source and the new login are judged to be one
         * account. Missing stored auth or config, missing current auth, or a missing native ID on
         * the client makes it return without change.
         */
        fun reuseMatchingAuth(viewModel: LoginViewModel, client: EmbyClient, existingServer: PlayerSource) {
            val previousAuth = existingServer.parseAuthConfig() ?: return
            val previousConfig = existingServer.parseConnectConfig() ?: return
            val currentAuth = client.auth ?: return
            val server = client.connectConfig.feiniuNativeServerId ?: return
            val user = client.connectConfig.feiniuNativeUserId ?: return
            // When the stored config lacks an authenticated domain, it uses the base URL rebuilt
            // from its scheme (http when absent), host and port.
            val previousDomain = previousConfig.feiniuAuthenticatedDomain
                ?: EmbyClient(ServerType.FEINIU, previousConfig.scheme ?: "http", previousConfig.host, previousConfig.port).baseUrl
            val previousName = previousAuth.user.name
            val name = currentAuth.user.name
            val previousServer = previousConfig.feiniuNativeServerId
            val previousUser = previousConfig.feiniuNativeUserId
            val previousDomains = setOf(previousDomain)
            val authenticatedDomain = client.connectConfig.feiniuAuthenticatedDomain ?: client.baseUrl

            // 旧源记录了飞牛原生 ID 时按 ID 比对，否则按用户名和规范化后的域名比对
            var sameAccount = false
            // Example: stored IDs s1/u1 and client IDs s1/u1 match. If either stored ID is
            // missing, non-empty user names bob and bob match only if both domains normalize to
            // the same non-null value.
            if (previousServer != null && previousUser != null) {
                if (previousServer == server && previousUser == user) {
                    sameAccount = true
                }
            } else if (name.isNotEmpty() && previousName == name) {
                val normalizedDomain = FeiniuApiHelper.normalizeDomain(authenticatedDomain)
                // A current domain that cannot be normalized leaves sameAccount false.
                if (normalizedDomain != null) {
                    sameAccount = previousDomains.mapNotNull { FeiniuApiHelper.normalizeDomain(it) }.contains(normalizedDomain)
                }
            }

            if (sameAccount) {
                // Keeps the stored user id and server ids, so the userId that connect saves stays
                // the same across re-logins. It takes the new name, session id and access token,
                // plus this client's device id.
                val newAuth = AuthenticateByName(
                    EmbyUser(currentAuth.user.name, previousAuth.user.serverId, previousAuth.user.id),
                    SessionInfo(currentAuth.sessionInfo.id, previousAuth.user.id, client.deviceId),
                    currentAuth.accessToken,
                    previousAuth.serverId
                )
                client.auth = newAuth
                // Lets the client react to the replaced auth once it has been set.
                client.onAuthChanged()
            }
        }

        /**
         * Returned as a JSONObject so sessionToJson can nest it; connect turns it into a string
         * for userInfo.
         */
        fun userToJson(auth: AuthenticateByName): JSONObject {
            val json = JSONObject()
            json.put("Name", auth.user.name)
            json.put("ServerId", auth.user.serverId)
            json.put("Id", auth.user.id)
            return json
        }
    }
}
