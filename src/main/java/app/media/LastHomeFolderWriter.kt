/*
 * Saves the last home folder with apply, which writes asynchronously.
 */
package app.media

class LastHomeFolderWriter(private val service: MediaSourceService) {
    operator fun invoke(folder: String) {
        service.prefs.edit()
            .putString("last_home_folder", folder)
            .apply()
    }
}
