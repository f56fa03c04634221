/*
 * Logs a user in to a media server by name and password and returns the resulting
 * AuthenticateByName. The credentials are written to connectConfig before the branch, so both
 * paths store them. For the FEINIU server type the login goes through MediaRepository, and the
 * payload is turned into AuthenticateByName by a JSON round trip. Other types POST a JSON body to
 * the Users/AuthenticateByName path with OkHttp. Both paths assign auth and call persistAuth
 * before returning.
 */
package app.emby

import com.melrelio.app.service.emby.isJellyfinCompatible
import app.media.ServerType
import app.media2.MediaRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

internal suspend fun EmbyClient.loginWithName(
    userName: String,
    password: String
): AuthenticateByName {
    // The OkHttp call below uses the blocking execute(), so the whole login runs on the IO
    // dispatcher.
    return withContext(Dispatchers.IO) {
        connectConfig.userName = userName
        connectConfig.password = password
        if (serverType == ServerType.FEINIU) {
            val authPayload = MediaRepository.instance().loginWithCredentials(
                username = userName,
                password = password,
                context = buildRequestConfig(),
            )
            val auth = gson.fromJson(
                authPayload.toJsonString(),
                AuthenticateByName::class.java
            )
            // Records which server and user this login belongs to, and the baseUrl it was made
            // against.
            connectConfig = connectConfig.copy(
                feiniuNativeServerId = auth.serverId,
                feiniuNativeUserId = auth.user.id,
                feiniuAuthenticatedDomain = baseUrl,
            )
            this@loginWithName.auth = auth
            persistAuth()
            return@withContext auth
        }
        // Jellyfin-compatible servers get capitalised keys (Username, Pw); all other types get
        // lower-case keys.
        val body = if (serverType.isJellyfinCompatible()) {
            mapOf("Username" to userName, "Pw" to password)
        } else {
            mapOf("username" to userName, "pw" to password)
        }

        val builder = Request.Builder()
            .url(baseUrl + buildApiPath("/Users/AuthenticateByName"))
        getHeaders().forEach { (key, value) ->
            builder.addHeader(key, value)
        }
        val request = builder
            .post(gson.toJson(body).toRequestBody("application/json".toMediaType()))
            .build()

        // A non-2xx status throws with the code and the trimmed body, e.g. 401 with body "Bad"
        // gives "Authentication failed: 401 - Bad". A blank body gives only the code.
        httpClient.newCall(request).execute().use { response ->
            val payload = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                val detail = payload.trim().takeIf(String::isNotEmpty)?.let { " - $it" } ?: ""
                throw Exception("Authentication failed: ${response.code}$detail")
            }
            // A 2xx reply with no body also fails, so a null auth is never persisted.
            if (payload.isEmpty()) {
                throw Exception("Empty response")
            }
            val auth = gson.fromJson(payload, AuthenticateByName::class.java)
            this@loginWithName.auth = auth
            persistAuth()
            auth
        }
    }
}
