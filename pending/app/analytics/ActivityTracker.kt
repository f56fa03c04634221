package app.analytics

import app.util.AnalyticsTracker
import android.app.Activity
import android.app.Application
import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import java.util.Locale

class ActivityTracker : Application.ActivityLifecycleCallbacks {

    val callbacks = FragmentCallbacks()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        (activity as? FragmentActivity)?.supportFragmentManager?.registerFragmentLifecycleCallbacks(callbacks, true)
    }

    override fun onActivityStarted(activity: Activity) = Unit

    /**
     * Tracked on resume, so every return to an activity logs the screen again.
     */
    override fun onActivityResumed(activity: Activity) {
        // Matching uses the simple class name, so renaming an activity drops its event, and
        // unlisted activities send nothing.
        val event = when (activity::class.java.simpleName) {
            "AboutActivity" -> AnalyticsEvent2.ABOUT
            "SolleTorActivity", "Yun115LoginActivity", "EvvanorPanLoginActivity", "WebdavLoginActivity",
            "BaiduPanLoginActivity", "GarroFenLoginActivity", "SmbLoginActivity",
            -> AnalyticsEvent2.SOURCE_LOGIN
            "PlayerActivity" -> AnalyticsEvent2.VIDEO_PLAYER
            "DownloadManagementActivity" -> AnalyticsEvent2.DOWNLOADS
            "SyncSettingsActivity" -> AnalyticsEvent2.SETTINGS_SYNC
            "DanmuSettingsActivity" -> AnalyticsEvent2.SETTINGS_DANMU
            "MelreLioVideoListActivity" -> AnalyticsEvent2.LIBRARY_LIST
            "LibrarySectionCreateActivity" -> AnalyticsEvent2.LIBRARY_CREATE
            "MediaDetailActivity" -> AnalyticsEvent2.MEDIA_DETAIL
            "SearchActivity" -> AnalyticsEvent2.SEARCH
            "MediaVideoListActivity" -> AnalyticsEvent2.SERVER_LIBRARY_LIST
            "LibrarySourcePickerActivity" -> AnalyticsEvent2.CLOUD_SOURCES
            "LibraryPreferenceActivity" -> AnalyticsEvent2.SETTINGS_LIBRARY_REFRESH
            "LibraryFolderPickerActivity" -> AnalyticsEvent2.LIBRARY_FOLDER_PICKER
            "GeneralSettingsActivity" -> AnalyticsEvent2.SETTINGS_GENERAL
            "MediaSourceManageActivity" -> AnalyticsEvent2.MEDIA_SOURCES
            "MelreLioLibraryActivity" -> AnalyticsEvent2.LIBRARY_MANAGE
            "CloudStorageFileActivity", "TVCloudStorageFileActivity" -> AnalyticsEvent2.CLOUD_FILE_LIST
            "LibraryScanDebugActivity" -> AnalyticsEvent2.LIBRARY_SCAN_PROGRESS
            "PlayerSettingsActivity" -> AnalyticsEvent2.SETTINGS_PLAYER
            else -> null
        }
        event?.let {
            // Only login screens carry a provider. The Emby "type" extra is lowercased and limited
            // to three values; a missing or other value reports "emby".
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
            val properties = provider?.toAnalyticsProperties() ?: emptyMap()
            AnalyticsTracker.trackScreen(event, properties)
        }
    }

    override fun onActivityPaused(activity: Activity) = Unit

    override fun onActivityStopped(activity: Activity) = Unit

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

    override fun onActivityDestroyed(activity: Activity) = Unit
}
