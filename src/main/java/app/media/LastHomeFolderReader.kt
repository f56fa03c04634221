/*
 * Reads the saved last home folder, or null when none was stored.
 */
package app.media

class LastHomeFolderReader(private val service: MediaSourceService) {
    operator fun invoke(): String? {
        return service.prefs.getString("last_home_folder", null)
    }
}
