/*
 * Receives each list of player sources and keeps only the supported types. It pushes that list
 * into the activity's cloud adapter and then switches the empty text, the list and the server card
 * to match.
 */
package app.library.ui

import android.view.View
import androidx.core.view.isVisible
import app.model.PlayerSource
import com.melrelio.app.ui.home.library.MelreLioLibraryActivity
import kotlinx.coroutines.flow.FlowCollector

class LibrarySourceCollector(
    private val activity: MelreLioLibraryActivity,
) : FlowCollector<List<PlayerSource>> {

    override suspend fun emit(sources: List<PlayerSource>) {
        // Any other type is dropped, so a list holding only other types shows the empty state.
        val supportedSources = sources.filter { source ->
            source.type == "aliyun" ||
                source.type == "baidu" ||
                source.type == "115" ||
                source.type == "evvanor" ||
                source.type == "external_storage" ||
                source.type == "smb" ||
                source.type == "webdav"
        }

        activity.cloudAdapter.submitList(supportedSources)
        
        val hasSources = supportedSources.isNotEmpty()
        
        activity.binding.cloudEmptyText.isVisible = !hasSources
        activity.binding.cloudList.isVisible = hasSources
        activity.binding.serverCard.isEnabled = hasSources
        // A disabled card drawn at half alpha marks the server card as unavailable when no
        // supported source exists.
        activity.binding.serverCard.alpha = if (hasSources) {
            1f
        } else {
            0.5f
        }

        // The card layout may lack a summary view, so it is looked up as nullable and shown only
        // when there are no sources.
        val summarizeView = activity.binding.serverCard.findViewById<View?>(android.R.id.summary)
        if (summarizeView != null) {
            summarizeView.isVisible = !hasSources
        }
    }
}
