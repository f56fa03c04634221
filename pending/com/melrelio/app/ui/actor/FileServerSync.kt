/*
 * Fetches the person's Plex items by resource, order and tag key, then sends the resulting
 * candidate list to the channel.
 */
package com.melrelio.app.ui.actor

import kotlinx.coroutines.channels.Channel

private suspend fun ActorCrossLibLookup.syncPlexCredits(
    params: ActorCreditsParams,
    request: ActorWorkRequest,
    channel: Channel<List<CreditCandidate>>,
) {
    channel.send(fetchPlexItems(
        params.folder,
        params.source,
        params.resource,
        params.sourceOrder,
        params.tagKey,
        request.personName,
    ))
}
