/*
 * Suspends while collecting controller.state into a CountItemsBlock built from the sequence
 * number, this host and the request.
 */
package com.melrelio.app.ui.player

import app.mediadetail.EngineRequest

suspend fun PlayerEngineHost.EngineEventObserver(
    engineRequestSeq: Long,
    request: EngineRequest
) {
    controller.state.collect(CountItemsBlock(engineRequestSeq, this, request))
}
