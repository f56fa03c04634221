package com.melrelio.app.ui.player

internal fun prepareWithIsoCheck(engine: PlayerEngine, source: PlaybackSource) {
    // Blu-ray ISO sources need an engine that declares ISO support
    if (BluRayIsoPlayback.isIso(source.request.url) && (engine as? PlayerEngineIsoSupport)?.supportsBluRayIso != true) {
        // Must match the marker checked by isIsoUnsupportedMessage; prepare is skipped after this.
        throw IsoUnsupportedException("MPV_ISO_UPDATE_REQUIRED")
    }
    engine.prepare(source)
}

internal fun String?.isIsoUnsupportedMessage(): Boolean {
    return this != null && contains("MPV_ISO_UPDATE_REQUIRED")
}
