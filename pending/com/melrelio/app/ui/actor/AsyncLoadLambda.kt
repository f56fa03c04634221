package com.melrelio.app.ui.actor

import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async

/** Starts the load on the loader's scope; the key passed to the returned function is not used. */
fun asyncProfileLoad(
    loader: ActorProfileLoader,
    tmdbId: String,
    name: String,
    portraitSize: PortraitSize,
    language: String,
): (String) -> Deferred<ActorProfile?> = {
    loader.scope.async { loader.loadProfile(tmdbId, name, portraitSize, language) }
}
