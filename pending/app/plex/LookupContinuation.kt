/*
 * Keeps the values of PlexUrlResolver.findResource across suspensions (the download, the fetched
 * resources, the chosen resource and a connector), and on resume stores the result, flags state
 * and re-enters findResource with null arguments and itself.
 */
package app.plex

import app.model.MediaDownloadEntity
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class LookupContinuation(
    private val owner: PlexUrlResolver,
    completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
    var state: Int = 0

    var download: MediaDownloadEntity? = null
    var resources: Any? = null
    var result: Any? = null

    var resource: PlexResource? = null
    var connector: Any? = null

    override fun invokeSuspend(result: Any?): Any? {
        this.result = result
        state = state or Integer.MIN_VALUE
        return owner.findResource(null, null, null, this)
    }
}
