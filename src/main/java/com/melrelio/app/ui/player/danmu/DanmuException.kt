/*
 * Internal exception carrying a provider failure reason together with its message.
 */
package com.melrelio.app.ui.player.danmu

internal class DanmuException(
    val reason: DanmuProviderException.Reason,
    override val message: String
) : kotlin.Exception(message)
