/*
 * Implements Sentry's options callback: it narrows the options to the Android type and then
 * registers one ignored exception class.
 */
package app.player.ui

import io.sentry.Sentry
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.exception.SentryHttpClientException

/**
 * Keeps Sentry from reporting SentryHttpClientException.
 */
internal class SentryIgnoreConfigurer : Sentry.OptionsConfiguration<SentryOptions> {
    /**
     * The cast throws ClassCastException when the options passed in are not SentryAndroidOptions.
     */
    override fun configure(options: SentryOptions) {
        (options as SentryAndroidOptions).addIgnoredExceptionForType(SentryHttpClientException::class.java)
    }
}
