package app.cloud.files

import android.content.Context
import android.widget.Toast
import app.aliyun.MediaFile
import app.library.scan.LibraryScanRepository
import app.res.FeedbackUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.concurrent.CancellationException

internal class ToastingTaskJob(private val context: Context, private val task: MediaFile) {
    suspend fun invoke() {
        try {
            val repository = LibraryScanRepository.getInstance(context)
            withContext(Dispatchers.IO) {
                repository.resolveAndMatchFile(task)
            }
            Toast.makeText(context, FeedbackUtils.getLocalizedString(2131886426), Toast.LENGTH_SHORT).show()
        } catch (error: CancellationException) {
            throw error
        } catch (error: Exception) {
            // Failure toasts stay up longer and show the exception message, which may be null.
            Toast.makeText(context, error.message, Toast.LENGTH_LONG).show()
        }
    }
}
