/*
 * Calls findCrossLibPerson with the filter's folder, source and order plus the person's roles and
 * exclusions, then sends the candidates to the channel.
 */
package com.melrelio.app.ui.actor

import kotlinx.coroutines.channels.Channel

private suspend fun ActorCrossLibLookup.filterCrossLibCredits(
    params: ActorFilterParams,
    personName: String,
    roles: List<String>,
    excluded: Set<String>,
    channel: Channel<List<CreditCandidate>>,
) {
    // Suspends while the channel cannot yet accept the list.
    channel.send(findCrossLibPerson(
        params.folder,
        params.source,
        params.sourceOrder,
        personName,
        roles,
        excluded,
    ))
}
