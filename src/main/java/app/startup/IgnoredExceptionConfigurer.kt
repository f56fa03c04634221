/*
 * Makes Sentry drop SentryHttpClientException events; the cast assumes Android options and throws
 * ClassCastException for any other SentryOptions subtype.
 */
package app.startup

import io.sentry.Sentry
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.exception.SentryHttpClientException

class IgnoredExceptionConfigurer : Sentry.OptionsConfiguration<SentryOptions> {
    override fun configure(options: SentryOptions) {
        (options as SentryAndroidOptions).addIgnoredExceptionForType(SentryHttpClientException::class.java)
    }
}
