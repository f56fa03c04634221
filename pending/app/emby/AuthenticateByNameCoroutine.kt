/*
 * Logs a user in by name and password and keeps the result. Both paths first write the credentials
 * into connectConfig. FEINIU servers go through AuthService and also record native ids in
 * connectConfig. Other servers get a JSON POST to AuthenticateByName. Each path then assigns the
 * parsed AuthResult to auth and calls saveAuth before returning it.
 */
package app.emby

import app.media.ServerType
import app.playback.AuthService
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Authenticate with username and password.
 * @param username username
 * @param password password
 * @return the parsed AuthResult
 */
internal suspend fun EmbyClient.authenticateByName(username: String, password: String): AuthResult {
        // The credentials are stored before any request, so they stay set even when authentication
        // later throws.
        connectConfig.userName = username
        connectConfig.password = password

        if (serverType == ServerType.FEINIU) {
            val payload = AuthService.login(username, password, feiniuSession())
            val result = gson.fromJson(payload.json(), AuthResult::class.java)
            // copy replaces connectConfig with a new value that carries the native user and server
            // ids and the baseUrl that was authenticated against.
            connectConfig = connectConfig.copy(
                feiniuNativeUserId = result.userId(),
                feiniuNativeServerId = result.server().id(),
                feiniuAuthenticatedDomain = baseUrl,
            )
            auth = result
            saveAuth()
            return result
        }

        // The JSON field casing depends on the server type, for example {"Username":…,"Pw":…}
        // versus {"username":…,"pw":…}.
        val credentials = if (PlayerEngineHost.usesCapitalizedAuthFields(serverType)) {
            mapOf("Username" to username, "Pw" to password)
        } else {
            mapOf("username" to username, "pw" to password)
        }
        val requestBuilder = Request.Builder()
            .url("${baseUrl}${buildApiPath("/Users/AuthenticateByName")}")

        getHeaders().forEach { (k, v) -> requestBuilder.addHeader(k, v) }
        requestBuilder.post(gson.toJson(credentials).toRequestBody("application/json".toMediaType()))

        val request = requestBuilder.build()
        // use closes the response on every exit, including the throws below.
        httpClient.newCall(request).execute().use { response ->
            val body = response.body?.string().orEmpty()
            if (!response.isSuccessful)
                // The trimmed body is appended only when non-empty, giving for example
                // "Authentication failed: 401 - Bad password" or just "Authentication failed:
                // 401".
                throw Exception("Authentication failed: ${response.code}${body.trim().takeIf { it.isNotEmpty() }?.let { " - $it" }.orEmpty()}")
            if (body.isEmpty()) throw Exception("Empty response")

            val result = gson.fromJson(body, AuthResult::class.java)
            auth = result
            saveAuth()
            return result
        }
    }
