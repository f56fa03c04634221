/*
 * Forwards a suspend call to the wrapped PortraitAwaiter and returns its result unchanged.
 */
package com.melrelio.app.ui.actor

internal class DelegatingSuspendLambda(
    private val block: PortraitAwaiter
) {
    suspend fun invoke(): Any {
        return block.invoke()
    }
}
