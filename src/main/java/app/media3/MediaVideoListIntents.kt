/*
 * Builds the intent that opens MediaVideoListActivity with a section and a media folder as extras,
 * and provides an equality helper that accepts null.
 */
package app.media3

import android.content.Context
import android.content.Intent
import com.melrelio.app.data.model.MediaFolder
import app.media.TextRecord
import com.melrelio.app.ui.mediaserver.MediaVideoListActivity

object MediaVideoListIntents {
    @JvmStatic
    fun createIntent(
        context: Context,
        section: TextRecord,
        mediaFolder: MediaFolder
    ): Intent {
        return Intent(context, MediaVideoListActivity::class.java)
            .putExtra("extra_section", section)
            .putExtra("extra_media_folder", mediaFolder)
    }

    /**
     * Two nulls are equal through the identity check; otherwise first must be non-null and equal
     * second by equals.
     */
    @JvmStatic
    fun equals(first: Any?, second: Any?): Boolean {
        return first === second || first != null && first == second
    }
}
