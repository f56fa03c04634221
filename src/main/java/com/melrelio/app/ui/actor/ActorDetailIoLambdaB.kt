/*
 * Runs getItemsByPerson for the stored person id on the IO dispatcher, as a suspend function of a
 * CoroutineScope, and returns the result untyped.
 */
package com.melrelio.app.ui.actor

import app.emby.EmbyClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ActorDetailIoLambdaB(
    private val client: EmbyClient,
    private val personId: String
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(p1: CoroutineScope): Any? = withContext(Dispatchers.IO) {
        client.getItemsByPerson(personId)
    }
}
