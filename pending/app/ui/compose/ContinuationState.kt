/*
 * Keeps a suspended resolveShow call on owner alive between resumptions. The nullable fields carry
 * its Emby and catalog objects across suspension points. invokeSuspend stores the outcome in
 * value, sets label's top bit, and re-enters resolveShow with this object as the continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.compose

import app.emby.EmbyClient
import app.emby.EmbyMediaWrapper
import app.emby.EmbySeason
import catalog.CatalogEpisode
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ContinuationState(
    val owner: MetadataRepository,
    completion: ContinuationImpl,
) : ContinuationImpl(completion) {
    var value: Result<Any?> = Result.success(null)
    var result: EmbyClient? = null
    var session: EmbyMediaWrapper? = null
    var source: CatalogEpisode? = null
    var saved: Any? = null
    var node: EmbySeason? = null
    var label: Int = 0

    public override fun invokeSuspend(outcome: Result<Any?>): Any? {
        this.value = outcome
        this.label = this.label or Int.MIN_VALUE
        return this.owner.resolveShow(null,null,this)
    }
}
