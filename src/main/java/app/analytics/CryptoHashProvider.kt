package app.analytics

import app.ui.favorites.getAppContext
import java.util.Base64

/**
 * Holds the key the catalog proxy requests are signed with (HMAC-SHA256). No key is built in: it is
 * the Base64 text of the system property `melrelio.catalog.proxy_key`, else of the SharedPreferences
 * value `melrelio_catalog_mobile`/`proxy_key`; while neither is set, reading it fails and so does the
 * request.
 */
class CryptoHashProvider private constructor() {
    val keyBytes: ByteArray
        get() {
            val encoded = System.getProperty(KEY_PROPERTY)?.takeIf { it.isNotEmpty() }
                ?: getAppContext().getSharedPreferences("melrelio_catalog_mobile", 0).getString("proxy_key", null)?.takeIf { it.isNotEmpty() }
                ?: throw IllegalStateException("No catalog proxy key set ($KEY_PROPERTY)")
            return Base64.getDecoder().decode(encoded)
        }

    companion object {
        const val KEY_PROPERTY = "melrelio.catalog.proxy_key"

        @JvmStatic
        val instance = CryptoHashProvider()
    }
}
