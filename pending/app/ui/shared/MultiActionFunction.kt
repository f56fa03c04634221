/*
 * A single callback that does one of four jobs, chosen by charStartPos, with logger holding the
 * object that job needs: saving a settings notice, completing a future, showing a layout-state
 * message, or deleting scan-folder rows through an SQLite connection. Each branch casts p1 and
 * logger to its own types, so a mismatched pair throws ClassCastException.
 */
package app.ui.shared

import androidx.sqlite.SQLiteConnection
import app.media3.BaseLayoutState
import app.media3.ErrorState
import app.media3.LayoutEmptyState
import com.melrelio.app.ui.home.settings.SettingsFragment
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment
import java.util.concurrent.CompletableFuture

internal class MultiActionFunction(
    private val charStartPos: Int,
    private val logger: Any?
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        // Any value other than 0, 1 or 2 falls through to the database delete branch.
        when (charStartPos) {
            0 -> {
                val b = p1 as Boolean
                // Only true reports the save and resets the flags; false leaves the settings
                // screen untouched.
                if (b == true) {
                    val fragment5 = logger as SettingsFragment
                    fragment5.uiState.value =
                        fragment5.getString(com.melrelio.app.R.string.notification_saved)
                    fragment5.settingsViewModel.resetFlags()
                }
                return Unit
            }
            1 -> {
                // Completes the future with the job's outcome: Unit on success, else the cause.
                val future = logger as CompletableFuture<Unit>
                val cause = p1 as Throwable?
                return if (cause == null) future.complete(Unit) else future.completeExceptionally(cause)
            }
            2 -> {
                val uiState = p1 as BaseLayoutState?
                val msg = if (uiState == LayoutEmptyState) {
                    val fragment4 = logger as MediaServerContentFragment
                    fragment4.getString(com.melrelio.app.R.string.content_empty)
                } else if (uiState is ErrorState) {
                    uiState.message
                } else {
                    // Any layout state other than empty, error or null is not expected and throws
                    // here; null means there is nothing to show.
                    if (uiState != null) throw kotlin.NoWhenBranchMatchedException()
                    null
                }
                return if (msg == null) {
                    Unit
                } else {
                    val fragment5 = logger as MediaServerContentFragment
                    android.widget.Toast.makeText(
                        fragment5.requireContext(),
                        msg,
                        android.widget.Toast.LENGTH_SHORT
                    ).show()
                    // Clearing the state after the toast means that, when observers see the new
                    // null value, they take the null path and the message is not shown again.
                    fragment5.viewModel.layoutState.value = null
                    Unit
                }
            }
            else -> {
                val connection = (p1 as SQLiteConnection)
                val statement =
                    connection.prepare("DELETE FROM library_scan_folders WHERE job_id = ?")
                // logger carries the job id whose scan-folder rows are deleted.
                val scanId = logger as String?
                try {
                    if (scanId == null) {
                        // With a null id the query compares job_id = NULL, which is never true in
                        // SQL, so no rows are deleted.
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, scanId)
                    }
                    statement.step()
                    return Unit
                } finally {
                    statement.close()
                }
            }
        }
    }
}
