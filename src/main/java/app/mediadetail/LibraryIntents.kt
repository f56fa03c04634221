/*
 * Builds an explicit intent for MelreLioLibraryActivity from the given context, with no extras or
 * flags.
 */
package app.mediadetail

import android.content.Context
import android.content.Intent
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity

internal object LibraryIntents {
    fun libraryIntent(context: Context) =
        Intent(context, MelreLioLibraryActivity::class.java)
}
