/*
 * Keeps a Trakt account connected and reports playback to it. Sign-in runs through
 * authorizationUri, which saves a random state, then handleCallback, which checks that state,
 * trades the code for a token and turns sync on. reportStart, reportPause and reportStop share one
 * scrobble path: it checks the switch, builds a payload, skips repeats and refreshes an expired
 * token before sending. The token is cached after its first load from TraktCredentialStore.
 */
package com.melrelio.app.service.trakt

import android.content.Context
import android.net.Uri
import com.melrelio.app.service.BaseEpisode
import com.melrelio.app.service.BaseMedia
import io.sentry.android.core.SentryLogcatAdapter
import com.google.gson.Gson
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object TraktSyncService {
    private const val TAG = "TraktSyncService"

    private val apiClient = TraktApiClient()
    /**
     * In-memory copy of the token. getToken fills it on first use, and handleCallback,
     * validAccessToken and importFile overwrite it.
     */
    var token: TraktToken? = null
    /**
     * Read by isDuplicate. Only a successful send sets it.
     */
    var lastScrobble: LastScrobble? = null

    data class LastScrobble(
        val key: String,
        val action: TraktScrobbleAction,
        val timestampMs: Long,
    )

    fun isAuthenticated(context: Context): Boolean {
        return getToken(context) != null
    }

    fun canSync(context: Context): Boolean {
        return isSyncEnabled(context)
    }

    fun isSyncEnabled(context: Context): Boolean {
        return TraktCredentialStore.isSyncEnabled(context) && isAuthenticated(context)
    }

    fun userDisplayName(context: Context): String? {
        return TraktCredentialStore.userDisplayName(context)
    }

    fun setSyncEnabled(context: Context, enabled: Boolean) {
        // Enabling while signed out stores false, so the switch cannot be saved as on without a
        // token.
        TraktCredentialStore.setSyncEnabled(context, enabled && isAuthenticated(context))
    }

    fun authorizationUri(context: Context): Uri {
        // Each sign-in gets a fresh state, and handleCallback rejects a callback carrying any
        // other value.
        val state = UUID.randomUUID().toString()
        TraktCredentialStore.saveOAuthState(context, state)
        return apiClient.authorizationUri(state)
    }

    private fun isCallbackUri(uri: Uri): Boolean {
        // && binds tighter than ||, so two forms pass: scheme melrelio with host melrelio.app and
        // path /trakt/callback, or host trakt and path /callback.
        return uri.scheme == "melrelio" && uri.host == "melrelio.app" && uri.path == "/trakt/callback" ||
            uri.scheme == "melrelio" && uri.host == "trakt" && uri.path == "/callback"
    }

    suspend fun handleCallback(context: Context, uri: Uri): Result<Unit> =
        runCatching {
            require(isCallbackUri(uri)) { "无效的 Trakt 回调地址" }
            // The error parameter is checked before the code, so a refused sign-in reports Trakt's
            // error rather than a missing code.
            uri.getQueryParameter("error")?.let { error ->
                error("Trakt 授权失败：$error")
            }
            val code = checkNotNull(uri.getQueryParameter("code")) { "Trakt 回调缺少授权 code" }
            val expectedState = TraktCredentialStore.consumeOAuthState(context)
            val actualState = uri.getQueryParameter("state")
            // A blank or absent saved state fails even when the callback also carries no state.
            check(!expectedState.isNullOrBlank() && expectedState == actualState) { "Trakt 授权状态校验失败" }

            val nextToken = apiClient.exchangeToken(code)
            token = nextToken
            TraktCredentialStore.saveToken(context, nextToken)
            TraktCredentialStore.setSyncEnabled(context, true)
            // This runs after the token is saved, so if fetching settings fails the Result is a
            // failure while the account is already connected.
            refreshUserDisplayName(context, nextToken.accessToken)
        }

    fun disconnect(context: Context) {
        token = null
        lastScrobble = null
        TraktCredentialStore.clear(context)
    }

    suspend fun reportStop(
        context: Context,
        media: BaseMedia?,
        episode: BaseEpisode?,
        current: Double,
        duration: Double,
    ) {
        scrobble(context, TraktScrobbleAction.STOP, media, episode, current, duration)
    }

    suspend fun reportPause(
        context: Context,
        media: BaseMedia?,
        episode: BaseEpisode?,
        current: Double,
        duration: Double,
    ) {
        scrobble(context, TraktScrobbleAction.PAUSE, media, episode, current, duration)
    }

    suspend fun reportStart(
        context: Context,
        media: BaseMedia?,
        episode: BaseEpisode?,
        current: Double,
        duration: Double,
    ) {
        // Only START passes allowZeroDuration; pause and stop keep the default false.
        scrobble(
            context = context,
            action = TraktScrobbleAction.START,
            media = media,
            episode = episode,
            current = current,
            duration = duration,
            allowZeroDuration = true,
        )
    }

    suspend fun syncUserSettings(context: Context) {
        refreshUserDisplayName(context, validAccessToken(context))
    }

    private suspend fun refreshUserDisplayName(context: Context, accessToken: String) {
        val settings = apiClient.userSettings(accessToken)
        // username wins over name, blank values count as missing, and null is saved when both are
        // missing.
        val username = settings.user?.username?.takeIf { it.isNotBlank() }
        val name = settings.user?.name?.takeIf { it.isNotBlank() }
        TraktCredentialStore.saveUserDisplayName(context, username ?: name)
    }

    private suspend fun scrobble(
        context: Context,
        action: TraktScrobbleAction,
        media: BaseMedia?,
        episode: BaseEpisode?,
        current: Double,
        duration: Double,
        allowZeroDuration: Boolean = false,
    ) {
        // Reports are dropped silently unless sync is on and a token exists.
        if (!canSync(context)) return
        val payload = TraktMediaMapper.scrobblePayload(media, episode, current, duration, allowZeroDuration)
            ?: return
        // The repeat check comes before the token lookup, so a skipped duplicate makes no network
        // call.
        if (isDuplicate(action, payload.mediaKey)) return

        // Token and network errors are logged, not thrown, so callers of the report methods never
        // see them; lastScrobble stays unchanged on failure, so a retry is not treated as a
        // duplicate.
        runCatching {
            val accessToken = validAccessToken(context)
            apiClient.scrobble(action, payload.body, accessToken)
            lastScrobble = LastScrobble(
                key = payload.mediaKey,
                action = action,
                timestampMs = System.currentTimeMillis(),
            )
        }.onFailure {
            SentryLogcatAdapter.w(TAG, "scrobble failed action=${action.value}: ${it.message}", it)
        }
    }

    // Same media and action reported again within 5 seconds counts as a duplicate.
    private fun isDuplicate(action: TraktScrobbleAction, mediaKey: String): Boolean {
        // For example, a START for one key at 1000 ms blocks another START for it at 4000 ms (3000
        // < 5000), but not one at 6000 ms, nor a PAUSE at 4000 ms.
        val last = lastScrobble ?: return false
        return last.key == mediaKey &&
            last.action == action &&
            System.currentTimeMillis() - last.timestampMs < 5_000L
    }

    fun getToken(context: Context): TraktToken? {
        // The store is read only while the cache is null, so later writes to the store go unseen
        // until something resets or replaces the cache.
        if (token == null) {
            token = TraktCredentialStore.loadToken(context)
        }
        return token
    }

    private suspend fun validAccessToken(context: Context): String {
        val current = getToken(context) ?: error("Trakt 未登录")
        // An expired token is refreshed, and the new one replaces both the cache and the stored
        // copy; a refresh failure propagates to the caller.
        if (!current.isExpired()) return current.accessToken

        val refreshed = apiClient.refreshToken(current.refreshToken)
        token = refreshed
        TraktCredentialStore.saveToken(context, refreshed)
        return refreshed.accessToken
    }

    /**
     * Writes the sync settings (the Trakt sign-in, its user name and the sync switch) to [uri] as
     * JSON, so that importFile can bring them back, on this device or another.
     */
    suspend fun exportFile(context: Context, uri: Uri): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val token = checkNotNull(getToken(context)) { "Trakt 未登录" }
            val backup = SyncBackup(token, TraktCredentialStore.userDisplayName(context), TraktCredentialStore.isSyncEnabled(context))
            // Mode wt truncates, so an existing file is overwritten rather than appended to.
            val stream = checkNotNull(context.contentResolver.openOutputStream(uri, "wt")) { "Cannot write $uri" }
            stream.bufferedWriter().use { it.write(Gson().toJson(backup)) }
        }
    }

    /** Reads a file written by exportFile and stores its sign-in and switch; a file without a complete token fails. */
    suspend fun importFile(context: Context, uri: Uri): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            val stream = checkNotNull(context.contentResolver.openInputStream(uri)) { "Cannot read $uri" }
            val backup = stream.bufferedReader().use { Gson().fromJson(it, SyncBackup::class.java) }
            val restored = backup?.token
            // A null backup or token makes both tests true, so require fails before the !! below
            // is reached.
            require(!restored?.accessToken.isNullOrBlank() && !restored?.refreshToken.isNullOrBlank()) { "Not a sync backup" }
            token = restored
            // Clearing the last scrobble lets the first report after a restore through even if it
            // matches the one before.
            lastScrobble = null
            TraktCredentialStore.saveToken(context, restored!!)
            TraktCredentialStore.saveUserDisplayName(context, backup.userDisplayName)
            TraktCredentialStore.setSyncEnabled(context, backup.syncEnabled)
        }
    }

    /** The file exportFile writes. */
    data class SyncBackup(val token: TraktToken?, val userDisplayName: String?, val syncEnabled: Boolean)
}
