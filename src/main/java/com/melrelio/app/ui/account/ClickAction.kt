/*
 * Defines a callback whose kind selects both the action and how target is cast.
 */
package com.melrelio.app.ui.account

import android.content.Context
import androidx.compose.runtime.MutableState
import app.account.LanguageResolver
import app.account.UrlBuilder

class ClickAction(
    private val kind: Int,
    private val target: Any?
) : Function0<Unit> {
    override fun invoke() {
        // Kind 0 expects a Context and opens the privacy page; any other kind expects a boolean
        // state and sets it true.
        when (kind) {
            0 -> openUrl(target as Context, UrlBuilder.build(LanguageResolver.resolveLanguage(target), "privacy"))
            else -> (target as MutableState<Boolean>).value = true
        }
    }
}
