package com.melrelio.app.ui.actor

import app.plex.ActorSearchCandidate

/**
 * Selects a search candidate's source key.
 */
internal class SourceKeySelector : (ActorSearchCandidate) -> String {
    /**
     * Function-object form of candidate.sourceKey, usable wherever a selector function is
     * expected.
     */
    override fun invoke(candidate: ActorSearchCandidate): String = candidate.sourceKey
}
