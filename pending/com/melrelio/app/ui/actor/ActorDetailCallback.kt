/*
 * Dispatches on kind to one of five actions, casting target and argument to the types that action
 * expects. It can forward partial results to the actor view model, show similar works, open a
 * cloud file, test a ranked work for a match, or open a library section. A kind paired with the
 * wrong target fails with ClassCastException. Kind 3 returns a Boolean, the others Unit, and any
 * kind beyond 3 takes the section branch.
 */
package com.melrelio.app.ui.actor

import android.content.Intent
import android.view.View
import com.melrelio.app.service.smb.SmbProxyService
import com.melrelio.app.ui.detail.MediaDetailActivity
import com.melrelio.app.ui.home.cloud.CloudStorageFileActivity
import com.melrelio.app.ui.home.cloud.CloudStorageFragment
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment
import com.melrelio.app.ui.player.PlayerActivity
import com.melrelio.app.utils.HMLog
import app.data.model.LibrarySection
import app.mediaserver.ui.OpenFolderAction
import app.browse.model.CloudFile
import app.browse.model.SmbCloudFile
import app.home2.HomePanoramaRankedWork
import app.home2.HomePanoramaUiState

/**
 * Single-argument callbacks; [kind] selects which one runs against [target].
 */
class ActorDetailCallback(val kind: Int, val target: Any) : (Any?) -> Any? {
    override fun invoke(p0: Any?): Any? {
        return when (kind) {
            0 -> {
                (target as ActorViewModel).onPartialResults(p0 as List<*>)
                Unit
            }
            1 -> {
                val activity = target as MediaDetailActivity
                val similarResults = p0 as List<UnifiedFilmwork>
                // An empty result hides the similar container so no blank section stays on screen.
                activity.binding.similarContainer.visibility = if (similarResults.isEmpty()) View.GONE else View.VISIBLE
                // A copy is submitted because ListAdapter ignores a list that is the same instance
                // it already holds.
                activity.similarAdapter.submitList(similarResults.toList())
                Unit
            }
            2 -> {
                val cloudFile = p0 as CloudFile
                val fragment = target as CloudStorageFragment
                // Entries that are neither directories nor videos are ignored.
                if (cloudFile.isDirectory()) {
                    // With no current source, a directory click does nothing.
                    fragment.currentSource?.let { src ->
                        CloudStorageFileActivity.start(fragment.requireContext(), src, cloudFile)
                    }
                } else if (cloudFile.isVideo()) {
                    val ctx = fragment.requireContext()
                    val name = cloudFile.name
                    if (cloudFile is SmbCloudFile) {
                        // The SMB proxy service is started for SMB files only, before the player
                        // opens.
                        SmbProxyService.ensureStarted(ctx)
                    }
                    val intent = Intent(ctx, PlayerActivity::class.java)
                    intent.putExtra("extra_cloud_file", cloudFile)
                    if (name != null) {
                        intent.putExtra("extra_title", name)
                    }
                    ctx.startActivity(intent)
                }
                Unit
            }
            3 -> {
                val work = p0 as HomePanoramaRankedWork
                val state = target as HomePanoramaUiState
                // True only when the work has a rank key and matches holds a non-null value for
                // it; a null key gives false.
                work.rankKey()?.let { key -> state.matches[key] } != null
            }
            else -> {
                val section = p0 as LibrarySection
                val vm = (target as MediaServerContentFragment).viewModel
                HMLog.d("MediaServerContentViewModel", "View all clicked for section: ${section.title}")
                // With no current folder, nothing is posted.
                vm.currentFolder?.let { folder ->
                    vm._errorMessage.setValue(OpenFolderAction(section, folder))
                }
                Unit
            }
        }
    }
}
