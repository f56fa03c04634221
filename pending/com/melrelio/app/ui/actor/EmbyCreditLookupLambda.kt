/*
 * Builds an EmbyClient from the search source, fetches the person's items with it and sends the
 * resulting candidate list to the channel.
 */
package com.melrelio.app.ui.actor

import app.emby.EmbyClient
import kotlinx.coroutines.channels.Channel

private suspend fun ActorCrossLibLookup.emitEmbyCredits(
    params: ActorSearchParams,
    request: ActorWorkRequest,
    channel: Channel<List<CreditCandidate>>,
) {
    channel.send(fetchEmbyItems(
        EmbyClient(params.source),
        params.folder,
        params.source,
        params.sourceOrder,
        params.personId,
        request.personName,
    ))
}
