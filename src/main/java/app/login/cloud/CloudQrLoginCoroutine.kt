/*
 * Runs one QR-code login for a cloud storage provider and stores the resulting player source. The
 * provider string picks a title, a client and a polling flow. Each flow shows QR codes and
 * statuses through the owning view model, and the token it yields is turned into a PlayerSource on
 * the IO dispatcher. That source is inserted into the media library database, reported to
 * analytics and refreshed in the media source service. Failures other than cancellation are
 * reported with the stage they happened in and shown in the shared UI state.
 */
package app.login.cloud

import app.aliyun2.AliyunLoginHelper
import app.aliyun2.AliyunDriveRepository
import app.aliyun2.SaveLoginLambda
import app.aliyun2.getAccessTokenBySid
import app.ui.favorites.getAppGlobal
import app.analytics.AnalyticsEvents
import app.ui.favorites.getAppContext
import app.cloud.evvanor.DeviceAuthFlow
import app.cloud.evvanor.DeviceAuthOptions
import app.cloud.evvanor.EvvanorPanApiClient
import app.media.MediaSourceService
import app.model.PlayerSource
import yun115.QrLoginFlow
import yun115.Yun115PanApiClient
import yun115.saveUserInfoAndCreateSource
import yun115.fetchQrCode
import yun115.fetchAccessTokenByDeviceCode
import baidu.api.BaiduLoginFlow
import baidu.api.BaiduLoginSaver
import baidu.api.BaiduPanClientFactory
import baidu.api.tokenByDeviceCode
import kotlinx.coroutines.CoroutineScope
import com.google.gson.Gson
import com.melrelio.app.R
import com.melrelio.app.data.database.MediaLibraryDatabase
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.withContext
import java.net.SocketTimeoutException
import kotlin.coroutines.coroutineContext

/**
 * Implements the suspend function type so an instance can be passed wherever a suspend
 * (CoroutineScope) -> Unit is expected.
 */
internal class CloudQrLoginCoroutine(
    private val owner: QrViewModel,
    private val provider: String
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope argument is ignored, so the work runs in the caller's coroutine.
     */
    override suspend fun invoke(scope: CoroutineScope) = run()

    suspend fun run() {
        // Despite its name, this holds the analytics events object, not a coroutine scope.
        val scope = AnalyticsEvents
        val uiState = owner.mutableUiState
        // Records which step failed for analytics: "authorize" until a token exists, then "save".
        var stage = "authorize"
        // Set once the provider granted a token; later failures show the authorization failure status.
        var authorized = false
        var titleRes = 0

        try {
            // An unknown provider throws IllegalStateException here, before any UI state is set,
            // and falls into the generic catch with stage "authorize".
            titleRes = when (provider) {
                "baidu" -> R.string.login_qr_title
                "115" -> R.string.login_115_qr_title
                "aliyun" -> R.string.login_aliyun_qr_title
                "evvanor" -> R.string.login_evvanor_qr_title
                else -> error("Unsupported cloud QR login")
            }
            // Starts a fresh LoginState holding only the title, with every other field at its
            // default.
            uiState.value = LoginState(statusRes = titleRes)
            scope.trackSourceAddAttempt(provider)
            stage = "authorize"
            // Assigned exactly once in each branch; branches that return early never assign it.
            val resultEntity: PlayerSource
            when (provider) {
                "aliyun" -> {
                    val panClient = AliyunDriveRepository.createClient(getAppGlobal())
                    val accessToken = AliyunLoginHelper.pollLogin(
                        fetchQrCode = { AliyunDriveRepository().loadFiles() },
                        fetchAccessToken = { ticket -> panClient.getAccessTokenBySid(ticket) },
                        onQrCode = { qrCode -> owner.showQrCode(qrCode) },
                        onStatus = { statusRes -> owner.setStatus(statusRes) }
                    )
                    authorized = true
                    // Stops before saving if the run was cancelled while the token was fetched.
                    coroutineContext.ensureActive()
                    stage = "save"
                    // The user info is read with the token and saved with it.
                    resultEntity = withContext(Dispatchers.IO, SaveLoginLambda(panClient, accessToken))
                }
                "evvanor" -> {
                    val cloudApi = EvvanorPanApiClient.createClient(getAppContext())
                    val tokenMap = DeviceAuthFlow.pollDeviceToken(
                        fetchDeviceCode = { EvvanorPanApiClient.getDeviceCode() },
                        fetchTokenByCode = cloudApi::fetchAccessTokenByDeviceCode,
                        onQrCode = { qrCode -> owner.showQrCode(qrCode) },
                        onStatus = { statusRes -> owner.setStatus(statusRes) },
                        options = DeviceAuthOptions()
                    )
                    // A null token map ends the run quietly, with no analytics result and no
                    // status beyond what the flow's onStatus set.
                    if (tokenMap == null) {
                        return
                    }
                    stage = "save"
                    // This branch never sets authorized, so a failure while saving shows the
                    // request-failed message rather than the authorization-failed one.
                    val tokenJson = Gson().toJson(tokenMap)
                    resultEntity = withContext(Dispatchers.IO) {
                        cloudApi.persistToken(tokenJson)
                    }
                }
                "baidu" -> {
                    val client = BaiduPanClientFactory.createClient(getAppGlobal())
                    val tokenResult = BaiduLoginFlow.runQrLogin(
                        fetchQrCode = { BaiduPanClientFactory().loadQrCode() },
                        fetchAccessToken = { dc -> client.tokenByDeviceCode(dc) },
                        onQrCode = { qrCode -> owner.showQrCode(qrCode) }
                    )
                    // Baidu's flow gets no onStatus callback, so a null result is reported here as
                    // a SocketTimeoutException at stage "authorize" and shown as an authorization
                    // failure.
                    if (tokenResult == null) {
                        scope.trackSourceAddResult(provider, stage, SocketTimeoutException())
                        owner.setStatus(R.string.login_status_authorization_failed)
                        return
                    }
                    authorized = true
                    stage = "save"
                    resultEntity = withContext(Dispatchers.IO) {
                        BaiduLoginSaver(client, tokenResult).save()
                    }
                }
                "115" -> {
                    val context = getAppContext()
                    // The client starts with an unnamed source of type "115"; the stored source
                    // comes from saveUserInfoAndCreateSource.
                    val client = Yun115PanApiClient(
                        playerSource = PlayerSource(name = "", type = "115"),
                        context = context.applicationContext
                    )
                    val tokenEntity = QrLoginFlow.runQrLogin(
                        fetchQrCode = { client.fetchQrCode() },
                        fetchAccessToken = { code -> client.fetchAccessTokenByDeviceCode(code) },
                        onQrCode = { qrCode -> owner.showQrCode(qrCode) },
                        onStatus = { statusRes -> owner.setStatus(statusRes) }
                    )
                    // Like the evvanor branch, a null token returns without reporting anything.
                    if (tokenEntity == null) {
                        return
                    }
                    coroutineContext.ensureActive()
                    stage = "save"
                    resultEntity = withContext(Dispatchers.IO) {
                        client.saveUserInfoAndCreateSource(tokenEntity)
                    }
                }
                else -> error("Unsupported cloud QR login")
            }

            // Checked before any database write, so a cancelled login adds no source.
            coroutineContext.ensureActive()
            val dao = MediaLibraryDatabase.getDatabase(getAppContext()).playerSourceDao()
            dao.insert(resultEntity)
            scope.trackSourceAdded(provider, null, true)
            // Runs after the insert, so the refresh sees a source that is already stored.
            MediaSourceService.getService(getAppGlobal()).refreshSource(resultEntity)
            owner.setStatus(R.string.login_status_add_source_success)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            // Throws if the coroutine was cancelled meanwhile, so a cancelled run neither tracks
            // nor shows the failure.
            coroutineContext.ensureActive()
            scope.trackSourceAddResult(provider, stage, e)
            // Only the aliyun and baidu branches set authorized, and only once they have a token;
            // otherwise the message becomes request-failed with the exception text, or an empty
            // string if it has none.
            uiState.value = if (authorized) {
                val currentState = uiState.value!!
                currentState.copy(statusRes = R.string.login_status_authorization_failed)
            } else {
                val currentState = uiState.value!!
                val errorMsg = e.localizedMessage
                currentState.copy(
                    statusRes = R.string.login_description_request_failed,
                    error = errorMsg.orEmpty()
                )
            }
        }
    }
}
