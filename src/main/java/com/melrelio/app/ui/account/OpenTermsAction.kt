/*
 * Opens the terms page through openUrl, with the address built for the language resolved from the
 * context.
 */
package com.melrelio.app.ui.account

import android.content.Context
import app.account.LanguageResolver
import app.account.UrlBuilder

class OpenTermsAction(
    private val context: Context
) : Function0<Unit> {
    override fun invoke() {
        openUrl(context, UrlBuilder.build(LanguageResolver.resolveLanguage(context), "term"))
    }
}
