/*
 * Turns a cloud folder into a library section with a scan, running the repository work on the IO
 * dispatcher. It then shows a short success toast on the caller's context, or a long toast with
 * the exception message.
 */
package app.cloud.files

import android.content.Context
import android.widget.Toast
import app.aliyun.LibrarySectionDraftFolder
import app.aliyun.MediaFile
import app.library.scan.LibraryScanRepository
import app.res.FeedbackUtils
import com.melrelio.app.AppGlobal
import com.melrelio.app.R
import com.melrelio.app.service.scraper.LibraryScrapeService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal class ToastingTaskJob(private val context: Context, private val file: MediaFile) {
    suspend fun invoke() {
        try {
            val repository = LibraryScanRepository.getInstance(context)
            withContext(Dispatchers.IO) {
                repository.resolveAndMatchFile(file)
            }
            Toast.makeText(context, FeedbackUtils.getLocalizedString(R.string.cloud_file_match_done), Toast.LENGTH_SHORT).show()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            Toast.makeText(context, error.message, Toast.LENGTH_LONG).show()
        }
    }
}

/**
 * Makes the folder a library section of its own, named after it, and queues its first scan; a
 * folder already in the library is left as it is. Season or episode marks make it a TV library.
 */
private suspend fun LibraryScanRepository.resolveAndMatchFile(file: MediaFile) {
    val source = file.playerSource
    // An already known folder returns normally, so the caller still shows the done toast.
    if (cacheLookup.hasFolder(source.id, file.absolutePath)) return
    val lowerCase = "${file.name} ${file.absolutePath}".lowercase()
    // The name and path are checked together in lowercase. "Show.S02E05.mkv" becomes
    // "show.s02e05.mkv", which matches the regex and gives "tv". "Film 2020.mkv" matches no marker
    // and gives "movie".
    val mediaType = if (lowerCase.contains("s01") || lowerCase.contains("season") ||
        Regex("""s\d{1,2}e\d{1,2}""").containsMatchIn(lowerCase) || lowerCase.contains("剧")
    ) "tv" else "movie"
    val service = LibraryScrapeService.getInstance(AppGlobal.instance)
    // When the source has no name, its type is used as the display name.
    val folder = LibrarySectionDraftFolder(source.id, source.name ?: source.type, source.type, file.path2, file.name, file.absolutePath)
    service.enqueueSectionScan(service.createLibrarySection(file.name, mediaType, listOf(folder)).id)
}
