package app.cloud.files

import android.content.Context
import android.content.SharedPreferences

/**
 * TV 클라우드 브라우저에서 마지막으로 선택한 소스를 저장하는 환경설정.
 */
class CloudBrowserPrefs(context: Context) {
    /**
     * This is a private preferences file. Its "source" key holds the last selected source id as a
     * string.
     */
    val prefs: SharedPreferences =
            context.getSharedPreferences("tv_cloud_browser", Context.MODE_PRIVATE)
}
