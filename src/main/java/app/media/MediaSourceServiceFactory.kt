/*
 * Returns the process-wide MediaSourceService, creating it at most once by checking the shared
 * instance, then rechecking it under this factory's lock before constructing it.
 */
package app.media

import android.app.Application

class MediaSourceServiceFactory {

    fun getService(application: Application): MediaSourceService {
        val instance = MediaSourceService.instance
        if (instance != null) {
            return instance
        }

        return synchronized(this) {
            var created = MediaSourceService.instance
            if (created == null) {
                created = MediaSourceService(application)
                MediaSourceService.instance = created
            }
            created
        }
    }
}
