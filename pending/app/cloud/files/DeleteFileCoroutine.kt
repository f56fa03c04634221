/*
 * Runs as a coroutine body for the cloud file fragment. It shows a toast naming the file, then
 * runs ResolveMatchLambda with the repository and file on the IO dispatcher. Failures other than
 * cancellation are reported in a second toast instead of propagating.
 */
package app.cloud.files

import android.widget.Toast
import app.aliyun.MediaFile
import app.library.scan.LibraryScanRepository
import app.library.scan.ResolveMatchLambda
import app.model.LibraryScanJobEntity
import app.res.FeedbackUtils
import com.melrelio.app.ui.home.cloud.CloudStorageFileFragment
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DeleteFileCoroutine(
    val item: MediaFile,
    val repository: LibraryScanRepository,
    val fragment: CloudStorageFileFragment,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The first toast is shown on the caller's dispatcher before any IO work starts;
        // requireContext throws if the fragment is no longer attached.
        Toast.makeText(
            fragment.requireContext(),
            FeedbackUtils.getLocalizedString(2131887432, item.getName()),
            Toast.LENGTH_SHORT,
        ).show()
        try {
            // The returned LibraryScanJobEntity is discarded; only whether the call completes
            // matters.
            withContext<LibraryScanJobEntity>(Dispatchers.IO, ResolveMatchLambda(repository, item))
        } catch (error: CancellationException) {
            // Cancellation is rethrown so the enclosing coroutine still cancels; otherwise the
            // Throwable branch would swallow it and show an error toast.
            throw error
        } catch (error: Throwable) {
            // Catches every other Throwable; shows the exception message, or a
            // fixed string when the message is null.
            Toast.makeText(
                fragment.requireContext(),
                error.message ?: FeedbackUtils.getLocalizedString(2131887373),
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
