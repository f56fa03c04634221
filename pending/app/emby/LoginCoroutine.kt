/*
 * Signs a user in to a media server by name and password and stores the resulting session on the
 * shared EmbyClient. FEINIU servers go through ItemRepository.login, and the token, user id and
 * base URL are folded into a copy of connectConfig. Every other server type gets a JSON POST to
 * /Users/AuthenticateByName, carrying the client's headers. Both paths set client.session and then
 * call refreshSessionCache before returning the parsed AuthenticateByName.
 */
package app.emby

import com.melrelio.app.service.emby.isJellyfinCompatible
import com.melrelio.app.service.MediaSourceType
import app.media.ItemRepository
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

class LoginCoroutine(
    private val client: EmbyClient,
    private val username: String,
    private val password: String,
) {
    suspend fun login(): AuthenticateByName {
        val settings = client.connectConfig
        // The credentials are written to the config before the branch, so whichever path runs sees
        // them.
        settings.userName = username
        settings.password = password
        if (client.serverType == MediaSourceType.FEINIU) {
            val json = ItemRepository.login(username, password, client.buildRequestConfig())
            val container: AuthenticateByName = client.gson.fromJson(json.toJsonString(), AuthenticateByName::class.java)
            // The copy keeps the name and password set above and adds the token, user id and base
            // URL; only this path replaces connectConfig.
            val s = settings.copy(
                accessToken = container.accessToken,
                userId = container.user.id,
                baseUrl = client.baseUrl,
            )
            client.connectConfig = s
            client.session = container
            client.refreshSessionCache()
            return container
        }

        // Jellyfin-compatible servers get the capitalised keys "Username" and "Pw", and all other
        // types get "username" and "pw".
        val body: Map<String, String> = if (client.serverType.isJellyfinCompatible()) {
            mapOf("Username" to username, "Pw" to password)
        } else {
            mapOf("username" to username, "pw" to password)
        }
        val reqBuilder = Request.Builder()
            .url(client.baseUrl + client.buildApiPath("/Users/AuthenticateByName"))
        for ((k, v) in client.getHeaders()) {
            reqBuilder.addHeader(k, v)
        }
        val data = client.gson.toJson(body).toRequestBody("application/json".toMediaType())
        reqBuilder.post(data)
        val req = reqBuilder.build()
        // execute() runs the call synchronously on the calling thread, and use closes the response
        // on every exit, including the throws below.
        val response = client.httpClient.newCall(req).execute()
        response.use { resp ->
            val text = resp.body?.string() ?: ""
            if (!resp.isSuccessful) {
                // A non-blank body is appended after a dash, so a 401 with body "bad" yields
                // "Authentication failed: 401 - bad", and a blank body yields just the code.
                val detail = text.trim().ifEmpty { "" }.let { if (it.isNotEmpty()) " - $it" else "" }
                throw Exception("Authentication failed: ${resp.code}$detail")
            }
            // A successful status with no body is still treated as a failure rather than parsed.
            if (text.isEmpty()) throw Exception("Empty response")
            val auth = client.gson.fromJson(text, AuthenticateByName::class.java)
            client.session = auth
            client.refreshSessionCache()
            return auth
        }
    }
}
