/*
 * Shows the review editor as an AlertDialog whose form is local Compose state, seeded from the
 * store's current own review. Saving runs store.submit in a coroutine scoped to this composition.
 * The store's isSubmitting flag disables every control and blocks dismissal while a save runs.
 * Failures come back as local error text instead of closing the dialog.
 */
package app.review

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Checkbox
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Slider
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import app.account.CatalogAccountService
import app.data.repository.CatalogStore
import app.catalog.UserReview
import app.data.repository.ReviewException
import com.melrelio.app.R
import kotlin.math.roundToInt
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch

/**
 * Writes or edits the user's own review of the work: a 1 to 10 score, an optional text and its
 * spoiler flag, seeded from the store's own review (or initialScore for a new one). Saving closes
 * the sheet and hands the saved review to onSaved; a failure stays open and shows its reason.
 * When returnToWorksOnLogout is set and the account has signed out meanwhile, saving just closes.
 * placeholder is the work's poster address the screen was started with; the sheet shows text only.
 */
@Composable
internal fun ReviewEditorSheet(
    store: CatalogStore,
    title: String?,
    subtitle: String,
    placeholder: String,
    returnToWorksOnLogout: Boolean,
    initialScore: Int?,
    onDismiss: () -> Unit,
    onSaved: (UserReview?) -> Unit,
) {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    val state by store.state.collectAsState()
    val own = state.userReview
    // Keyed on own, so a newly loaded or replaced own review reseeds the three fields; the score
    // falls back to initialScore, then to 10.
    var score by remember(own) { mutableStateOf(own?.rating ?: initialScore ?: 10) }
    var text by remember(own) { mutableStateOf(own?.text.orEmpty()) }
    var spoiler by remember(own) { mutableStateOf(own?.spoiler == true) }
    // Not keyed, so a shown error survives a reseed of the fields and is cleared only when save is
    // pressed again.
    var error by remember { mutableStateOf<String?>(null) }

    // Tapping outside or pressing back does nothing while a submission runs.
    AlertDialog(
        onDismissRequest = { if (!state.isSubmitting) onDismiss() },
        title = {
            Column {
                // A given title wins; otherwise the heading depends on whether an own review
                // exists.
                Text(title ?: stringResource(if (own != null) R.string.catalog_edit_review else R.string.catalog_write_review))
                if (subtitle.isNotBlank()) Text(subtitle)
            }
        },
        text = {
            Column {
                Text(stringResource(R.string.account_editor_rating_value, score.toString()))
                // steps = 8 over the range 1 to 10 gives ten stops; rounding and the clamp keep
                // score a whole number in range, e.g. 6.6 becomes 7.
                Slider(
                    value = score.toFloat(),
                    onValueChange = { score = it.roundToInt().coerceIn(1, 10) },
                    valueRange = 1f..10f,
                    steps = 8,
                    enabled = !state.isSubmitting,
                )
                OutlinedTextField(
                    value = text,
                    onValueChange = { text = it },
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text(stringResource(R.string.review_note_placeholder)) },
                    enabled = !state.isSubmitting,
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Checkbox(checked = spoiler, onCheckedChange = { spoiler = it }, enabled = !state.isSubmitting)
                    Text(stringResource(R.string.review_spoiler_label))
                }
                error?.let { Text(it) }
            }
        },
        confirmButton = {
            TextButton(
                onClick = {
                    if (returnToWorksOnLogout && !CatalogAccountService.getInstance(context).isLoggedIn()) {
                        // When the user is signed out and returnToWorksOnLogout is set, the sheet
                        // closes without saving and without calling onSaved.
                        onDismiss()
                        return@TextButton
                    }
                    error = null
                    scope.launch {
                        // onDismiss runs before onSaved, so the sheet is already closed when the
                        // saved review is handed on.
                        try {
                            val saved = store.submit(score, text, spoiler)
                            onDismiss()
                            onSaved(saved)
                        } catch (e: ReviewException) {
                            // The exception carries its own reason, which is turned into text with
                            // the context.
                            error = e.reason.resolve(context)
                        } catch (e: CancellationException) {
                            // This catch must come before the generic one, because
                            // CancellationException is itself an Exception; otherwise a cancelled
                            // save would show an error instead of stopping the coroutine.
                            throw e
                        } catch (e: Exception) {
                            // Any other failure shows one generic message.
                            error = context.getString(R.string.review_error_load)
                        }
                    }
                },
                enabled = !state.isSubmitting,
            ) { Text(stringResource(R.string.action_save)) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss, enabled = !state.isSubmitting) { Text(stringResource(R.string.cancel)) }
        },
    )
}
