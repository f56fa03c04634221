/*
 * Wraps one credits fetch as a suspend function of a CoroutineScope, calling fetchCredits with the
 * stored person name and credits on the IO dispatcher.
 */
package com.melrelio.app.ui.actor

import app.emby.EmbyClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ActorListIoLambda(
    private val repository: EmbyClient,
    private val personName: String,
    private val credits: List<*>
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(p1: CoroutineScope): Any? = withContext(Dispatchers.IO) {
        repository.fetchCredits(personName, credits)
    }
}
