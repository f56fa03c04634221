/*
 * Reports which screen the user is on by watching the activity lifecycle. When an activity is
 * created, it hooks a shared FragmentScreenTracker into that activity's fragment manager, so
 * fragment screens are reported too. When an activity resumes, it maps the activity's simple class
 * name to a ScreenName and sends it to AnalyticsTracker.trackScreen. Login activities also attach
 * a source-type property. Every other lifecycle callback does nothing.
 */
package app.analytics

import app.util.AnalyticsTracker
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import java.util.Locale

class ActivityScreenTracker : Application.ActivityLifecycleCallbacks {

    /**
     * One instance is registered with every FragmentActivity; it keeps no per-activity state, so
     * sharing it is harmless.
     */
    private val fragmentCallbacks = FragmentScreenTracker()

    /**
     * Passing true also registers the callbacks for child fragments nested at any depth.
     * Activities that are not FragmentActivity get no fragment tracking.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        (activity as? FragmentActivity)?.supportFragmentManager
            ?.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
    }

    override fun onActivityResumed(activity: Activity) {
        // Matching is by simple class name, so a renamed class falls through to null and is
        // silently no longer tracked.
        val screen = when (activity.javaClass.simpleName) {
            "MediaDetailActivity" -> ScreenName.MEDIA_DETAIL
            "PlayerActivity" -> ScreenName.VIDEO_PLAYER
            "SearchActivity" -> ScreenName.SEARCH
            "AboutActivity" -> ScreenName.ABOUT
            "LibrarySourcePickerActivity" -> ScreenName.CLOUD_SOURCES
            "CloudStorageFileActivity", "TVCloudStorageFileActivity" -> ScreenName.CLOUD_FILE_LIST
            "MediaVideoListActivity" -> ScreenName.SERVER_LIBRARY_LIST
            "MelreLioVideoListActivity" -> ScreenName.LIBRARY_LIST
            "MelreLioLibraryActivity" -> ScreenName.LIBRARY_MANAGE
            "SyncSettingsActivity" -> ScreenName.SETTINGS_SYNC
            "DownloadManagementActivity" -> ScreenName.DOWNLOADS
            "GeneralSettingsActivity" -> ScreenName.SETTINGS_GENERAL
            "PlayerSettingsActivity" -> ScreenName.SETTINGS_PLAYER
            "DanmuSettingsActivity" -> ScreenName.SETTINGS_DANMU
            "LibraryPreferenceActivity" -> ScreenName.SETTINGS_LIBRARY_REFRESH
            "LibraryScanDebugActivity" -> ScreenName.LIBRARY_SCAN_PROGRESS
            "MediaSourceManageActivity" -> ScreenName.MEDIA_SOURCES
            "LibrarySectionCreateActivity" -> ScreenName.LIBRARY_CREATE
            "LibraryFolderPickerActivity" -> ScreenName.LIBRARY_FOLDER_PICKER
            "SolleTorActivity",
            "Yun115LoginActivity",
            "EvvanorPanLoginActivity",
            "WebdavLoginActivity",
            "BaiduPanLoginActivity",
            "GarroFenLoginActivity",
            "SmbLoginActivity" -> ScreenName.SOURCE_LOGIN
            else -> null
        }
        if (screen != null) {
            // Non-login screens get an empty property map from loginSourceProperties.
            AnalyticsTracker.trackScreen(screen, loginSourceProperties(activity))
        }
    }

    /**
     * For SolleTorActivity, the "type" extra is lowercased and kept only if allowed. For example,
     * "Jellyfin" becomes "jellyfin"; "plex" or a missing extra falls back to "emby". Each other
     * login activity has a fixed source id.
     */
    private fun loginSourceProperties(activity: Activity): Map<String, String> {
        val sourceType = when (activity.javaClass.simpleName) {
            "SolleTorActivity" -> activity.intent.getStringExtra("type")
                ?.lowercase(Locale.ROOT)
                ?.takeIf { it in setOf("emby", "jellyfin", "feiniu") } ?: "emby"
            "Yun115LoginActivity" -> "115"
            "EvvanorPanLoginActivity" -> "evvanor"
            "WebdavLoginActivity" -> "webdav"
            "BaiduPanLoginActivity" -> "baidu"
            "GarroFenLoginActivity" -> "aliyun"
            "SmbLoginActivity" -> "smb"
            else -> null
        }
        // Activities without a source id get an empty map rather than null.
        return sourceType?.let(AnalyticsEvents::sourceProperties).orEmpty()
    }

    /**
     * These callbacks are required by the interface but add nothing to tracking.
     */
    override fun onActivityStarted(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivityStopped(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}
