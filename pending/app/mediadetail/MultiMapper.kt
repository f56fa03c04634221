/*
 * Maps a value according to kind: 2 gives a cloud file's name, 0 gives whether an item is
 * downloadable, 1 wraps a Float in an animation vector, and anything else logs a display-name
 * update.
 */
package app.mediadetail

import androidx.compose.animation.core.AnimationVector1D
import app.browse.model.CloudFile
import com.melrelio.app.utils.HMLog

internal class MultiMapper(private val kind: Int) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        // The value must have the type its kind expects; null or another type makes the cast
        // throw.
        when (kind) {
            2 -> {
                return (value as CloudFile).name
            }
            0 -> {
                return (value as LevelItem).isDownloadable()
            }
            1 -> {
                return AnimationVector1D(value as Float)
            }
            else -> {
                HMLog.d("MediaServerContentFragment", "Display name updated: " + value as String)
                return Unit
            }
        }
    }
}
