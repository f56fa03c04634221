package com.melrelio.app.ui.actor

import kotlinx.coroutines.channels.Channel

internal class ExternalEmbyFetchJob(
    private val repository: ActorCrossLibLookup,
    private val task: ExternalEmbyTask,
    private val sourceKey: String,
    private val items: List<ActorDisplayWork>,
    private val excludedIds: Set<String>,
    private val results: Channel<List<ActorDisplayWork>>,
) {
    suspend fun run() {
        // This local shadows the results channel, so the send below uses this.results. Exactly one
        // list is sent per run.
        val results = repository.resolveCrossLibActor(
            folder = task.folder,
            source = task.source,
            sourceOrder = task.sourceOrder,
            sourceKey = sourceKey,
            alreadyFound = items,
            excludedFilenameIds = excludedIds,
        )
        this.results.send(results)
    }
}
