/*
 * Declares three abstract comparison methods over index pairs. Its companion holds a gate that
 * keeps Blu-ray ISO sources away from engines that cannot play them.
 */
package com.melrelio.app.ui.player

abstract class IsoSourceGuard {

    abstract fun areContentsTheSame(p0: Int, p1: Int): Boolean

    abstract fun areItemsTheSame(p0: Int, p1: Int): Boolean

    abstract fun getChangePayload(p0: Int, p1: Int): Any?

    companion object {
        /** Prepares [source], refusing Blu-ray ISO sources on engines that can't play them. */
        @JvmStatic
        fun prepareSource(engine: PlayerEngine, source: PlaybackSource) {
            val url = source.request.url
            if (BluRayIsoPlayback.isIso(url)) {
                // An engine that does not implement the ISO support interface is refused the same
                // way as one that reports no support.
                val support = engine as? PlayerEngineIsoSupport
                if (support == null || !support.supportsBluRayIso) {
                    // Thrown before prepare, so a refused engine never receives the source.
                    throw UpdateRequiredException("MPV_ISO_UPDATE_REQUIRED")
                }
            }
            engine.prepare(source)
        }
    }
}
