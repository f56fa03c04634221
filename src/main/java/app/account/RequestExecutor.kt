/*
 * Runs one blocking HTTP call against the catalog service and maps failures to ApiException2
 * subtypes. execute joins the base URL and path, adds JSON headers and an optional bearer token,
 * serialises the body map with the service's Gson, and returns the response text.
 */
package app.account

import com.google.gson.JsonParser as JsonTextParser
import java.io.IOException
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Sends a JSON request to the catalog API and returns the response body text,
 * mapping transport and HTTP failures to [ApiException2] subtypes.
 */
class RequestExecutor(
    private val path: String,
    private val service: CatalogAccountService,
    private val token: String?,
    private val body: Map<String, Any?>?,
    private val method: String,
) {
    fun execute(): String {
        val cleanPath = path.removePrefix("/")
        val base = service.baseUrl
        // Trims one leading slash from the path and adds a slash only when the base lacks one, so
        // base "x/api" with path "/me" gives "x/api/me".
        val fullUrl = if (base.endsWith("/")) base + cleanPath else "$base/$cleanPath"

        val request = Request.Builder()
            .url(fullUrl)
            .header("Accept", "application/json")
        if (!token.isNullOrBlank()) request.header("Authorization", "Bearer $token")

        val requestBody = body?.let { service.gson.toJson(it).toRequestBody(CatalogAccountService.JSON) }

        when (method.uppercase()) {
            "GET" -> request.get()
            "POST" -> request.post(requestBody ?: "{}".toRequestBody(CatalogAccountService.JSON))
            "PUT" -> request.put(requestBody ?: "{}".toRequestBody(CatalogAccountService.JSON))
            "PATCH" -> request.patch(requestBody ?: "{}".toRequestBody(CatalogAccountService.JSON))
            "DELETE" -> if (requestBody != null) request.delete(requestBody) else request.delete()
            else -> request.method(method.uppercase(), requestBody)
        }

        val response = try {
            service.httpClient.newCall(request.build()).execute()
        } catch (e: IOException) {
            // Connection failures become CodedError with code 0, since no HTTP status exists.
            throw CodedError(0, e.message)
        }

        response.use {
            val text = response.body?.string().orEmpty()
            if (!response.isSuccessful) {
                val message = CatalogAccountService.extractErrorMessage(text)
                if (response.code == 429) {
                    // An integer Retry-After header wins; otherwise retryAfterSeconds is read from
                    // the JSON body, and any parse failure leaves the delay null.
                    val retryAfter = response.header("Retry-After")?.toIntOrNull()
                        ?: runCatching {
                            val root = JsonTextParser.parseString(text).asJsonObject
                            with(CatalogAccountService) { root.getOptionalInt("retryAfterSeconds") }
                        }.getOrNull()
                    throw RateLimitError(message, retryAfter)
                }
                // Only a 401 with no usable message becomes the shared Status2Error, while a 401
                // with a message falls through to CodedErrorVariant.
                if (response.code == 401 && message.isNullOrBlank()) {
                    throw Status2Error.instance
                }
                throw CodedErrorVariant(response.code, message)
            }
            return text
        }
    }
}
