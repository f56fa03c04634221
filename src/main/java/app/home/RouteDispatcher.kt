/*
 * Function1 adapter whose kind selects the behaviour. Kind 0 opens a HomeMedia detail screen, kind
 * 1 scores a CloudFile against a search keyword held in target, and any other kind opens a media
 * server folder as a video list. Only kind 1 returns a meaningful value, an Int; the others return
 * Unit.
 */
package app.home

import app.browse.model.CloudFile
import app.browse.model.createVideoListIntent
import app.data.model.MediaItem
import app.library.ui.HomeMedia
import app.mediaserver.ui.OpenFolderAction
import app.search.PathResolver
import app.ui.compose.MediaDetailIntents
import com.melrelio.app.ui.home.library.HomeLibraryPosterWallFragment
import com.melrelio.app.ui.mediaserver.MediaServerContentFragment

class RouteDispatcher(private val kind: Int, private val target: Any) : Function1<Any?, Any> {
    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                val selected = p1 as MediaItem
                val item = selected as? HomeMedia ?: return Unit
                val target = target as HomeLibraryPosterWallFragment
                target.startActivity(MediaDetailIntents.newLocalIntent(target.requireContext(), item))
            }
            1 -> {
                val file = p1 as CloudFile
                val name = file.name
                val audio = file.isAudio
                val video = file.isVideo
                val image = file.isImage
                val keyword = target as String
                // Both sides go through PathResolver.normalize so the comparisons below work on
                // the same form.
                val normalizedName = PathResolver.normalize(name)
                val normalizedKeyword = PathResolver.normalize(keyword)
                // Lower is better: exact match, then prefix, then substring; then by file type
                val matchRank = if (normalizedName == normalizedKeyword) {
                    0
                } else if (normalizedName.startsWith(normalizedKeyword)) {
                    1
                } else if (normalizedName.contains(normalizedKeyword)) {
                    2
                } else {
                    3
                }
                // Audio ranks ahead of video here, then images, then all other files.
                val typeRank = if (video) {
                    1
                } else if (audio) {
                    0
                } else if (image) {
                    2
                } else {
                    3
                }
                // typeRank stays within 0..3, so multiplying by 4 lets matchRank dominate: a video
                // that matches by prefix scores 1*4+1 = 5, ahead of any substring match, which
                // scores 8 or more.
                return matchRank * 4 + typeRank
            }
            else -> {
                val route = p1 as OpenFolderAction
                val target = target as MediaServerContentFragment
                val mediaFolder = route.mediaFolder
                target.startActivity(createVideoListIntent(target.requireContext(), route.section, mediaFolder))
            }
        }
        return Unit
    }
}
