package cloud

import android.content.Context
import com.google.gson.Gson
import com.melrelio.app.AppGlobal
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Calls the app's named cloud functions: the parameters go as one JSON object in a POST to
 * "<base URL>/<function name>". The base URL is read from the "cloud_functions" preferences
 * (KEY_BASE_URL); no host is built in, so a call without it fails.
 */
object CloudFunctionClient {
    const val PREFS_NAME = "cloud_functions"
    const val KEY_BASE_URL = "base_url"

    private val JSON = "application/json".toMediaType()
    private val httpClient by lazy { OkHttpClient() }
    val gson = Gson()

    /** Blocking; a String result is the raw response body, any other type is decoded from it. */
    inline fun <reified T> callFunction(name: String, params: Map<String, String>): T {
        val body = call(name, params)
        return if (T::class == String::class) body as T else gson.fromJson(body, T::class.java)
    }

    /** Returns the response body; a non-2xx status or an empty body throws. */
    fun call(name: String, params: Map<String, String>): String {
        val baseUrl = AppGlobal.context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
            .getString(KEY_BASE_URL, null)?.trim()?.trimEnd('/')?.takeIf { it.isNotEmpty() }
            ?: throw IllegalStateException("Cloud function base URL is not set ($PREFS_NAME/$KEY_BASE_URL)")
        val request = Request.Builder()
            .url("$baseUrl/$name")
            .post(gson.toJson(params).toRequestBody(JSON))
            .build()
        httpClient.newCall(request).execute().use { response ->
            val body = response.body?.string()
            if (!response.isSuccessful) throw Exception("Cloud function $name failed: HTTP ${response.code}")
            return body?.takeIf { it.isNotEmpty() } ?: throw Exception("Cloud function $name returned an empty body")
        }
    }
}
