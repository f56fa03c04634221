/*
 * Turns an error event from the fragment's view model into a short toast, then sets the view
 * model's errorEvent back to null; a null event shows nothing.
 */
package app.feed

import android.widget.Toast
import app.R
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment

class ErrorToastHandler(private val fragment: MediaServerContentFragment) : Function1<DayClickListener?, Unit> {
            override fun invoke(event: DayClickListener?) {
                val message = when (event) {
                    is RenameAction -> event.message
                    null -> null
                    // OptionAll carries no text of its own, so it uses a fixed string resource.
                    OptionAll -> fragment.getString(R.string.error_fetching_movie_info)
                }
                if (message != null) {
                    Toast.makeText(fragment.requireContext(), message, Toast.LENGTH_SHORT).show()
                    // Resetting runs only after a toast, so the same error is not shown twice.
                    fragment.viewModel.errorEvent.value = null
                }
            }
        }
