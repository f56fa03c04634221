/*
 * Helpers for ASCII bytes with a trailing zero, HMAC-SHA256 digests, strings in the app's chosen
 * locale, and a blank check. getLocalizedString keeps one locale context in cachedPair, replaced
 * when the language tag changes.
 */
package app.res

import android.content.Context
import android.content.res.Configuration
import app.analytics.LanguageManager
import app.ui.favorites.getAppContext
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.util.Locale
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

internal object FeedbackUtils {
    fun nullTerminatedBytes(value: String): ByteArray {
        // The extra last byte stays zero; US-ASCII gives one byte per character, so "ab" becomes
        // 0x61 0x62 0x00.
        val bytes = ByteArray(value.length + 1)
        System.arraycopy(
            value.toByteArray(com.hierynomus.protocol.commons.Charsets.US_ASCII),
            0,
            bytes,
            0,
            value.length,
        )
        return bytes
    }

    @Throws(InvalidKeyException::class, NoSuchAlgorithmException::class)
    fun hmacSha256(value: String, key: ByteArray): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(key, "HmacSHA256"))
        return mac.doFinal(value.toByteArray(Charsets.UTF_8))
    }

    @JvmStatic
    fun getLocalizedString(resId: Int, vararg formatArgs: Any?): String {
        val context: Context = getAppContext()
        val locale: Locale = LanguageManager.getLocale(context)
        val languageTag = locale.toLanguageTag()
        // The cache is reused only when its tag equals the current one; otherwise a new
        // configuration context is built and stored.
        val cached = cachedPair?.takeIf { (tag, _) -> tag == languageTag }
        val localizedContext = cached?.second as Context? ?: run {
            val config = Configuration(context.resources.configuration)
            config.setLocale(locale)
            context.createConfigurationContext(config).also {
                cachedPair = languageTag to it
            }
        }
        // With no arguments getString does no formatting, so a literal % in the resource is
        // returned as is.
        return if (formatArgs.isEmpty()) {
            localizedContext.getString(resId)
        } else {
            localizedContext.getString(resId, *formatArgs)
        }
    }

    // Same trimming rule as java.lang.String.trim()
    fun isNotBlank(str: String?): Boolean = str != null && str.trim { it <= ' ' }.isNotEmpty()
}
