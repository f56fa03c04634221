/*
 * Wraps the fetcher's call as a coroutine block so it can be passed to async, and the scope is not
 * used.
 */
package com.melrelio.app.ui.actor

import kotlinx.coroutines.CoroutineScope

class AsyncCreditFetchLambda(
    private val fetcher: AncestorsEndpoint
) : suspend (CoroutineScope) -> CreditResult? {
    override suspend fun invoke(scope: CoroutineScope): CreditResult? = fetcher.invoke()
}
