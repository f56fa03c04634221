/*
 * Keeps the activity's isServiceBound flag in step with the PlexLoginService binding and, on
 * connect, gives the service an ActivityHolder wrapping the activity.
 */
package app.mediasource.ui

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import com.melrelio.app.service.PlexLoginService
import com.melrelio.app.ui.mediasource.MediaSourceManageActivity

// Plex 로그인 서비스 연결 상태를 액티비티에 반영하고, 연결되면 서비스에 액티비티 콜백을 건다.
class PlexLoginConnection(private val activity: MediaSourceManageActivity) : ServiceConnection {
    override fun onServiceConnected(name: ComponentName?, binder: IBinder?) {
        // The cast throws if the binder is null or not a PlexLoginBinder.
        val service = (binder as PlexLoginService.PlexLoginBinder).service
        activity.isServiceBound = true
        service.activityRef = ActivityHolder(activity)
    }
    override fun onServiceDisconnected(name: ComponentName?) {
        // This callback does not clear service.activityRef.
        activity.isServiceBound = false
    }
}
