/*
 * Runs client.fetchPersonCredits for the stored person and items on the IO dispatcher, so fetch()
 * can be awaited from the main thread.
 */
package com.melrelio.app.ui.actor

import app.emby.EmbyClient
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class PersonCreditsFetcher(
    private val client: EmbyClient,
    private val personId: String,
    private val items: List<*>,
) {
    suspend fun fetch(): Any? = withContext(Dispatchers.IO) {
        client.fetchPersonCredits(personId, items)
    }
}
