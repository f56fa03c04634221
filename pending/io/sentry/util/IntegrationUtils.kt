/*
 * Gathers static helpers that share no state and need no call order: one hands an integration name
 * to the shared package storage, one rebuilds a text style with its defaults resolved, and two
 * derive a temp-file path or an int id from path parts; the file-wide suppression lets it call
 * otherwise hidden members.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package io.sentry.util

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.resolveParagraphStyleDefaults
import androidx.compose.ui.text.resolveSpanStyleDefaults
import androidx.compose.ui.unit.LayoutDirection

import io.sentry.SentryIntegrationPackageStorage

import java.io.File
import java.nio.charset.Charset
import java.security.MessageDigest

object IntegrationUtils {
    @JvmStatic
    public fun addIntegrationToSdkVersion(integration: String) {
        SentryIntegrationPackageStorage.getInstance().addIntegration(integration)
    }

    @JvmStatic
    fun TextStyle.resolveDefaults(direction: LayoutDirection): TextStyle {
        // The span and paragraph parts are resolved separately, the paragraph part for the given
        // direction, while platformStyle carries over unchanged.
        return TextStyle(
            spanStyle = spanStyle.resolveSpanStyleDefaults(),
            paragraphStyle = paragraphStyle.resolveParagraphStyleDefaults(direction),
            platformStyle = platformStyle,
        )
    }

    /**
     * Appends ".temp" to the absolute path, so /a/b.txt becomes /a/b.txt.temp.
     */
    @JvmStatic
    fun getTempFileForFile(file: File): File = File("${file.absolutePath}.temp")

    /**
     * Hashes the MD5 hex digest of the joined path to an int, falling back to combining the
     * parts' hash codes if MD5 is unavailable.
     */
    @JvmStatic
    fun getUniqueId(url: String, dirPath: String, fileName: String): Int {
        // The parts are joined with the platform separator, giving u/d/f on Unix.
        val data = "$url${File.separator}$dirPath${File.separator}$fileName"
        try {
            val instance = MessageDigest.getInstance("MD5")
            val bytes = instance.digest(data.toByteArray(Charset.forName("UTF-8")))
            val sb = StringBuilder(2 * bytes.size)
            for (b in bytes) {
                if (b < 16) {
                    sb.append("0")
                }
                // Negative bytes are written sign-extended.
                sb.append(Integer.toHexString(b.toInt()))
            }
            // The id is the String hashCode of the hex text, not of the raw digest bytes.
            return sb.toString().hashCode()
        } catch (ignored: Exception) {
            // Mixes the three hash codes with powers of 31, weighting url most, then dirPath, then
            // fileName.
            return url.hashCode() * 31 * 31 + dirPath.hashCode() * 31 + fileName.hashCode()
        }
    }
}
