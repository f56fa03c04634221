/*
 * Gathers stateless helpers for window-inset padding, recursive file deletion and sizing, TMDB
 * JSON checks and a network-state permission test. The TMDB helpers turn malformed or
 * error-flagged responses into IOException, so callers handle a single failure type.
 */
package app.analytics

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Process
import android.view.View
import androidx.core.view.ViewCompat
import app.releasenotes.InsetsPaddingListener
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import io.sentry.util.Objects
import java.io.File
import java.io.IOException

object AppUtils {

    fun applyInsetsPadding(root: View, appBar: View, vararg contentViews: View) {
        // Paddings are captured here, before any insets are applied, so the listener receives the
        // views' original values.
        val toolbarBasePaddingTop = appBar.paddingTop
        // LinkedHashMap keeps the vararg order, mapping each view to its bottom padding at call
        // time.
        val contentInitialBottom = contentViews.associateWithTo(LinkedHashMap()) { it.paddingBottom }
        ViewCompat.setOnApplyWindowInsetsListener(
            root,
            InsetsPaddingListener(
                appBar,
                toolbarBasePaddingTop,
                arrayOf(*contentViews),
                0,
                contentInitialBottom,
            )
        )
        // Asks for a fresh insets pass so the new listener runs even if insets were already
        // dispatched.
        ViewCompat.requestApplyInsets(root)
    }

    fun deleteRecursively(file: File?) {
        if (file == null || !file.exists()) return
        if (file.isDirectory) {
            // A null listing skips the children, and delete then returns false for a non-empty
            // directory without raising any error.
            file.listFiles()?.forEach { deleteRecursively(it) }
        }
        file.delete()
    }

    fun directorySize(dir: File?): Long {
        if (dir == null || !dir.exists()) return 0L
        // Adds up regular file lengths recursively, and a null listing counts as 0. Example: files
        // of 10 and 20 bytes plus a subfolder holding 5 bytes give 35.
        return dir.listFiles()?.sumOf { if (it.isDirectory) directorySize(it) else it.length() } ?: 0L
    }

    fun parseTmdbResponse(raw: String): JsonElement {
        val root = try {
            JsonParser.parseString(raw)
        } catch (e: Throwable) {
            // Any parse failure, even a non-Exception Throwable, becomes an IOException without
            // the original cause attached.
            throw IOException("Invalid scraper JSON response")
        }
        if (root is JsonObject) {
            val success = runCatching {
                // True only when the success key exists and does not read as true. A value
                // asBoolean cannot read, such as an object, makes runCatching fall back to false.
                // Example: {"success":false,"status_code":34} throws "TMDB service returned an
                // error (code 34)".
                root.get("success")?.asBoolean != true && root.has("success")
            }.getOrDefault(false)
            if (success) {
                // A missing or non-numeric status_code leaves the code suffix empty.
                val statusCode = runCatching { root.get("status_code")?.asInt }.getOrNull()
                val code = statusCode?.let { " (code $it)" }.orEmpty()
                throw IOException("TMDB service returned an error$code")
            }
        }
        return root
    }

    fun validateTmdbDetail(json: JsonObject, expectedId: String, titleField: String) {
        // Both checks must pass: id read as a string must equal expectedId, and titleField must
        // hold a non-blank JSON string. A numeric id such as 550 reads as "550".
        val id = runCatching { json.get("id")?.asString }.getOrNull()
        val title = json.get(titleField)
            ?.takeIf { it is JsonPrimitive && it.asJsonPrimitive.isString }
            ?.asString
        if (id != expectedId || title.isNullOrBlank()) {
            throw IOException("Incomplete TMDB detail response")
        }
    }

    fun hasPermission(context: Context): Boolean {
        // Throws on a null context, then checks ACCESS_NETWORK_STATE for this process's pid and
        // uid.
        Objects.requireNonNull(context, "The application context is required.")
        return context.checkPermission(
            Manifest.permission.ACCESS_NETWORK_STATE,
            Process.myPid(),
            Process.myUid()
        ) == PackageManager.PERMISSION_GRANTED
    }
}
