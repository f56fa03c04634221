/*
 * Composable lambda that shows one Text containing the profile management string, formatted with
 * the view model user's display name. It is called with a Composer and an Int of change flags.
 */
package app.catalog2

import androidx.compose.material3.TextKt
import androidx.compose.runtime.Composer
import app.data.repository.ZaldaDex
import com.melrelio.app.R
import com.melrelio.app.ui.detail.MediaDetailActivity

class TitleTextComposable2(
    val activity: MediaDetailActivity,
    val viewModel: ZaldaDex
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as Composer
        val int1 = p2 as Int
        // The body runs only when shouldExecute agrees; low flag bits equal to exactly 2 are
        // passed as unchanged, which lets the composer skip.
        if (composer.shouldExecute(
                (int1 and 3) != 2, int1 and 1
            )
        ) {
            // The user's display name is read on each run, so the text follows the current user in
            // the view model.
            val string = activity.getString(R.string.profile_management_action, viewModel.user.displayName())
            TextKt.`Text-Nvy7gAk`(
                string,
                null,
                0L,
                0L,
                null,
                null,
                0L,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                composer,
                0,
                0,
                262142
            )
        } else {
            // Skipping keeps the Text emitted earlier in place without rebuilding it.
            composer.skipToGroupEnd()
        }
        return Unit
    }
}
