/*
 * Suspend function object that runs ResumeItemsLambda for the given client on Dispatchers.IO and
 * returns its result unchanged.
 */
package app.mediaserver.ui

import app.emby.EmbyClient
import app.emby.ResumeItemsLambda
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IoRepositoryCall(private val repository: EmbyClient) : suspend () -> Any? {
    override suspend operator fun invoke(): Any? = withContext(Dispatchers.IO, ResumeItemsLambda(repository))
}
