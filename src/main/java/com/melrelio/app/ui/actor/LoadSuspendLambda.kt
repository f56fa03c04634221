/*
 * Loads a person's items through PersonItemsLoader for the given client and key, moving the
 * blocking load onto the IO dispatcher and returning its result.
 */
package com.melrelio.app.ui.actor

import app.emby.EmbyClient
import app.emby.PersonItemsLoader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LoadSuspendLambda(val repository: EmbyClient, val key: String) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        return withContext(Dispatchers.IO) {
            app.emby.PersonItemsLoader(repository, key).load()
        }
    }
}
