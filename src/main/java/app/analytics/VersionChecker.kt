/*
 * Checks whether a newer app build exists and returns one of three UpdateCheckResult outcomes. It
 * fetches version info for the platform, reads the installed version code, and compares it with
 * the server's buildNumber. The outcome is UpdateAvailableResult, UpToDateResult or
 * UpdateCheckError. Cancellation is the only exception that leaves check().
 */
package app.analytics

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.melrelio.app.utils.HMLog
import kotlin.coroutines.cancellation.CancellationException

private const val TAG = "VersionManager"

/**
 * The platform defaults to "android-tv" and is sent unchanged to the version endpoint.
 */
class VersionChecker(
    private val service: ApiHolder,
    private val context: Context,
    private val platform: String = "android-tv"
) {

    suspend fun check(): UpdateCheckResult {
        return try {
            HMLog.d(TAG, "Checking for updates...")
            // Any exception from the request or the parsing below, other than cancellation, is
            // turned into UpdateCheckError by the outer catch.
            val versionInfo = service.versionApi.getVersion(platform)

            // An unsuccessful response returns an error that carries only the status code; the
            // message appears only in the log.
            if (!versionInfo.isSuccessful) {
                HMLog.e(TAG, "Failed to check version: ${versionInfo.code()} ${versionInfo.message()}")
                return UpdateCheckError("Failed to check version: ${versionInfo.code()}")
            }

            val body = versionInfo.body()
            if (body != null) {
                HMLog.d(TAG, "Server version info: ${body.versionName} (${body.buildNumber})")

                // Reads longVersionCode on API 28 and later, and the deprecated int versionCode on
                // older devices. If the package lookup fails, the code is 0, so any positive
                // server build counts as newer.
                val currentVersionCode = try {
                    val packageInfo =
                        context.packageManager.getPackageInfo(context.packageName, 0)
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        packageInfo.longVersionCode
                    } else {
                        @Suppress("DEPRECATION") packageInfo.versionCode.toLong()
                    }
                } catch (_: PackageManager.NameNotFoundException) {
                    0L
                }

                // The version name is used only for logging.
                val currentVersionName = try {
                    val packageInfo =
                        context.packageManager.getPackageInfo(context.packageName, 0)
                    packageInfo.versionName ?: "Unknown"
                } catch (_: PackageManager.NameNotFoundException) {
                    "Unknown"
                }

                // A non-numeric buildNumber becomes 0, which can never be greater than the current
                // code, so it is treated as up to date.
                val serverVersionCode = body.buildNumber.toLongOrNull() ?: 0L

                HMLog.d(
                    TAG,
                    "Current version: $currentVersionName ($currentVersionCode), Server version: ${body.versionName} (${body.buildNumber})"
                )

                // For example, server "1052" against an installed 1050 reports an update. Equal
                // codes count as up to date.
                if (serverVersionCode > currentVersionCode) {
                    HMLog.d(TAG, "Update available")
                    UpdateAvailableResult(body)
                } else {
                    HMLog.d(TAG, "App is up to date")
                    UpToDateResult
                }
            } else {
                val error = "Response body is null"
                HMLog.e(TAG, error)
                UpdateCheckError(error)
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            HMLog.e(TAG, "Error checking for updates", e)
            // An exception without a message is reported as "Unknown error".
            UpdateCheckError(e.message ?: "Unknown error")
        }
    }
}
