/*
 * Reports which screen the user is on. On creation it attaches one fragment tracker to each
 * FragmentActivity, and on every resume it maps the activity's simple class name to a ScreenName
 * and sends it through AnalyticsTracker.trackScreen. Source login screens also add a provider
 * property built by AnalyticsEvents.sourceProperties. The other lifecycle callbacks do nothing,
 * and the class only receives events once it is registered with the Application.
 */
package app.analytics

import app.util.AnalyticsTracker
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import java.util.Locale

class ActivityTracker : Application.ActivityLifecycleCallbacks {

    /**
     * A single FragmentScreenTracker instance is shared by the fragment managers of all tracked
     * activities.
     */
    val callbacks = FragmentScreenTracker()

    /**
     * The true flag also covers nested child fragments, and activities that are not
     * FragmentActivity get no fragment tracking.
     */
    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(callbacks, true)
    }

    override fun onActivityStarted(activity: Activity) = Unit

    override fun onActivityResumed(activity: Activity) {
        // Matching is by simple class name, so renaming an activity class without updating these
        // strings stops its screen from being reported. Unmatched names give null and send no
        // event.
        val event = when (activity::class.java.simpleName) {
            "AboutActivity" -> ScreenName.ABOUT
            "SolleTorActivity", "Yun115LoginActivity", "EvvanorPanLoginActivity", "WebdavLoginActivity",
            "BaiduPanLoginActivity", "GarroFenLoginActivity", "SmbLoginActivity",
            -> ScreenName.SOURCE_LOGIN
            "PlayerActivity" -> ScreenName.VIDEO_PLAYER
            "DownloadManagementActivity" -> ScreenName.DOWNLOADS
            "SyncSettingsActivity" -> ScreenName.SETTINGS_SYNC
            "DanmuSettingsActivity" -> ScreenName.SETTINGS_DANMU
            "MelreLioVideoListActivity" -> ScreenName.LIBRARY_LIST
            "LibrarySectionCreateActivity" -> ScreenName.LIBRARY_CREATE
            "MediaDetailActivity" -> ScreenName.MEDIA_DETAIL
            "SearchActivity" -> ScreenName.SEARCH
            "MediaVideoListActivity" -> ScreenName.SERVER_LIBRARY_LIST
            "LibrarySourcePickerActivity" -> ScreenName.CLOUD_SOURCES
            "LibraryPreferenceActivity" -> ScreenName.SETTINGS_LIBRARY_REFRESH
            "LibraryFolderPickerActivity" -> ScreenName.LIBRARY_FOLDER_PICKER
            "GeneralSettingsActivity" -> ScreenName.SETTINGS_GENERAL
            "MediaSourceManageActivity" -> ScreenName.MEDIA_SOURCES
            "MelreLioLibraryActivity" -> ScreenName.LIBRARY_MANAGE
            "CloudStorageFileActivity", "TVCloudStorageFileActivity" -> ScreenName.CLOUD_FILE_LIST
            "LibraryScanDebugActivity" -> ScreenName.LIBRARY_SCAN_PROGRESS
            "PlayerSettingsActivity" -> ScreenName.SETTINGS_PLAYER
            else -> null
        }
        event?.let {
            // For SolleTorActivity the type extra is lowercased and kept only if it is emby,
            // jellyfin or feiniu, e.g. "Jellyfin" becomes "jellyfin", while a missing or other
            // value falls back to "emby".
            val provider = when (activity::class.java.simpleName) {
                "SolleTorActivity" -> activity.intent.getStringExtra("type")
                    ?.lowercase(Locale.ROOT)?.takeIf { it in setOf("emby", "jellyfin", "feiniu") }
                    ?: "emby"
                "Yun115LoginActivity" -> "115"
                "EvvanorPanLoginActivity" -> "evvanor"
                "WebdavLoginActivity" -> "webdav"
                "BaiduPanLoginActivity" -> "baidu"
                "GarroFenLoginActivity" -> "aliyun"
                "SmbLoginActivity" -> "smb"
                else -> null
            }
            // Screens without a provider are tracked with an empty property map.
            val properties = provider?.let(AnalyticsEvents::sourceProperties) ?: emptyMap()
            AnalyticsTracker.trackScreen(event, properties)
        }
    }

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
