/*
 * Reads the saved catalog account credential from app-private shared preferences. It decodes the
 * JSON with Gson and returns null when the value is missing or undecodable, or when it has no
 * usable credentials.
 */
package app.catalog.auth

import android.content.Context
import android.content.SharedPreferences
import app.account.CatalogAccountCredential
import com.google.gson.Gson
import com.melrelio.app.utils.HMLog

class CatalogAccountStore(context: Context) {
    /**
     * Uses the application context, so the store holds no reference to the caller's activity or
     * service.
     */
    val preferences: SharedPreferences = context.applicationContext.getSharedPreferences("melrelio_catalog_account", Context.MODE_PRIVATE)
    val gson = Gson()

    fun readCredential(): CatalogAccountCredential? {
        val json = preferences.getString("credential_json", null)
        if (json.isNullOrBlank()) {
            return null
        }
        // Null also when decoding fails, which is logged, or when the credential is not usable.
        return runCatching {
            gson.fromJson(json, CatalogAccountCredential::class.java)?.takeIf { it.hasUsableCredentials() }
        }.onFailure { throwable ->
            HMLog.w("CatalogAccountStore", "Failed to decode catalog account credential: " + throwable.message)
        }.getOrNull()
    }
}
