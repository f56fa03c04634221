/*
 * Maps stream metadata to VideoResolution values and checks Blu-ray ISO sources before a player is
 * prepared. resolveFromLabel tries known quality labels first, then the frame size, then a custom
 * entry built from the label.
 */
package app.data.model

import com.melrelio.app.ui.player.BluRayIsoPlayback
import com.melrelio.app.ui.player.IsoUnsupportedException
import com.melrelio.app.ui.player.PlaybackSource
import com.melrelio.app.ui.player.PlayerEngine
import com.melrelio.app.ui.player.PlayerEngineIsoSupport
import java.util.Locale

fun resolveFromSize(width: Int?, height: Int?): VideoResolution? {
    if (width == null || height == null || width <= 0 || height <= 0) return null
    // The short edge treats portrait and landscape frames alike: 1920x1080 and 1080x1920 both give
    // 1080, which is FHD. Edges below 344 give null.
    val shortEdge = minOf(width, height)
    return when {
        shortEdge in 2144..Int.MAX_VALUE -> VideoResolution.UHD
        shortEdge in 1424..2143 -> VideoResolution.QHD
        shortEdge in 1064..1423 -> VideoResolution.FHD
        shortEdge in 704..1063 -> VideoResolution.HD
        shortEdge in 464..703 -> VideoResolution.SD
        shortEdge in 344..463 -> VideoResolution.LD
        else -> null
    }
}

fun resolveFromLabel(label: String?, width: Int?, height: Int?, fallbackName: String?): VideoResolution? {
    val lower = label.orEmpty().lowercase(Locale.ROOT)
    // Separators are removed before matching, so "Full HD" becomes "fullhd", which matches no
    // label; with a 1280x720 frame it then resolves to HD by size.
    val key = lower.replace("_", "").replace("-", "").replace(" ", "")
    // Known quality labels win; otherwise fall back to the frame size, then to a custom entry
    return when {
        key.contains("origin") || key.contains("original") || key == "100" -> VideoResolution.STREAM_ORIGIN
        key == "ld" || key.contains("360") -> VideoResolution.LD
        key == "sd" || key.contains("480") -> VideoResolution.SD
        key == "hd" || key.contains("720") -> VideoResolution.HD
        key == "fhd" || key == "fdh" || key == "ud" || key.contains("1080") -> VideoResolution.FHD
        key == "qhd" || key.contains("1440") || key.contains("2k") -> VideoResolution.QHD
        key == "uhd" || key == "bd" || key.contains("2160") || key.contains("4k") -> VideoResolution.UHD
        else -> resolveFromSize(width, height)
            ?: label?.takeIf(String::isNotBlank)?.let {
                VideoResolution(index = 100, resolutionId = it, name = fallbackName ?: it)
            }
    }
}

fun prepareWithIsoCheck(engine: PlayerEngine, source: PlaybackSource) {
    if (BluRayIsoPlayback.isIso(source.request.url)) {
        val support = engine as? PlayerEngineIsoSupport
        // An engine that does not implement PlayerEngineIsoSupport counts as lacking ISO support,
        // and the exception is thrown before prepare is called.
        if (support == null || !support.supportsBluRayIso) {
            throw IsoUnsupportedException("MPV_ISO_UPDATE_REQUIRED")
        }
    }
    engine.prepare(source)
}
