/*
 * Fetches the latest Android release record from the server API and compares its numeric version
 * code with the installed package's. It returns UpdateAvailable carrying the server info when the
 * server code is strictly higher, DownloadPicker when the installed build is current or newer, and
 * RealtimeLabel with a message for a failed response, an empty body or a caught exception.
 * Exceptions are not rethrown to the caller.
 */
package app.analytics

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import com.melrelio.app.utils.HMLog

/**
 * 检查应用是否有新版本
 */
class UpdateChecker(val manager: NowPlayingLabel, val context: Context) {
    /**
     * 检查是否有新版本
     */
    suspend fun check(): Any {
        return try {
            HMLog.d("VersionManager", "Checking for updates...")
            
            val response = manager.api.value.getLatestVersion("android")
            if (response.isSuccessful) {
                val updateInfo = response.body()
                if (updateInfo != null) {
                    HMLog.d("VersionManager", "Server version info: ${updateInfo.versionName} (${updateInfo.versionCode})")
                    
                    // From API 28 (P) the long code includes the major version bits, and older
                    // releases only expose the int versionCode.
                    val currentVersionCode = try {
                        val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                            packageInfo.longVersionCode
                        } else {
                            packageInfo.versionCode.toLong()
                        }
                    } catch (e: PackageManager.NameNotFoundException) {
                        // An unreadable package counts as version 0, so any positive server code
                        // is reported as an update.
                        0L
                    }
                    
                    val currentVersionName = try {
                        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: "Unknown"
                    } catch (e: PackageManager.NameNotFoundException) {
                        "Unknown"
                    }
                    
                    // A non-numeric server code such as "1.2" parses to 0, which never exceeds the
                    // installed code, so it reads as up to date.
                    val serverVersionCode = updateInfo.versionCode.toLongOrNull() ?: 0L
                    
                    HMLog.d("VersionManager", "Current version: $currentVersionName ($currentVersionCode), Server version: ${updateInfo.versionName} (${updateInfo.versionCode})")
                    
                    // The comparison is strict, so equal codes (42 vs 42) report up to date.
                    if (serverVersionCode > currentVersionCode) {
                        HMLog.d("VersionManager", "Update available")
                        return UpdateAvailable(updateInfo)
                    } else {
                        HMLog.d("VersionManager", "App is up to date")
                        return DownloadPicker
                    }
                } else {
                    HMLog.e("VersionManager", "Response body is null")
                    return RealtimeLabel("Response body is null")
                }
            } else {
                HMLog.e("VersionManager", "Failed to check version: ${response.code()} ${response.message()}")
                return RealtimeLabel("Failed to check version: ${response.code()}")
            }
        } catch (e: Exception) {
            // The exception's message becomes the result, or "Unknown error" when it has none.
            HMLog.e("VersionManager", "Error checking for updates", e)
            return RealtimeLabel(e.message ?: "Unknown error")
        }
    }
}
